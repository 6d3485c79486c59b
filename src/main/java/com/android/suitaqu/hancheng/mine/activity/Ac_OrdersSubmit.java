/*
 * Order submission screen. It reads the cart items and the total passed in, lists the items
 * through OrdersSubmitAdapter and shows the total. The submit button checks the two contact fields
 * and then starts a chain of two requests. createOrder posts the items and the contact. Only when
 * it succeeds does subOrder post the new order's id. When that succeeds too, the screen closes any
 * open cart screen, opens the order list at index 0 and finishes itself. Both onFailure callbacks
 * are empty.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.mine.adapter.OrdersSubmitAdapter;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交订单: shows the chosen cart items ("carts") and their total ("price"); with a contact name
 * and phone it creates the order (createOrder), submits it (subOrder) and opens the unpaid orders.
 */
public class Ac_OrdersSubmit extends BaseActivity {
    @BindView(R.id.lv_product)
    ListView lv_product;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    private ArrayList<ShoppingCartBean.CartItems> carts;
    private String price;
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_orders_submit;
    }

    @Override
    public void initView() {
        httpRequestUtils = new HttpRequestUtils(this);
        // The total arrives as a string. It is shown and sent back as "amount" unchanged, and
        // nothing here recomputes it from the items.
        price = getIntent().getStringExtra("price");
        carts = (ArrayList<ShoppingCartBean.CartItems>) getIntent().getSerializableExtra("carts");
        lv_product.setAdapter(new OrdersSubmitAdapter(this, carts));
        tv_price.setText("¥" + price);
        bt_submit.setOnClickListener(v -> {
            // Both fields are trimmed first, so a field holding only spaces counts as empty and
            // blocks the order.
            if (TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                CustomToast.makeText(this, "联系人与手机号不能为空!").show();
            } else {
                createOrder();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.orders_submit;
    }

    /**
     * Sends the items as comma lists in matching order (ids "a,b", nums "2,1"), like the cart.
     */
    public void createOrder() {
        String ids = "";
        String nums = "";
        int quantity = 0;
        // Besides the two lists, the loop sums the counts into quantity. For items with counts 2
        // and 1 it becomes 3, which is sent as the string "3". With no items, both lists stay
        // empty and quantity stays 0.
        for (ShoppingCartBean.CartItems cart : carts) {
            ids += (ids.isEmpty() ? "" : ",") + cart.getId();
            nums += (nums.isEmpty() ? "" : ",") + cart.getQuantity();
            quantity += cart.getQuantity();
        }
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("cartIds", ids);
        parmars.put("nums", nums);
        parmars.put("quantity", quantity + "");
        parmars.put("amount", price);
        parmars.put("name", et_name.getText().toString().trim());
        parmars.put("phone", et_phone.getText().toString().trim());
        Type type = new TypeToken<SuperModel<OrderBean>>() {
        }.getType();
        httpRequestUtils.doPost("https://shop.example/a/ios/createOrder", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // subOrder runs only after the create call succeeds, because it needs the id of
                // the order the server has just made. The two calls cannot be reordered.
                subOrder(((OrderBean) response.getData()).getId());
            }

            @Override
            public void onFailure(String message) {

            }
        }, true);
    }

    public void subOrder(String id) {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://shop.example/a/ios/subOrder", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                CustomToast.makeText(Ac_OrdersSubmit.this, response.getMessage()).show();
                // The cart screen is reached through its static instance. If it is still open it
                // is finished, so it does not stay in the back stack behind the order list.
                if (Ac_NewShoppingCart.instance != null) {
                    Ac_NewShoppingCart.instance.finish();
                }
                // index 0 opens the orders on the unpaid page
                Intent intent = new Intent(Ac_OrdersSubmit.this, Ac_Order.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                // Finishing this screen as well leaves the order list in front, with nothing of
                // the filled-in form behind it.
                finish();
            }

            @Override
            public void onFailure(String message) {

            }
        }, true);
    }
}
