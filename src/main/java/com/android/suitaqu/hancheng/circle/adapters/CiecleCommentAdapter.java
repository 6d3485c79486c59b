/*
 * Binds comment items to item_ciecle_comment rows: the author's avatar, name, date and message. A
 * comment with a reply target shows its text behind a coloured prefix that names that target. A
 * comment without one shows its plain content.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.circle.models.CiecleCommentBean;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CiecleCommentAdapter extends BaseAdapter<CiecleCommentBean> {

    public CiecleCommentAdapter(Context context, ArrayList<CiecleCommentBean> data) {
        super(context, data);
        mList = data;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_ciecle_comment;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final CiecleCommentBean ciecleComment = mList.get(position);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_message = holder.getView(R.id.tv_message);
        // The avatar is loaded with STQApplication display options built from the dimen_65 size,
        // which getDimension converts to pixels and the cast truncates to int.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(ciecleComment.getUser().getPhoto()), iv_head, STQApplication.getOptions((int) context.getResources().getDimension(R.dimen.dimen_65)));
        tv_username.setText(ciecleComment.getUser().getName());
        tv_date.setText(ciecleComment.getCreateDate());
        // A null getReply() means a plain comment. The else branch relies on both the reply and
        // its name being non-null.
        if (ciecleComment.getReply() == null) {
            tv_message.setText(ciecleComment.getContent());
        } else {
            SpannableStringBuilder style = null;
            // The prefix is "回复 " (three characters, including the space), then the name, then
            // ":", so the span ends at name length + 4. For the name "Li", the prefix "回复 Li:" is
            // 6 characters and the span covers indices 0 to 5.
            style = new SpannableStringBuilder("回复 " + ciecleComment.getReply().getName() + ":" + ciecleComment.getContent());
            // colour the "回复 name:" prefix
            style.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)), 0, ciecleComment.getReply().getName().length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message.setText(style);
        }


        return convertView;
    }
}
