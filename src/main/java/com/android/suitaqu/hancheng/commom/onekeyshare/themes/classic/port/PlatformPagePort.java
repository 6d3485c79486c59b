/*
 * Portrait variant of the classic share-platform grid page. Its onCreate asks for portrait
 * orientation before running the parent's setup. Its newAdapter supplies the portrait adapter that
 * lays out the grid cells.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.port;

import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShareThemeImpl;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPage;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 分享面板中的平台九宫格页面 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}

}
