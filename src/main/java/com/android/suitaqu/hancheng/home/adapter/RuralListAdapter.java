/*
 * Binds RuralBean.Country entries to item_rurallist rows inside the nested list built by
 * RuralAdapter. Each row shows an image, a title and up to three tag labels. Tapping a row's root
 * view opens Ac_RuralDetail and passes the title, the content and the whole Country object as
 * intent extras.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.home.activity.Ac_RuralDetail;
import com.android.suitaqu.hancheng.home.beans.RuralBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RuralListAdapter extends BaseAdapter<RuralBean.Country> {
    public RuralListAdapter(Context context, ArrayList<RuralBean.Country> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_rurallist;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        final RuralBean.Country country = mList.get(position);

        View root = holder.getView(R.id.root);
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_label = (TextView) holder.getView(R.id.tv_label);
        TextView tv_label1 = (TextView) holder.getView(R.id.tv_label1);
        TextView tv_label2 = (TextView) holder.getView(R.id.tv_label2);

        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(country.getImage()), iv_photo);
        tv_name.setText(country.getTitle());

        // All three labels are hidden first, so a row view bound earlier does not keep labels from
        // another entry. Only labels that receive a tag are shown again.
        tv_label.setVisibility(View.GONE);
        tv_label1.setVisibility(View.GONE);
        tv_label2.setVisibility(View.GONE);
        if (country.getTagLables() != null && country.getTagLables().size() > 0) {
            // Tag i fills label i for i from 0 to 2. Tags beyond the third match no case and are
            // ignored, so four tags show the first three, and a single tag shows only tv_label.
            for (int i = 0; i < country.getTagLables().size(); i++) {
                switch (i) {
                    case 0:
                        tv_label.setText(country.getTagLables().get(0));
                        tv_label.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_label1.setText(country.getTagLables().get(1));
                        tv_label1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_label2.setText(country.getTagLables().get(2));
                        tv_label2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        // A new listener is set on every bind and captures this row's country. It replaces any
        // listener left by an earlier binding of the same view.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Ac_RuralDetail.class);
                intent.putExtra("title", country.getTitle());
                intent.putExtra("content", country.getContent());
                // Putting country directly into the intent requires it to be Serializable or
                // Parcelable.
                intent.putExtra("country", country);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
