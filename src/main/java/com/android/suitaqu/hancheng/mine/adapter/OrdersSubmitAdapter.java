/*
 * Renders each cart item on the order-submit screen: "x" quantity, a photo loaded through the
 * ImageLoader singleton, a combined name and spec title, a "¥" price and a category line chosen
 * from a type code. Display options are built once in the constructor and shared by all rows.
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
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 提交订单 的adapter
 */

@SuppressWarnings("unchecked") public class OrdersSubmitAdapter extends BaseAdapter<ShoppingCartBean.CartItems> {


    /**
     * Built once and reused for every row's image load.
     */
    private DisplayImageOptions options;

    public OrdersSubmitAdapter(Context context, ArrayList<ShoppingCartBean.CartItems> data) {
        super(context, data);

        this.mList = data;

        // One square placeholder covers loading, an empty URI and failure. Memory and disk caching
        // are on, EXIF rotation is applied, and the view is reset before loading so recycled rows
        // start blank.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default1v1) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.ic_default1v1).showImageOnFail(R.mipmap.ic_default1v1)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .resetViewBeforeLoading(true).build(); // 构建完成

    }

    @Override public int getItemResource() {
        return R.layout.item_orders_submit;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
       final ShoppingCartBean.CartItems cart = mList.get(position);

        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);

        TextView tv_type = (TextView) holder.getView(R.id.tv_type);

        tv_count.setText("x" + cart.getQuantity());

        // The cart photo goes through MyStringUtils.isHttpUrl, and its result is the URI loaded
        // into iv_photo.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(cart.getProductPhoto()), iv_photo, options);

        // Null or empty parts are replaced with "", so the title never contains "null".
        String productName = "";
        String spec1 = "";
        if (TextUtils.isEmpty(cart.getProductName())) {
            productName = "";
        } else {
            productName = cart.getProductName();
        }

        if (TextUtils.isEmpty(cart.getSpec1())) {
            spec1 = "";
        } else {
            spec1 = cart.getSpec1();
        }

        // The separator is added only when both parts exist. "Room" with "Double" gives
        // "Room/Double", and either part alone is shown without a slash.
        String separator = "";
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(spec1)) {
            separator = "/";
        }

        tv_title.setText(productName + separator + spec1);

        tv_price.setText("¥" + cart.getPrice());

        // Codes "1" to "5" each set a category label. Another non-empty code sets no text, and an
        // empty or null code hides the line.
        if (!TextUtils.isEmpty(cart.getType())) {
            switch (cart.getType()) {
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
            // Nothing in this method makes the line VISIBLE again.
            tv_type.setVisibility(View.GONE);
        }

        return convertView;
    }
}
