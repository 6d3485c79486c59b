/*
 * Binds GateBean items to ticket rows that show a rounded-corner image, a name, the current price
 * and a struck-through original price. Image options are built once in the constructor and reused
 * for every row.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class TicketsAdapter extends BaseAdapter<GateBean> {
	private DisplayImageOptions options;
		public TicketsAdapter(Context context, ArrayList<GateBean> data) {
		super(context, data);
		mList = data;
		// The corner radius is the dimen_10 dimension in pixels, cast to int so any fraction is
		// dropped. ic_default2v3 covers loading, an empty URI and failure.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.ic_default2v3)
		.showImageForEmptyUri(R.mipmap.ic_default2v3)
		.showImageOnFail(R.mipmap.ic_default2v3).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(
			new RoundedBitmapDisplayer(
			(int) context.getResources().getDimension(
					R.dimen.dimen_10)))
			.resetViewBeforeLoading(true).build();
	}



	@Override
	public int getItemResource() {
		return R.layout.item_new_tickets;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		GateBean gateBean = mList.get(position);
		ImageView ic_bg = (ImageView) holder.getView(R.id.ic_bg);
		TextView title = (TextView) holder.getView(R.id.title);
		TextView newprice = (TextView) holder.getView(R.id.newprice);
		TextView oldprice = (TextView) holder.getView(R.id.oldprice);
		ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(gateBean.getImage()), ic_bg,
				options);
		title.setText(gateBean.getName());
		// A null or empty original price still shows the "原价: " (original price) prefix, with
		// nothing after it.
		oldprice.setText("原价: "+(TextUtils.isEmpty(gateBean.getOldPrice())?"":gateBean.getOldPrice()));
		
		// A null or empty price is shown as empty text.
		newprice.setText(TextUtils.isEmpty(gateBean.getPrice())?"":gateBean.getPrice());
		// setFlags replaces all of the paint's flags, leaving only strike-through and
		// anti-aliasing. It runs again on every bind.
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

}
