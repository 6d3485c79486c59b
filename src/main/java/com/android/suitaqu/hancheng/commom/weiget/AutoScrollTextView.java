/*
 * Cycles through a list of strings in a TextSwitcher on a 3-second timer. The mNext runnable moves
 * mIndex around the list, sets the next text (which plays the slide animations) and posts itself
 * again. startAutoScroll and stopAutoScroll add it to or remove it from the view's message queue.
 * The timer, setTextList and the click listener share mIndex, which is -1 whenever the list is
 * empty.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A one-line notice that shows its texts in turn, each sliding up after the last; a click reports
 * the position of the text on show.
 */
public class AutoScrollTextView extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Milliseconds between texts; 500 of them are spent on each slide.
     */
    private static final long INTERVAL = 3000;
    private ArrayList<String> mTextList = new ArrayList<>();
    /**
     * -1 means nothing is shown, and clicks are ignored then.
     */
    private int mIndex = -1;
    /**
     * Keeps a second startAutoScroll from posting mNext twice, which would make the texts change
     * twice as often.
     */
    private boolean mScrolling;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTextList.size() > 0) {
                // For example, with three texts and mIndex 2, the next index is 0, so the list
                // wraps around.
                mIndex = (mIndex + 1) % mTextList.size();
                setText(mTextList.get(mIndex));
            }
            // Posted again even when the list is empty, so a later setTextList starts changing
            // texts without another start.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory makes the two views the switcher alternates between.
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            return tv;
        });
        // Values are fractions of the view's own height: the new text enters from one height below
        // and the old one leaves one height up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            if (mOnItemClickListener != null && mIndex >= 0 && mIndex < mTextList.size())
                mOnItemClickListener.onItemClick(mIndex);
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /** Replaces the texts and shows the first at once. */
    public void setTextList(ArrayList<String> textList) {
        mTextList = new ArrayList<>(textList);
        mIndex = mTextList.isEmpty() ? -1 : 0;
        // setCurrentText swaps without animation, unlike setText in mNext; the next tick moves on
        // to index 1.
        setCurrentText(mIndex < 0 ? "" : mTextList.get(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoScroll() {
        if (mScrolling) return;
        mScrolling = true;
        postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mScrolling = false;
        // Removing the pending post stops all further changes until startAutoScroll runs again.
        removeCallbacks(mNext);
    }
}
