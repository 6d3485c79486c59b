/*
 * Landscape variant of the classic share-platform grid page. Its onCreate asks for landscape
 * orientation before running the parent's setup. Its newAdapter supplies the landscape adapter
 * that lays out the grid cells.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.land;

import com.android.suitaqu.hancheng.commom.onekeyshare.OnekeyShareThemeImpl;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPage;
import com.android.suitaqu.hancheng.commom.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 分享面板中的平台九宫格页面 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}

}
