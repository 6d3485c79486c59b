/*
 * Binds GuideType items to vertical list rows that show a background image, a title and up to four
 * tag labels. Image display options come from STQApplication.getOptions, which is called on every
 * bind with the dimen_10 dimension in pixels.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.beans.GuideType;

import java.util.ArrayList;

public class VerticalAdapter extends BaseAdapter<GuideType> {


    public VerticalAdapter(Context context ,ArrayList<GuideType> data){
        super(context,data);
        mList=data;
    }
    @Override
    public int getItemResource() {
        return R.layout.item_vertical;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        GuideType guideType=mList.get(position);
        ImageView iv_bg=(ImageView)holder.getView(R.id.iv_bg);
        TextView tv_title=(TextView)holder.getView(R.id.tv_title);

        tv_title.setText(guideType.getTitle());

        TextView tv_lable=(TextView)holder.getView(R.id.tv_lable);
        TextView tv_lable2=(TextView)holder.getView(R.id.tv_lable2);
        TextView tv_lable3=(TextView)holder.getView(R.id.tv_lable3);
        TextView tv_lable4=(TextView)holder.getView(R.id.tv_lable4);
        // All labels are hidden first so that a reused row drops tags from an item it showed
        // before.
        tv_lable.setVisibility(View.GONE);
        tv_lable2.setVisibility(View.GONE);
        tv_lable3.setVisibility(View.GONE);
        tv_lable4.setVisibility(View.GONE);
        if(guideType.getTagLables()!=null&&guideType.getTagLables().size()>0){
            // Tag i fills label i for i from 0 to 3. Extra tags are skipped because the switch has
            // no default. For example, three tags fill the first three labels and leave the fourth
            // hidden.
            for (int i=0;i<guideType.getTagLables().size();i++){
                switch (i){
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

        // 加载背景图
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(guideType.getImage())
                ,iv_bg,STQApplication.getOptions((int)convertView.getResources().getDimension(R.dimen.dimen_10)));

        // The same row view that came in is returned, now holding this item's data.
        return convertView;
    }
}
