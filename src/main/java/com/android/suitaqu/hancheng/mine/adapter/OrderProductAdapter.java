/*
 * Renders one product line of an order: thumbnail, "¥" price, "x" quantity, a combined name and
 * spec label, and a category line chosen from a type code. Images load through the ImageLoader
 * singleton using options built once in the constructor.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 订单 里面 的product的adapter
 */

@SuppressWarnings("unchecked") public class OrderProductAdapter
    extends BaseAdapter<OrderBean.OrderItemList> {

    /**
     * Kept from the constructor.
     */
    private Context mContext;
    private DisplayImageOptions options;

    public OrderProductAdapter(Context context, ArrayList<OrderBean.OrderItemList> data) {
        super(context, data);
        this.mContext = context;
        this.mList = data;
        // The same square placeholder is used while loading, for an empty URI and on failure;
        // images are cached in memory and on disk. The ImageView is reset before each load so
        // recycled rows do not flash the previous image.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default1v1) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.ic_default1v1).showImageOnFail(R.mipmap.ic_default1v1)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .resetViewBeforeLoading(true).build(); // 构建完成
    }


    @Override public int getItemResource() {
        return R.layout.item_order_product;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
        final OrderBean.OrderItemList orderItemList = mList.get(position);

        ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);

        // The product photo goes through MyStringUtils.isHttpUrl, and its result is the URI loaded
        // into iv_logo.
        ImageLoader.getInstance()
            .displayImage(MyStringUtils.isHttpUrl(orderItemList.getProductPhoto()), iv_logo,
                options);

        tv_price.setText("¥" + orderItemList.getPrice());
        tv_count.setText("x" + orderItemList.getQuantity());
        // Null or empty values become "", so the label never shows "null".
        String productName = "";
        String spec1 = "";
        if (TextUtils.isEmpty(orderItemList.getProductName())) {
            productName = "";
        } else {
            productName = orderItemList.getProductName();
        }

        if (TextUtils.isEmpty(orderItemList.getSpec1())) {
            spec1 = "";
        } else {
            spec1 = orderItemList.getSpec1();
        }

        // The slash appears only when both parts are present. Name "Tea" with spec "500g" gives
        // "Tea/500g", "Tea" with no spec gives "Tea", and no name with "500g" gives "500g".
        String separator = "";
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(spec1)) {
            separator = "/";
        }
        tv_name.setText(productName + separator + spec1);

        // Codes "1" to "5" each set their own category label. A non-empty code outside that range
        // sets no text, and an empty or null code hides the line.
        if (!TextUtils.isEmpty(orderItemList.getType())) {
            switch (orderItemList.getType()) {
                case "1":
                    tv_type.setText("商品类型:" + "线路");
                    break;
                case "2":
                    tv_type.setText("商品类型:" + "景区");
                    break;
                case "3":
                    tv_type.setText("商品类型:" + "美食");
                    break;
                case "4":
                    tv_type.setText("商品类型:" + "住宿");
                    break;
                case "5":
                    tv_type.setText("商品类型:" + "农家乐");

                    break;
            }
        } else {
            // Nothing in this method sets the view back to VISIBLE.
            tv_type.setVisibility(View.GONE);
        }
        return convertView;
    }

}
