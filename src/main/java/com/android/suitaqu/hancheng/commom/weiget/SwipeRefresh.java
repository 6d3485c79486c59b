/*
 * Tracks each gesture from its down point and, once it judges it sideways, stops asking
 * SwipeRefreshLayout whether to intercept until the next down. Down events and mostly vertical
 * moves still go to the superclass, so it can take over a vertical pull.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children (banners, pagers), so that only
 * a mostly vertical pull starts a refresh.
 */
public class SwipeRefresh extends SwipeRefreshLayout {
    /**
     * Platform touch slop in pixels: shorter horizontal movement is not yet a drag.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Reset on each down; once true it stays so for the rest of the gesture.
     */
    private boolean mSideways;

    public SwipeRefresh(Context context) {
        this(context, null);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A later vertical component cannot turn a sideways drag into a refresh.
                if (mSideways) return false;
                float dx = Math.abs(ev.getX() - mStartX);
                // Example with slop 16: dx 20, dy 10 is sideways; dx 20, dy 30 goes on to the
                // superclass.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY)) {
                    mSideways = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
