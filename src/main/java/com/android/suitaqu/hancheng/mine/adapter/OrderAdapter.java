/*
 * Renders each order with its sn, its amount prefixed by "¥" and its quantity, and nests the
 * order's items in a ScrollListView backed by OrderProductAdapter. A tap on any nested item opens
 * Ac_OrderDetail for the enclosing order.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.BaseAdapter;
import com.android.suitaqu.hancheng.commom.model.ViewHolder;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;
import com.android.suitaqu.hancheng.mine.activity.Ac_OrderDetail;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;

import java.util.ArrayList;

/**
 * 我的订单 的adapter
 */

@SuppressWarnings("unchecked") public class OrderAdapter extends BaseAdapter<OrderBean> {
    /**
     * Kept for building each nested adapter and for starting the detail activity from the item
     * click.
     */
    private Context mContext;

    /**
     * The type argument is accepted but not read in this class.
     */
    public OrderAdapter(Context context, ArrayList<OrderBean> data, int type) {
        super(context, data);

        this.mContext = context;

    }

    @Override public int getItemResource() {
        return R.layout.item_order;
    }

    @Override public View getItemView(int position, View convertView, ViewHolder holder) {
        final OrderBean orderBean = mList.get(position);

        TextView tv_orderid = (TextView) holder.getView(R.id.tv_orderid);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);

        ScrollListView lv_product = (ScrollListView) holder.getView(R.id.lv_product);


        tv_orderid.setText(orderBean.getSn());
        tv_price.setText("¥" + orderBean.getAmount());
        tv_count.setText(orderBean.getQuantity());

        // A new nested adapter is built on each bind, so a recycled row always shows the items of
        // the order now at this position.
        OrderProductAdapter productAdapter =
            new OrderProductAdapter(mContext, orderBean.getOrderItemList());
        lv_product.setAdapter(productAdapter);

        //订单的item
        lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Whichever item is tapped, the intent carries the enclosing order's id under "id",
            // not an id for the item.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, Ac_OrderDetail.class);
                intent.putExtra("id", orderBean.getId());

                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
