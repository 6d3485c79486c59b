/*
 * Keeps a local cart list and an all-selected flag for a cart screen. updates merges each fresh
 * list with the previous one, position-based methods change quantity, removal and selection, and
 * getTotalPrice and getOrderCartData read back only selected items. Most methods index
 * localShoppingCart directly, so updates must run first; only allSelected and getTotalPrice check
 * for null.
 */
package com.android.suitaqu.hancheng.commom.utils.shoppingCartUtils.impl;

import com.android.suitaqu.hancheng.commom.utils.shoppingCartUtils.mShoppingCartUtils;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;

import java.util.ArrayList;

public class ShoppingCartUtils implements mShoppingCartUtils {

  /**
   * Null until the first updates call; it holds the passed list after the first call and a fresh
   * copy after later ones.
   */
  private ArrayList<ShoppingCartBean.CartItems> localShoppingCart;
  /**
   * Set true only when every item was selected at the last check; an empty cart counts as all
   * selected after checkAllSelected.
   */
  private boolean isAllSelect;

  public ShoppingCartUtils() {
    isAllSelect = false;
  }

  @Override
  public void updates(ArrayList<ShoppingCartBean.CartItems> shoppingCartItemModels) {
    // On the first load the passed list itself is adopted and every item's selection is cleared.
    if (localShoppingCart == null) {
      localShoppingCart = shoppingCartItemModels;
      for (int i = 0; i < localShoppingCart.size(); i++) {
        localShoppingCart.get(i).setQuantity(localShoppingCart.get(i).getQuantity());
        localShoppingCart.get(i).setSelect(false);
      }
    } else {
      // On later calls the copy gets quantities and selection carried over from matching ids;
      // localShoppingCart is then replaced by that copy.
      ArrayList<ShoppingCartBean.CartItems> temp = new ArrayList<>();
      temp.addAll(shoppingCartItemModels);

      // Matching is by id. For example, old id 7 with quantity 3 and selected, plus new id 7 with
      // quantity 1, gives quantity 3 and selected; new ids keep their own values.
      for (int i = 0; i < localShoppingCart.size(); i++) {
        for (int j = 0; j < temp.size(); j++) {
          if (localShoppingCart.get(i).getId().equals(temp.get(j).getId())) {
            temp.get(j).setQuantity(localShoppingCart.get(i).getQuantity());
            temp.get(j).setSelect(localShoppingCart.get(i).isSelect());
          }
        }
      }
      localShoppingCart = temp;
    }
  }


  @Override
  public void deleteItem(int postion) {
    // Later items shift down one position, so positions held by callers must be refreshed.
    localShoppingCart.remove(postion);
  }

  @Override
  public void itemNumberAdd(int postion) {
    localShoppingCart.get(postion).setQuantity(localShoppingCart.get(postion).getQuantity() + 1);
  }

  @Override
  public void itemNumberReduce(int postion) {
    localShoppingCart.get(postion).setQuantity(localShoppingCart.get(postion).getQuantity() - 1);
  }

  @Override
  public ArrayList<ShoppingCartBean.CartItems> getCartData() {
    return localShoppingCart;
  }

  @Override
  public void allSelected() {
    if (localShoppingCart != null) {
      for (int i = 0; i < localShoppingCart.size(); i++) {
        localShoppingCart.get(i).setSelect(true); //选中
      }
      isAllSelect = true;
    }
  }

  @Override
  public void reverseAllSelected() {
    for (int i = 0; i < localShoppingCart.size(); i++) {
      localShoppingCart.get(i).setSelect(false);
    }
    isAllSelect = false;
  }

  @Override
  public void singleSelected(int postion) {
    if (localShoppingCart.get(postion).isSelect()) {
      localShoppingCart.get(postion).setSelect(false);
    } else {
      localShoppingCart.get(postion).setSelect(true);
    }
    // A toggle can complete or break the full selection, so the flag is recomputed.
    checkAllSelected();
  }

  @Override
  public void checkAllSelected() {
    // The loop stops at the first unselected item; an empty list leaves the flag true.
    for (int i = 0; i < localShoppingCart.size(); i++) {
      if (!localShoppingCart.get(i).isSelect()) {
        isAllSelect = false;
        return;
      }
    }
    //为真的情况
    isAllSelect = true;
  }

  @Override
  public boolean getIsSelectState() {
    return isAllSelect;
  }

  @Override
  public void resetData() {
    // The list object is emptied in place rather than dropped, so the next updates call takes the
    // merge path and finds nothing to carry over.
    localShoppingCart.clear();
    isAllSelect = false;
  }

  @Override
  public double getTotalPrice() {
    // Adds price times quantity for selected items only: 12.5 × 2 selected plus 3.0 × 1 unselected
    // gives 25.0, and a null cart gives 0.
    double totalPrice = 0;
    if (localShoppingCart != null) {
      for (int i = 0; i < localShoppingCart.size(); i++) {
        if (localShoppingCart.get(i).isSelect()) {
          totalPrice = totalPrice + localShoppingCart.get(i).getPrice()
            * localShoppingCart.get(i).getQuantity();
        }
      }
    }
    return totalPrice;
  }

  @Override
  public ArrayList<ShoppingCartBean.CartItems> getOrderCartData() {
    // The returned list is new, but it holds the same item objects as the cart.
    ArrayList<ShoppingCartBean.CartItems> order = new ArrayList<>();
    for(int i = 0; i < localShoppingCart.size();i++){
      if(localShoppingCart.get(i).isSelect()){
        order.add(localShoppingCart.get(i));
      }
    }
    return order;
  }
}
