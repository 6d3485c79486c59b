/*
 * Binds MessageBean items to item_messages rows showing a title, the date part of the creation
 * time and the read count.
 */
package com.android.suitaqu.hancheng.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;

import java.util.ArrayList;

public class MessagesAdapter extends BaseAdapter<MessageBean> {
    public MessagesAdapter(Context context, ArrayList<MessageBean> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_messages;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder
            holder) {

        final MessageBean messageBean = mList.get(position);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_reading = holder.getView(R.id.tv_reading);

        tv_title.setText(messageBean.getTitle());
        // Only the text before the first space is shown, so "A B" becomes "A". The creation date
        // must contain a space, or substring receives -1 and throws.
        tv_date.setText(messageBean.getCreateDate().substring(0,
                messageBean.getCreateDate().indexOf(" ")));
        tv_reading.setText(messageBean.getReadCount());

        return convertView;
    }
}
