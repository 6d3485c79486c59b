/*
 * Callbacks for drag deltas, fling start point and velocity, and scale factor with its focus
 * point, all in float pixels or ratios.
 */
package com.android.suitaqu.hancheng.commom.weiget.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
