/*
 * Binds shopping-cart items to swipeable rows of item_shopping_cart, showing photo, quantity,
 * title with spec, price, selection state and a type label. Each bind creates one click listener
 * for the row, which passes selection, quantity changes and deletion to the ItemTouchListener
 * given in the constructor, using the row's layout position at click time. The quantity buttons
 * also update the shown count directly. setmActivity must be called before binding rows that have
 * a type, and before a quantity can reach its lower limit, since those paths use the activity for
 * strings and a toast.
 */
package com.android.suitaqu.hancheng.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.listener.ItemTouchListener;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车
 */

public class ShoppingCartNewAdapter extends BaseQuickAdapter<ShoppingCartBean.CartItems,BaseViewHolder>{
    private ItemTouchListener mItemTouchListener;
    /**
     * Used for the type label's strings and for the minimum-quantity toast; set only through
     * setmActivity.
     */
    private BaseActivity mActivity;

    public ShoppingCartNewAdapter(List<ShoppingCartBean.CartItems> dataList,ItemTouchListener listener) {
        super(R.layout.item_shopping_cart,dataList);
        this.mItemTouchListener = listener;
    }

    public void setmActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartBean.CartItems item) {
        TextView mRightMenu = helper.getView(R.id.right_menu);//删除
        final SwipeItemLayout mSwipeItemLayout = helper.getView(R.id.swipe_layout);//删除外框
        final View contentPanel = helper.getView(R.id.contentPanel);//内容框
        final ImageView iv_selected = helper.getView(R.id.iv_selected);//选择
        ImageView iv_photo = helper.getView(R.id.iv_photo);//图片
        final View add = helper.getView(R.id.add);//+
        final View reduce = helper.getView(R.id.reduce);//-
        final TextView count = helper.getView(R.id.count);//数量
        TextView tv_title = helper.getView(R.id.tv_title);//标题
        TextView tv_price = helper.getView(R.id.tv_price);//价格
        TextView tv_type = helper.getView(R.id.tv_type);//类型

        // The photo URL passes through MyStringUtils.isHttpUrl and loads with the shared options
        // from STQApplication.getOptions.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(item.getProductPhoto()),iv_photo,STQApplication.getOptions());
        // The + and - buttons later parse this text back with Integer.parseInt, so it must stay a
        // plain integer.
        count.setText(item.getQuantity() + "");
        String productName = TextUtils.isEmpty(item.getProductName()) ? "" : item.getProductName();
        String spec1 = TextUtils.isEmpty(item.getSpec1()) ? "" : item.getSpec1();
        // Title and spec are joined with nothing in between, e.g. "Ticket" + "Adult" gives
        // "TicketAdult".
        tv_title.setText(productName + spec1);
        tv_price.setText("¥" + item.getPrice());

        // Both the selected and the unselected icon are set explicitly, so a reused row never
        // keeps the previous item's state.
        if (item.isSelect()) {
            iv_selected.setImageResource(R.mipmap.icon_select_1);
        }else {
            iv_selected.setImageResource(R.mipmap.icon_select_no);
        }

        // The label is the shop_type string followed by a category string chosen by type "1" to
        // "5"; any other non-empty value sets no text.
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "1":
                    tv_type.setText(mActivity.getString(R.string.shop_type) + mActivity.getString(R.string.route));
                    break;
                case "2":
                    tv_type.setText(mActivity.getString(R.string.shop_type) + mActivity.getString(R.string.scenic_spot));
                    break;
                case "3":
                    tv_type.setText(mActivity.getString(R.string.shop_type) + mActivity.getString(R.string.food));
                    break;
                case "4":
                    tv_type.setText(mActivity.getString(R.string.shop_type) + mActivity.getString(R.string.hotel));
                    break;
                case "5":
                    tv_type.setText(mActivity.getString(R.string.shop_type) + mActivity.getString(R.string.farmers_happy));
                    break;
            }
        }else{
            tv_type.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_selected://选择商品
                        // getLayoutPosition is read when the click happens, not captured at bind,
                        // so the listener gets the row's current position.
                        mItemTouchListener.onItemClick(helper.getLayoutPosition());
                        mSwipeItemLayout.close();
                        break;
                    case R.id.add:
                        // The listener is told first, then the shown count rises by one, e.g. "3"
                        // becomes "4".
                        mItemTouchListener.onClick(v,helper.getLayoutPosition());
                        //设置数量加1
                        int addNum = Integer.parseInt(count.getText().toString());
                        addNum ++;
                        count.setText(addNum + "");
                        break;
                    case R.id.reduce:
                        //设置数量减1
                        int reduceNum = Integer.parseInt(count.getText().toString());
                        // Quantity never goes below 1: from "2" the listener is told and the count
                        // shows "1"; at "1" the listener is not told, the count stays "1" and a
                        // toast appears.
                        if (reduceNum > 1){
                            mItemTouchListener.onClick(v,helper.getLayoutPosition());
                            reduceNum --;
                            count.setText(reduceNum + "");
                        }else{
                            reduceNum = 1;
                            count.setText(reduceNum + "");
                            CustomToast.makeText(mActivity, "无法再减少商品数量了").show();
                        }
                        break;
                    case R.id.right_menu:
                        // Delete is forwarded by position, then the swipe panel closes so the row
                        // is not left open.
                        mItemTouchListener.onRightMenuClick(helper.getLayoutPosition());
                        mSwipeItemLayout.close();
                        break;
                }
            }
        };

        // All five views share the one listener, which tells them apart by view id.
        mRightMenu.setOnClickListener(clickListener);//删除
        iv_selected.setOnClickListener(clickListener);//选择
        contentPanel.setOnClickListener(clickListener);
        add.setOnClickListener(clickListener);//+
        reduce.setOnClickListener(clickListener);//-
    }
}
