/*
 * Binds LocalScenicBean items to rows that show an icon, a name, a title and, when the item has
 * scenic spots, a horizontal list of them. Each bind builds a new LinearLayoutManager and
 * AttractionsAdapter for the nested RecyclerView from that item's spot list. Tapping the scenic
 * view opens Ac_ScenicDetailById with the item's id in the "id" extra.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.AnimateFirstDisplayListener;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 类描述：景点介绍适配器
 */
public class VoiceAdapter extends BaseAdapter<LocalScenicBean> {

	private DisplayImageOptions options;
	public VoiceAdapter(Context context, ArrayList<LocalScenicBean> data) {
		super(context,data);
		mList = data;
		// ic_default2v3 is shown while loading, for an empty URI and on failure, and loaded images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_default2v3)
				.showImageForEmptyUri(R.mipmap.ic_default2v3)
				.showImageOnFail(R.mipmap.ic_default2v3).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getItemResource() {
		return R.layout.item_voice;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		// Declared final so the click listener below can read it after binding.
		final LocalScenicBean voiceBean = mList.get(position);

		ImageView photo=(ImageView)holder.getView(R.id.photo);
		TextView title=(TextView)holder.getView(R.id.title);
		View scenic=holder.getView(R.id.scenic);
		TextView content=(TextView)holder.getView(R.id.content);

		RecyclerView attractions=(RecyclerView)holder.getView(R.id.attractions);
		title.setText(voiceBean.getName());
		content.setText(voiceBean.getTitle());

		ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(voiceBean.getIcon()), photo, options, new AnimateFirstDisplayListener());
		// A null or empty spot list hides the nested list rather than leaving another item's spots
		// visible in a reused row.
		if(voiceBean.getScenicSpotsList()!=null && voiceBean.getScenicSpotsList().size()!=0){
			attractions.setVisibility(View.VISIBLE);
			// The layout manager and adapter are replaced on every bind, so the nested list always
			// reflects the item currently bound to this row.
			LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
			attractions.setLayoutManager(linearLayoutManager);
			// The parent bean is passed along with its own spot list.
			AttractionsAdapter attractionsAdapter=new AttractionsAdapter(context,voiceBean.getScenicSpotsList(),voiceBean);
			attractions.setAdapter(attractionsAdapter);
		}else{
			attractions.setVisibility(View.GONE);
		}

		scenic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started from the adapter's context, with this row's bean id.
				Intent intent=new Intent(context, Ac_ScenicDetailById.class);
				intent.putExtra("id",voiceBean.getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
