/*
 * Binds circle posts (CircleBean) to item_circle rows and wires each row's actions. For each
 * position it fills the address, like icon, message, author, time and counts. It then picks a
 * single image view or a photo grid by the number of photos. Taps open other screens through
 * Intents: the comment icon opens Ac_CircleComment, photos open Ac_Photos at the tapped index, and
 * an activity tag in the text opens Ac_ParticipateList. A tap on the like icon goes back to the
 * CustomOnMenuClick given to the constructor, with the row position.
 */
package com.android.suitaqu.hancheng.circle.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.circle.activitys.Ac_CircleComment;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ParticipateList;
import com.android.suitaqu.hancheng.circle.models.CircleBean;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Photos;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CircleAdapter extends BaseAdapter<CircleBean> {
    /**
     * Callback from the creating screen; it receives like taps with the tapped view and the row
     * position.
     */
    private CustomOnMenuClick customOnMenuClick;

    public CircleAdapter(Context context, ArrayList<CircleBean> data, CustomOnMenuClick click) {
        super(context, data);
        customOnMenuClick = click;
        mList = data;
    }


    @Override
    public int getItemResource() {
        return R.layout.item_circle;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final CircleBean circleBean = mList.get(position);
        GridView gv_photo = holder.getView(R.id.gv_photo);
        ImageView iv_comment = holder.getView(R.id.iv_comment);
        TextView tv_username = holder.getView(R.id.tv_username);
        ImageView iv_head = holder.getView(R.id.iv_head);
        final TextView tv_message = holder.getView(R.id.tv_message);
        TextView tv_praise = holder.getView(R.id.tv_praise);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_praise = holder.getView(R.id.iv_praise);
        final TextView address = holder.getView(R.id.address);
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        // Rows can be reused, so each branch sets the visibility explicitly. An empty or null
        // address hides the view.
        if (!TextUtils.isEmpty(circleBean.getAddress())) {
            address.setVisibility(View.VISIBLE);
            address.setText(circleBean.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as liked; null, empty or any other value shows the
        // unliked icon.
        if (!TextUtils.isEmpty(circleBean.getIszan()) &&
                circleBean.getIszan().equals("1")) {
            iv_praise.setImageResource(R.mipmap.ic_praise);
        } else {
            iv_praise.setImageResource(R.mipmap.ic_praise_no);
        }
        if (!TextUtils.isEmpty(circleBean.getContent())) {
            // LinkMovementMethod is what lets a ClickableSpan in the text receive taps. Without
            // it, the activity tag below would be drawn but would not respond.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
            tv_message.setLinksClickable(true);
            tv_message.setText(circleBean.getContent());
            if (circleBean.getActivity() != null) {
                // make the "#activity name#" tag clickable
                if (circleBean.getContent().indexOf("#" + circleBean.getActivity().getName() + "#") != -1 ) {
                    // The span starts at the first "#name#" occurrence and ends right after it.
                    // For the content "Join #Run# now" and the name "Run", the tag "#Run#" sits at
                    // index 5 and the span covers 5 to 10. If an activity is attached but its tag
                    // is absent, the plain text set above stays.
                    SpannableString spanableInfo = new SpannableString(
                            circleBean.getContent());
                    spanableInfo.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The participation list receives the activity's id, name and photo,
                            // plus the post author's user id, as extras.
                            Intent intent = new Intent(context, Ac_ParticipateList.class);
                            intent.putExtra("activityid", circleBean.getActivity().getId());
                            intent.putExtra("activityname", circleBean.getActivity().getName());
                            intent.putExtra("activityimg", circleBean.getActivity().getPhoto());
                            intent.putExtra("userid", circleBean.getUser().getId());
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getColor(R.color.t3ab483));
                            ds.setUnderlineText(false);
                        }
                    }, circleBean.getContent().indexOf("#" + circleBean.getActivity().getName() + "#"), circleBean.getContent().indexOf("#" +
                            circleBean.getActivity().getName() + "#") + ("#" + circleBean.getActivity().getName() + "#").length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_message.setText(spanableInfo);
                }
            } else {
                tv_message.setText(circleBean.getContent());
            }


            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
        if (circleBean.getUser() != null) {
            // An empty name still sets "" so that a reused row does not show a previous author.
            // With no user at all, the name and avatar are left as they were.
            if (!TextUtils.isEmpty(circleBean.getUser().getName())) {
                tv_username.setText(circleBean.getUser().getName());
            } else {
                tv_username.setText("");
            }
            // Without a photo, the round default image is set instead of loading one.
            if (!TextUtils.isEmpty(circleBean.getUser().getPhoto())) {
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(circleBean.getUser().getPhoto()),
                        iv_head, STQApplication.getOptions(R.dimen.dimen_65));
            } else {
                iv_head.setImageResource(R.mipmap.ic_default_round);
            }
        }
        tv_time.setText(circleBean.getTime());
        tv_praise.setText(circleBean.getLaudCount());
        tv_comment.setText(circleBean.getCommentCount());
        // Listeners are set on every bind, so each one captures this row's bean. The post id is
        // sent as a String through the + "" conversion.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Ac_CircleComment.class);
                intent.putExtra("id", circleBean.getId() + "");
                context.startActivity(intent);
            }

        });
        // One photo goes to the single image view, and two or more go to a grid backed by a new
        // PhotoAdapter. No photos hides both views.
        if (circleBean.getPhotoList() != null && circleBean.getPhotoList().size() > 0) {
            if (circleBean.getPhotoList().size() == 1) {
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(circleBean.getPhotoList().get(0)), iv_photo);
                iv_photo.setVisibility(View.VISIBLE);
                gv_photo.setVisibility(View.GONE);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Ac_Photos.class);
                        // The whole photo list is passed so the viewer can page through it,
                        // starting at index 0, the only photo.
                        intent.putExtra("data", circleBean.getPhotoList());
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                    }
                });
            } else {
                PhotoAdapter adapter = new PhotoAdapter(context, circleBean.getPhotoList());
                gv_photo.setAdapter(adapter);
                iv_photo.setVisibility(View.GONE);
                gv_photo.setVisibility(View.VISIBLE);
            }
        } else {
            gv_photo.setVisibility(View.GONE);
            iv_photo.setVisibility(View.GONE);
        }
        // The position is captured as final so the callback can tell which post was liked.
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customOnMenuClick.click(view, position);
            }
        });
        // The grid item index i matches the photo list index, because PhotoAdapter shows the list
        // in order; it becomes the viewer's start index.
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, Ac_Photos.class);
                intent.putExtra("data", circleBean.getPhotoList());
                intent.putExtra("index", i);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
