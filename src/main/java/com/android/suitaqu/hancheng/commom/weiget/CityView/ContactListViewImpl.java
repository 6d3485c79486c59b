/*
 * Builds a letter index from the adapter's rows, draws it down the right edge and lets a touch on
 * that strip jump the list. setAdapter sorts an ArrayAdapter with ContactItemComparator. It then
 * records, in two parallel lists, each first letter of the rows' index text and the row where that
 * letter first appears. dispatchDraw and onTouchEvent both divide the view height into equal slots
 * per letter, so a drawn letter and the touch that selects it line up.
 */
package com.android.suitaqu.hancheng.commom.weiget.CityView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ContactItemInterface rows sorted by their index text, with a bar of index letters on
 * its right edge: touching a letter scrolls to the first row under it.
 */
public class ContactListViewImpl extends ListView {
    /**
     * Parallel to mSectionPositions: entry i here is a letter, entry i there is the first row
     * carrying it.
     */
    private final List<String> mSections = new ArrayList<>();
    private final List<Integer> mSectionPositions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarWidth;
    /**
     * Decided once per gesture on ACTION_DOWN, so a drag that starts on the bar keeps driving it
     * even if the finger slides left.
     */
    private boolean mTouchingBar;

    public ContactListViewImpl(Context context) {
        this(context, null);
    }

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** An ArrayAdapter of rows is sorted in place, so its list and the rows keep the same order. */
    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof ArrayAdapter) {
            ((ArrayAdapter<ContactItemInterface>) adapter).sort(new ContactItemComparator());
        }
        super.setAdapter(adapter);
        mSections.clear();
        mSectionPositions.clear();
        // Every item must be a ContactItemInterface, or the cast throws.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            String index = ((ContactItemInterface) adapter.getItem(i)).getItemForIndex();
            // A null or empty index falls under "#"; otherwise the first character counts, e.g.
            // "Beijing" gives "B".
            String letter = index == null || index.isEmpty() ? "#" : index.substring(0, 1);
            // Only the first row of each letter is kept; when rows are sorted, the letters also
            // come out in order.
            if (!mSections.contains(letter)) {
                mSections.add(letter);
                mSectionPositions.add(i);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSections.isEmpty()) return;
        // Example: height 1300 and 26 letters give a step of 50, so letter 3 has its baseline at
        // 150 + (50 + textSize) / 2, near the middle of its slot.
        float step = (float) getHeight() / mSections.size();
        float x = getWidth() - mBarWidth / 2;
        for (int i = 0; i < mSections.size(); i++) {
            canvas.drawText(mSections.get(i), x, step * i + (step + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchingBar = !mSections.isEmpty() && ev.getX() >= getWidth() - mBarWidth;
        }
        if (!mTouchingBar) return super.onTouchEvent(ev);
        // Same slotting as drawing: height 1000, 10 letters, y 355 gives 3.55, so slot 3. While
        // dragging, y can leave the view, which the range check below rejects.
        int i = (int) (ev.getY() / getHeight() * mSections.size());
        if (i >= 0 && i < mSections.size()) setSelection(mSectionPositions.get(i));
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) mTouchingBar = false;
        // Consumed so the list neither scrolls nor clicks a row under the bar.
        return true;
    }
}
