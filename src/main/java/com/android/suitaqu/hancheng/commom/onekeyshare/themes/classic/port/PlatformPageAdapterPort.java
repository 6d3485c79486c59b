/*
 * Portrait platform grid with four columns, so ten platforms take three rows holding four, four
 * and two.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.port;

import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPage;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** The platform grid upright: four cells a row. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumns() {
        return 4;
    }
}
