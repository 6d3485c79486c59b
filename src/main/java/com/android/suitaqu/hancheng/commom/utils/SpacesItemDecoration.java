/*
 * Pads all four sides of every item by the same amount, so two neighbouring items sit 2×space
 * apart while the outer edges get space once; for example, space 8 gives 16px between cells and
 * 8px at the border.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space (px) around every item of a grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
