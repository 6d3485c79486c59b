/*
 * Binds GuideType items to list rows that show a background image, a title, up to four tag labels,
 * a like count and a like icon. Each row's like icon is chosen by checking the item id against the
 * list passed to setIds. Taps on the icon go to the CustomOnMenuClick given at construction, along
 * with the row position.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class StrategyTypeAdapter extends BaseAdapter<GuideType> {

	/**
	 * Built once in the constructor and reused for every row: default_bg is shown while loading,
	 * for an empty URI and on failure, and loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private CustomOnMenuClick customOnMenuClick;

    /**
     * Ids of items drawn with the highlighted like icon. It stays null until setIds is called.
     */
    private ArrayList<String> ids;

	public StrategyTypeAdapter(Context context, ArrayList<GuideType> data,CustomOnMenuClick customOnMenuClick) {
		super(context, data);
		mList = data;
		this.customOnMenuClick = customOnMenuClick;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg)
				.showImageForEmptyUri(R.drawable.default_bg)
				.showImageOnFail(R.drawable.default_bg).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true).build();
	
	}

	@Override
	public int getItemResource() {
		return R.layout.item_strategy_type;
	}

    /**
     * Stores the new id list and redraws, so each visible row checks its like icon again.
     */
    public void setIds(ArrayList<String> ids){
        this.ids=ids;
        notifyDataSetChanged();
    }

	@Override
	public View getItemView(final int position, View convertView,
			ViewHolder holder) {
		GuideType guideType = mList.get(position);

		ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
		TextView tv_title = (TextView) holder.getView(R.id.tv_title);
		TextView tv_num = (TextView) holder.getView(R.id.tv_num);

		tv_title.setText(guideType.getTitle());

		TextView tv_lable = (TextView) holder.getView(R.id.tv_lable);
		TextView tv_lable2 = (TextView) holder.getView(R.id.tv_lable2);
		TextView tv_lable3 = (TextView) holder.getView(R.id.tv_lable3);
		TextView tv_lable4 = (TextView) holder.getView(R.id.tv_lable4);

        ImageView iv_zan=(ImageView)holder.getView(R.id.iv_zan);

        // All four labels are hidden first so that a reused row doesn't keep tags from an item it
        // showed before. Only labels that have data are shown again below.
        tv_lable.setVisibility(View.GONE);
        tv_lable2.setVisibility(View.GONE);
        tv_lable3.setVisibility(View.GONE);
        tv_lable4.setVisibility(View.GONE);

		if (guideType.getTagLables() != null
				&& guideType.getTagLables().size() > 0) {
			// Tag i fills the i-th label. The switch has no default, so an item with six tags
			// shows only the first four, and one with two tags leaves the third and fourth labels
			// hidden.
			for (int i = 0; i < guideType.getTagLables().size(); i++) {
				switch (i) {
				case 0:
					tv_lable.setText(guideType.getTagLables().get(0));
					tv_lable.setVisibility(View.VISIBLE);
					break;
				case 1:
					tv_lable2.setText(guideType.getTagLables().get(1));
					tv_lable2.setVisibility(View.VISIBLE);
					break;
				case 2:
					tv_lable3.setText(guideType.getTagLables().get(2));
					tv_lable3.setVisibility(View.VISIBLE);
					break;
				case 3:
					tv_lable4.setText(guideType.getTagLables().get(3));
					tv_lable4.setVisibility(View.VISIBLE);
					break;
				}
			}
		}

        // When ids is null, the icon keeps whatever image it already had.
        if(ids!=null){
            if(ids.contains(guideType.getId())){
                iv_zan.setImageResource(R.mipmap.icon_diacoverprocess_good);
            }else{
                iv_zan.setImageResource(R.mipmap.icon_diacoverprocess_graygood);
            }
        }

		// 加载背景图
		STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(guideType.getImage())
				, iv_bg, options);
		tv_num.setText(guideType.getZan());

        // position is final and captured at bind time, so the callback receives the index this row
        // had when it was bound.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customOnMenuClick.click(v,position);
            }
        });

		return convertView;
	}

}
