/*
 * Landscape platform grid with six columns, so, for example, eight platforms fill one row of six
 * and a second row of two.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.land;

import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPage;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** The platform grid lying: the row is wider, six cells. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumns() {
        return 6;
    }
}
