/*
 * Callbacks for row clicks by position, tagged view clicks and right-menu clicks.
 */
package com.android.suitaqu.hancheng.commom.listener;

import android.view.View;

public interface ItemTouchListener{
    void onItemClick(int position);
    void onClick(View view,int tag);
    void onRightMenuClick(int position);
}
