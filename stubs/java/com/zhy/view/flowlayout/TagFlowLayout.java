// Stand-in for the FlowLayout library (com.zhy:flowlayout-lib), not served by any registry:
// a FlowLayout of tags from a TagAdapter; a tap selects or unselects a tag, up to the maximum
// (no limit until one is set), and is reported to the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> mSelected = new HashSet<>();
    private int mMaxSelectCount = -1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(v, position));
            addView(tag);
        }
    }

    private void onTagClick(View view, int position) {
        if (mSelected.remove(position)) {
            view.setSelected(false);
        } else if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
            mSelected.add(position);
            view.setSelected(true);
        }
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(view, position, this);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** The positions of the selected tags, in order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }
}
