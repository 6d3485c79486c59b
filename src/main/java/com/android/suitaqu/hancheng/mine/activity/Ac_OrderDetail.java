/*
 * Shows one order's detail: the "id" extra is posted to the order-detail endpoint, the reply is
 * parsed as a SuperModel wrapping an OrderBean, and on success the product list and the text
 * fields are filled. The request starts from initView, and a failure leaves the screen empty.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;
import com.android.suitaqu.hancheng.mine.adapter.OrderProductAdapter;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_OrderDetail extends BaseActivity {

    @BindView(R.id.lv_product)
    ScrollListView lv_product;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;


    private OrderProductAdapter orderProductAdapter;
    private ArrayList<OrderBean.OrderItemList> orderItemLists;
    private HttpRequestUtils httpRequestUtils;
    private Intent intent;
    private String id;
    private OrderBean orderBean;

    @Override
    public int getContentViewId() {
        return R.layout.ac_order_detail;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        // orderItemLists is still null here; the adapter only gets data later through setList in
        // the success callback.
        orderProductAdapter = new OrderProductAdapter(this, orderItemLists);
        lv_product.setAdapter(orderProductAdapter);
        getOrderDetail(id);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.orderdetail;
    }

    public void getOrderDetail(String id){
        HashMap<String, String> parmars = new HashMap<>();
        // String concatenation turns a missing id into the text "null" rather than dropping the
        // parameter.
        parmars.put("id", "" + id);
        // The anonymous TypeToken subclass keeps the generic type, so Gson can build an OrderBean
        // inside SuperModel.
        Type type = new TypeToken<SuperModel<OrderBean>>() {
        }.getType();
        httpRequestUtils.doPost("https://shop.example/a/ios/getOrderDetail", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // The cast holds because the type passed to doPost names OrderBean as the data
                // type.
                orderBean = (OrderBean) response.getData();
                orderItemLists = orderBean.getOrderItemList();
                orderProductAdapter.setList(orderItemLists);
                tv_orderid.setText(orderBean.getSn());
                // The amount is shown after the yuan sign with no formatting of its own.
                tv_price.setText("¥" + orderBean.getAmount());
                name.setText(orderBean.getName());
                phone.setText(orderBean.getPhone());
                tv_num.setText(orderBean.getQuantity());
                tv_time.setText(orderBean.getCreateDate());

            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }
}
