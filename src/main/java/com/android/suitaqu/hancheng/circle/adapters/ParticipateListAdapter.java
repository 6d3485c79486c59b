/*
 * Binds entries of an activity's participant list (ParticipateListBean) to item_participatelist
 * rows. Each row shows the entrant's avatar, name, date, address, sign text and photos. It also
 * has a vote area whose look and click handling depend on the entry's vote flag. An unvoted row
 * forwards a tap on ll_praise to the CustomOnMenuClick given to the constructor, with the row
 * position. Photos open Ac_Photos at the tapped index.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.circle.models.ParticipateListBean;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Photos;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ParticipateListAdapter extends BaseAdapter<ParticipateListBean> {
    /**
     * Receives vote taps with the tapped view and the row position.
     */
    private CustomOnMenuClick customOnMenuClick;
    public ParticipateListAdapter(Context context, ArrayList<ParticipateListBean> data, CustomOnMenuClick click) {
        super(context, data);
        mList = data;
        customOnMenuClick = click;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_participatelist;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final ParticipateListBean participateListBean = mList.get(position);
        GridView gv_photo = holder.getView(R.id.gv_photo);
        TextView tv_username = holder.getView(R.id.tv_username);
        ImageView iv_head = holder.getView(R.id.iv_head);
        final TextView tv_message = holder.getView(R.id.tv_message);
        TextView tv_praise = holder.getView(R.id.tv_praise);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_praise = holder.getView(R.id.iv_praise);
        final TextView address = holder.getView(R.id.address);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        TextView tv_count = holder.getView(R.id.tv_count);
        View ll_praise = holder.getView(R.id.ll_praise);
        if (!TextUtils.isEmpty(participateListBean.getAddress())) {
            address.setVisibility(View.VISIBLE);
            address.setText(participateListBean.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }
        // An empty or null count clears the label so that a reused row does not keep another
        // entry's total. Otherwise the label shows "total votes:" followed by the count.
        if (TextUtils.isEmpty(participateListBean.getVoteCount())) {
            tv_count.setText("");
        } else {
            tv_count.setText("总票数:"+participateListBean.getVoteCount());
        }
        // Only the exact flag "1" counts as voted. In that case the selected icon, the "voted"
        // label and the primary colour are shown, and the click listener is removed, so this row
        // cannot send another vote tap.
        if (!TextUtils.isEmpty(participateListBean.getIsVote()) &&
                participateListBean.getIsVote().equals("1")) {
            iv_praise.setImageResource(R.mipmap.ic_vote_select);
            ll_praise.setOnClickListener(null);
            tv_praise.setText("已投");
            tv_praise.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            // Any other flag shows the "vote" label in grey and sets a listener that reports the
            // row position through customOnMenuClick.
            tv_praise.setText("投票");
            tv_praise.setTextColor(context.getResources().getColor(R.color.t8f8f8f));
            iv_praise.setImageResource(R.mipmap.ic_vote_noselect);
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customOnMenuClick.click(view, position);
                }
            });
        }
        // Empty sign text hides the message. Otherwise the text is shown as it is, or with its
        // activity tag recoloured.
        if (!TextUtils.isEmpty(participateListBean.getSignContent())) {
            if (participateListBean.getActivity() != null) {
                // highlight the "#activity name#" tag
                if (participateListBean.getSignContent().indexOf("#" + participateListBean.getActivity().getName() + "#") != -1 ) {
                    SpannableString spanableInfo = new SpannableString(
                            participateListBean.getSignContent());
                    spanableInfo.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getColor(R.color.t3ab483));
                            ds.setUnderlineText(false);
                        }
                    }, participateListBean.getSignContent().indexOf("#" + participateListBean.getActivity().getName() + "#"), participateListBean.getSignContent().indexOf("#" +
                            participateListBean.getActivity().getName() + "#") + ("#" + participateListBean.getActivity().getName() + "#").length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_message.setText(spanableInfo);
                } else {
                    // When the tag is absent, or when no activity is attached, the sign text is
                    // shown unchanged.
                    tv_message.setText(participateListBean.getSignContent());
                }
            } else {
                tv_message.setText(participateListBean.getSignContent());
            }


            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
        if (participateListBean.getUser() != null) {
            // An empty name still sets "" so that a reused row shows no previous entrant's name. A
            // null user leaves the name and avatar as they were.
            if (!TextUtils.isEmpty(participateListBean.getUser().getName())) {
                tv_username.setText(participateListBean.getUser().getName());
            } else {
                tv_username.setText("");
            }
            // A missing avatar falls back to the round default image instead of loading one.
            if (!TextUtils.isEmpty(participateListBean.getUser().getPhoto())) {
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(participateListBean.getUser().getPhoto()),
                        iv_head, STQApplication.getOptions(R.dimen.dimen_65));
            } else {
                iv_head.setImageResource(R.mipmap.ic_default_round);
            }
        }
        tv_time.setText(participateListBean.getCreateDate());
        // A single photo uses the large image view with its own tap handler, and two or more use a
        // grid with a new PhotoAdapter. No photos hides both views.
        if (participateListBean.getPhotoList() != null && participateListBean.getPhotoList().size() > 0) {
            if (participateListBean.getPhotoList().size() == 1) {
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(participateListBean.getPhotoList().get(0)), iv_photo);
                iv_photo.setVisibility(View.VISIBLE);
                gv_photo.setVisibility(View.GONE);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Ac_Photos.class);
                        // The viewer gets the whole list and starts at index 0, the only photo.
                        intent.putExtra("data", participateListBean.getPhotoList());
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                    }
                });
            } else {
                PhotoAdapter adapter = new PhotoAdapter(context, participateListBean.getPhotoList());
                gv_photo.setAdapter(adapter);
                iv_photo.setVisibility(View.GONE);
                gv_photo.setVisibility(View.VISIBLE);
            }
        } else {
            gv_photo.setVisibility(View.GONE);
            iv_photo.setVisibility(View.GONE);
        }

        // The grid index matches the photo list index, because PhotoAdapter binds
        // mList.get(position), so it becomes the viewer's start index.
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, Ac_Photos.class);
                intent.putExtra("data", participateListBean.getPhotoList());
                intent.putExtra("index",i);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
