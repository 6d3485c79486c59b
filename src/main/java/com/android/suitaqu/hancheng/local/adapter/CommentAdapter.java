/*
 * Renders user comments in a list and formats their creation time as a relative phrase.
 * getItemView takes the bean at the row position, loads the commenter's avatar and fills in the
 * name, the text and a date label. The date label comes from contrastData, measured against the
 * current time. setDatas swaps in a new list and asks the list view to redraw.
 */
package com.android.suitaqu.hancheng.local.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.CommentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter extends BaseAdapter<CommentBean> {
    private Context mContext;
    private DisplayImageOptions options;

    public CommentAdapter(Context context,ArrayList<CommentBean> datas) {
        super(context, datas);
        mList=datas;
        mContext=context;
        // Loaded avatars are drawn with corners rounded to the dimen_56 size converted to whole
        // pixels. One placeholder covers loading, an empty URI and failure, and images are cached
        // in memory and on disk.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default2v1)
                .showImageForEmptyUri(R.mipmap.ic_default2v1)
                .showImageOnFail(R.mipmap.ic_default2v1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer((int) mContext.getResources().getDimension(R.dimen.dimen_56)))
                .resetViewBeforeLoading(true)
                .build();
    }

    public void setDatas(ArrayList<CommentBean> datas){
        mList=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_comment;
    }

    @Override
    public View getItemView(int i, View view, ViewHolder viewHolder) {
        CommentBean commentBean=mList.get(i);
        ImageView iv_head=viewHolder.getView(R.id.iv_head);
        TextView tv_name=viewHolder.getView(R.id.tv_name);
        TextView tv_date=viewHolder.getView(R.id.tv_date);
        TextView tv_content=viewHolder.getView(R.id.tv_content);

        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(commentBean.getHeadimg()), iv_head, options);

        tv_name.setText(commentBean.getUser().getName());
        tv_content.setText(commentBean.getContent());
        // Passing null as newDate measures the comment's age against the current time.
        tv_date.setText(contrastData(null, commentBean.getCreateDate()));
        // The row view is returned as given; the ViewHolder supplies its cached child views.
        return view;
    }

    /**
     * 计算oldDate距newDate过去了多久
     * @param newDate   较大的时间 （如果为空   默认当前时间 ）
     * @param oldDate   较小的时间
     * @return  相对时间描述，解析失败时返回"刚刚"
     */
    public static String contrastData(String newDate, String oldDate){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 刚刚 is the starting value, so a date string that fails to parse still yields this text
        // after the catch.
        String result="刚刚";

        try {
            Date date1;
            if(newDate == null){
                date1=new Date();
            }else{
                date1 = formatter.parse(newDate);
            }
            Date date2= formatter.parse(oldDate);
            //求两点之间间隔的毫秒数
            long interval=date1.getTime()-date2.getTime();
            // The checks run from coarse to fine: a differing calendar year wins, then a differing
            // month. Only within the same year and month is the millisecond gap used.
            if(date1.getYear()-date2.getYear()!=0){
                result=date1.getYear()-date2.getYear()+"年前";
            }else if(date1.getMonth()-date2.getMonth()!=0){
                result=date1.getMonth()-date2.getMonth()+"月前";
            }else if(interval/(1000*60)<60){
                if(interval/(1000*60)==0){
                    result="刚刚";
                }else{
                    result=interval/(1000*60)+"分钟前";
                }
            }else if(interval/(1000*60*60)<24){
                result=interval/(1000*60*60)+"小时前";
            }else{
                // Reached at 24 hours or more within one month. For example, 50 hours gives 50 /
                // 24 = 2 and the text 2天前.
                result=interval/(1000*60*60*24)+"天前";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
