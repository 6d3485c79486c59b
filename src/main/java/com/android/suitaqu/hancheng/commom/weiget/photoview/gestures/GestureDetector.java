/*
 * Contract for a touch gesture detector that reads motion events, reports whether scaling is in
 * progress and forwards gestures to a listener.
 */
package com.android.suitaqu.hancheng.commom.weiget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
