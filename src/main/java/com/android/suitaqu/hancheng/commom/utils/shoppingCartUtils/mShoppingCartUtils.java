/*
 * Declares the cart operations a list screen calls: a whole-list refresh, removal by position,
 * changes to quantity and selection, and reads of the all-selected flag, the selected total and
 * the selected items. Positions are indices into getCartData.
 */
package com.android.suitaqu.hancheng.commom.utils.shoppingCartUtils;

import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;

import java.util.ArrayList;

public interface mShoppingCartUtils {

  //整体刷新
  void updates(ArrayList<ShoppingCartBean.CartItems> shoppingCartItemModels);

  //删除一项
  void deleteItem(int postion);

  //增加一项
  void itemNumberAdd(int postion);

  //减少一项
  void itemNumberReduce(int postion);

  //获取购物车数据
  ArrayList<ShoppingCartBean.CartItems> getCartData();

  void allSelected();//全选

  void reverseAllSelected();//反选全部

  void singleSelected(int postion);//单选

  boolean getIsSelectState();

  void checkAllSelected();//检查全选状态

  void resetData();

  double getTotalPrice();

  ArrayList<ShoppingCartBean.CartItems> getOrderCartData();

}
