/*
 * Plain holder for a custom logo entry: its icon bitmap, label text and click listener.
 */
package com.android.suitaqu.hancheng.commom.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;

}
