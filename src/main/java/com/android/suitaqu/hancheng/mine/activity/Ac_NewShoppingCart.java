/*
 * Cart screen: loads the user's cart from the server and hands the items to ShoppingCartUtils,
 * which holds selection, quantities and the total price. After each selection change, the list and
 * price label are re-read from it. Swiping a row deletes that item on the server, then reloads the
 * whole cart. Checkout first sends every row's id and quantity to the server. Only after that
 * succeeds does it open Ac_OrdersSubmit with the order data and total from ShoppingCartUtils.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.ItemTouchListener;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.utils.shoppingCartUtils.impl.ShoppingCartUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.mine.adapter.ShoppingCartNewAdapter;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/***
 * 购物车
 **/

public class Ac_NewShoppingCart extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to the latest created screen in initView, so other code can reach it statically. Nothing
     * here clears it.
     */
    public static Ac_NewShoppingCart instance;
    private HttpRequestUtils httpRequestUtils;
    private ShoppingCartBean shoppingCartModel;
    /**
     * Always reassigned from shoppingCartUtils.getCartData() after a change, so the adapter, the
     * delete lookup and buildOrder all read the same list.
     */
    private ArrayList<ShoppingCartBean.CartItems> shoppingCartItemModels;
    private ShoppingCartNewAdapter shoppingCartNewAdapter;
    @BindView(R.id.layRefresh)
    SwipeRefreshLayout layRefresh;
    @BindView(R.id.rlData)
    RecyclerView rlData;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tobuy)
    TextView tobuy;
    @BindView(R.id.tv_price)
    TextView tv_price;

    private ShoppingCartUtils shoppingCartUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_newshopping_cart;
    }

    @Override
    public void initView() {
        instance = this;
        httpRequestUtils = new HttpRequestUtils(this);
        shoppingCartUtils = new ShoppingCartUtils();
        // The list is still null here. The adapter gets its rows later through setNewData once the
        // cart has loaded.
        shoppingCartNewAdapter = new ShoppingCartNewAdapter(shoppingCartItemModels, new ItemTouchListener() {
            @Override
            public void onItemClick(int postion) {
                // Toggles one row. The header icon then mirrors whether ShoppingCartUtils reports
                // the whole cart as selected.
                shoppingCartUtils.singleSelected(postion);
                if (shoppingCartUtils.getIsSelectState()) {
                    iv_all_select.setImageResource(R.mipmap.icon_select_1);
                } else {
                    iv_all_select.setImageResource(R.mipmap.icon_select_no);
                }
                shoppingCartItemModels = shoppingCartUtils.getCartData();
                shoppingCartNewAdapter.setNewData(shoppingCartItemModels);
                tv_price.setText(shoppingCartUtils.getTotalPrice() + "");
            }

            @Override
            public void onRightMenuClick(int postion) {
                // The server id is taken from the shown list at the swiped position, and that
                // position is passed on for the local removal.
                delete(shoppingCartItemModels.get(postion).getId(), postion);
            }

            @Override
            public void onClick(View v, int postion) {
                switch (v.getId()) {
                    case R.id.add:
                        // A quantity change only refreshes the price label. The adapter is not
                        // given new data here.
                        shoppingCartUtils.itemNumberAdd(postion);
                        tv_price.setText(shoppingCartUtils.getTotalPrice() + "");
                        break;
                    case R.id.reduce:
                        shoppingCartUtils.itemNumberReduce(postion);
                        tv_price.setText(shoppingCartUtils.getTotalPrice() + "");
                        break;
                }
            }
        });
        shoppingCartNewAdapter.setmActivity(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlData.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rlData.addItemDecoration(dividerItemDecoration);
        rlData.setAdapter(shoppingCartNewAdapter);
        layRefresh.setOnRefreshListener(this);
        // The spinner is turned on through the view's queue, while onRefresh is called directly so
        // the request starts without waiting for it.
        layRefresh.post(new Runnable() {
            @Override
            public void run() {
                layRefresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.shoppingcart;
    }

    @Override
    public void onRefresh() {
        getCart();
    }

    public void getCart() {
        HashMap<String, String> parmars = new HashMap<>();
        Type type = new TypeToken<SuperModel<ShoppingCartBean>>() {
        }.getType();

        httpRequestUtils.doPost("https://api.tour-guide.example/a/ios/toMyCart", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(final SuperModel response) {
                // Every view and state update in the response runs through the layout's queue, so
                // it happens on the UI thread.
                layRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        shoppingCartModel = (ShoppingCartBean) response.getData();
                        layRefresh.setRefreshing(false);
                        // When the cart comes back empty, the list, the shown rows and the price
                        // are cleared.
                        if (shoppingCartModel.getCartItems() == null || shoppingCartModel.getCartItems().size() == 0) {
                            iv_nodata.setVisibility(View.VISIBLE);
                            shoppingCartUtils.updates(new ArrayList<ShoppingCartBean.CartItems>());
                            shoppingCartItemModels = shoppingCartUtils.getCartData();
                            shoppingCartNewAdapter.setNewData(shoppingCartItemModels);
                            tv_price.setText(shoppingCartUtils.getTotalPrice() + "");
                        } else {
                            iv_nodata.setVisibility(View.GONE);
                            // A non-empty cart replaces the whole state in ShoppingCartUtils, so
                            // earlier selections and quantities come from the server's data rather
                            // than the old list.
                            shoppingCartUtils.updates(shoppingCartModel.getCartItems());
                            shoppingCartItemModels = shoppingCartUtils.getCartData();
                            shoppingCartNewAdapter.setNewData(shoppingCartItemModels);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                layRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        layRefresh.setRefreshing(false);
                    }
                });
            }
        }, false);
    }


    /**
     * Deletes one cart row on the server. The row is removed locally and the full cart is reloaded
     * only on success. A failure leaves everything unchanged with no message.
     */
    public void delete(String id, final int postion) {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id + "");
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://api.tour-guide.example/a/ios/deleteCart", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                CustomToast.makeText(Ac_NewShoppingCart.this, response.getMessage()).show();
                // The local removal uses the position captured when the swipe happened.
                shoppingCartUtils.deleteItem(postion);
                layRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Spinner shown the same way as on first load, while the reload starts
                        // immediately below.
                        layRefresh.setRefreshing(true);
                    }
                });
                onRefresh();
            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }


    /**
     * Bound to the select-all icon and the checkout text.
     */
    @OnClick({R.id.iv_all_select, R.id.tobuy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Works as a toggle. If everything is selected, everything is cleared; otherwise
                // everything is selected. The list and price are then re-read either way.
                if (shoppingCartUtils.getIsSelectState()) {
                    shoppingCartUtils.reverseAllSelected();
                    iv_all_select.setImageResource(R.mipmap.icon_select_no);
                } else {
                    shoppingCartUtils.allSelected();
                    iv_all_select.setImageResource(R.mipmap.icon_select_1);
                }
                shoppingCartItemModels = shoppingCartUtils.getCartData();
                shoppingCartNewAdapter.setNewData(shoppingCartItemModels);
                tv_price.setText(shoppingCartUtils.getTotalPrice() + "");
                break;
            case R.id.tobuy:
                buildOrder();
                break;

        }

    }

    /**
     * Joins every row's id and quantity, not only the selected ones, into two comma-separated
     * strings in list order. For ids a and b with quantities 1 and 3, it sends "a,b" and "1,3".
     * With a null or empty list, nothing is sent and the user sees no feedback.
     */
    public void buildOrder() {
        String ids = "";
        String nums = "";
        if (shoppingCartItemModels != null && shoppingCartItemModels.size() > 0) {
            for (int i = 0; i < shoppingCartItemModels.size(); i++) {
                if (i == 0) {
                    ids += shoppingCartItemModels.get(i).getId();
                    nums += shoppingCartItemModels.get(i).getQuantity();
                } else {
                    ids += "," + shoppingCartItemModels.get(i).getId();
                    nums += "," + shoppingCartItemModels.get(i).getQuantity();
                }
            }
            settlement(ids, nums);
        }


    }


    /**
     * Saves the current quantities on the server before ordering. A failed save does nothing, and
     * the order screen is not opened.
     */
    public void settlement(String ids, String nums) {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", ids);
        parmars.put("num", nums);
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        httpRequestUtils.doPost("https://api.tour-guide.example/a/ios/updateCartProductNum", type, parmars, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                // Only after the save succeeds is the order data checked. An empty or null result
                // shows a toast asking the user to choose a product instead of opening the order
                // screen.
                if (shoppingCartUtils.getOrderCartData() != null && shoppingCartUtils.getOrderCartData().size() != 0) {
                    Intent intent = new Intent(Ac_NewShoppingCart.this, Ac_OrdersSubmit.class);
                    intent.putExtra("price", shoppingCartUtils.getTotalPrice() + "");
                    intent.putExtra("carts", shoppingCartUtils.getOrderCartData());
                    startActivity(intent);
                } else {
                    CustomToast.makeText(Ac_NewShoppingCart.this, "您还为选择您要预定的产品").show();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, true);
    }


}
