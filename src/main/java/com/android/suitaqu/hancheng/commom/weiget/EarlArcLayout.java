/*
 * Lays out a quarter-circle menu. The first child sits in the bottom-left corner, and each later
 * child is centered on an arc of radius mRadius around the first child's center, from straight up
 * to straight right. init reads the item size and the radius once. onMeasure sizes a square just
 * large enough for the arc, and onLayout places the children inside that square. showItems toggles
 * only the arc children, using staggered scale and fade animations, and mItemShow records the
 * current state.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.android.suitaqu.hancheng.R;

public class EarlArcLayout extends android.view.ViewGroup {

  private static final int FROM_ANGLE = 90;
  private static final int TO_ANGLE = 0;

  /**
   * Side length in pixels forced on every arc child during measuring; 40dp by default.
   */
  private int mMenuItemSize;
  /**
   * Distance in pixels from the first child's center to each arc child's center; 70dp by default.
   */
  private int mRadius;
  /**
   * Starts true, so a first showItems(true, ...) call returns without changing anything.
   */
  private boolean mItemShow = true;

  public EarlArcLayout(Context context) {
    super(context);
    init(context, null, 0);
  }

  public EarlArcLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public EarlArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    if (attrs == null) {
      mMenuItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
          getResources().getDisplayMetrics());
      mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
          getResources().getDisplayMetrics());
    } else {
      // Dimension attributes come back already converted to pixels; the TypedArray is recycled in
      // finally even if reading throws.
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EarlArcLayout, defStyleAttr,
          0);
      try {
        // index 1: menu item size
        if (ta.hasValue(1)) {
          mMenuItemSize = ta.getDimensionPixelSize(1, 0);
        } else {
          mMenuItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
              getResources().getDisplayMetrics());
        }

        // index 0: radius
        if (ta.hasValue(0)) {
          mRadius = ta.getDimensionPixelSize(0, 0);
        } else {
          mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
              getResources().getDisplayMetrics());
        }
      } finally {
        ta.recycle();
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = getChildCount();
    if (count == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      View expMenuItem = getChildAt(0);

      // The first child is measured with the parent's own specs, and its size later fixes the arc
      // center.
      measureChild(expMenuItem, widthMeasureSpec, heightMeasureSpec);

      if (count == 1) {
        setMeasuredDimension(expMenuItem.getMeasuredWidth(), expMenuItem.getMeasuredHeight());
      } else {
        // Arc children get an exact square spec, whatever their layout params ask for.
        int itemSpec = MeasureSpec.makeMeasureSpec(mMenuItemSize, MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
          View child = getChildAt(i);
          // TODO 通用性
          measureChild(child, itemSpec, itemSpec);
        }
        // TODO 通用性
        int measuredSize = expMenuItem.getMeasuredWidth() / 2 + mRadius + mMenuItemSize / 2;
        // With a 60px first child, a 70px radius and 40px items, the side is 30 + 70 + 20 = 120px,
        // so the top and rightmost items reach the edges.
        setMeasuredDimension(measuredSize, measuredSize);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    if (count == 0) {
      // Nothing to do
    } else {
      View expMenuItem = getChildAt(0);
      // Anchoring the first child at the bottom-left lets the arc spread up and to the right.
      expMenuItem.layout(0, getMeasuredHeight() - expMenuItem.getMeasuredHeight(),
          expMenuItem.getMeasuredWidth(), getMeasuredHeight());
      if (count == 1) {
        // There is only one menu item, nothing to do
      } else {
        // TODO 通用性
        int centerX = expMenuItem.getMeasuredWidth() / 2;
        // Continuing the 120px example with a 60px-tall first child, the center is (30, 90).
        int centerY = getMeasuredHeight() - expMenuItem.getMeasuredHeight() / 2;
        // Divides 90 degrees among count - 2 gaps so the first item sits at 90 and the last at 0;
        // four items give 30 degrees each. With exactly two children the single item sits at 90.
        int angle = count > 2 ? (FROM_ANGLE - TO_ANGLE) / (count - 2) : 0;
        for (int i = 1; i < count; i++) {
          View child = getChildAt(i);

          // Angles fall from 90 toward 0 as i grows. Cosine gives the x offset, and sine gives the
          // upward offset, which is subtracted because screen y grows downward. In the example,
          // the item at 90 degrees centers at (30, 20) and fills 10..50 by 0..40, and the item at
          // 0 degrees centers at (100, 90).
          double angleRadian = Math.PI * (FROM_ANGLE - (i - 1) * angle) / 180F;
          int childCenterX = (int) (centerX + (mRadius * Math.cos(angleRadian)));
          int childCenterY = (int) (centerY - (Math.sin(angleRadian) * mRadius));

          // Each child is centered on its computed point using its measured size.
          child.layout(childCenterX - child.getMeasuredWidth() / 2,
              childCenterY - child.getMeasuredHeight() / 2,
              childCenterX + (child.getMeasuredWidth() / 2),
              childCenterY + child.getMeasuredHeight() / 2);
        }
      }
    }
  }

  /**
   * @param show 是否显示子菜单
   * @param animate 是否启用动画
   */
  public void showItems(boolean show, boolean animate) {
    // 状态相同
    if (mItemShow == show) return;

    // The state is stored before animating, so isItemShow reports the target state while
    // animations still run.
    mItemShow = show;

    int count = getChildCount();
    for (int i = 1; i < count; i++) {
      View view = getChildAt(i);
      // 越靠后的子菜单动画延迟越长，呈现渐次效果
      int offset = (i - 1) * 50;
      // With four children, the three arc items start at 0, 50 and 100 ms.
      if (animate) {
        if (show) {
          view.startAnimation(buildShowAnimation(offset));
        } else {
          view.startAnimation(buildHideAnimation(offset));
        }
      } else {
        // Without animation, any running animation is cancelled so the change shows at once.
        view.clearAnimation();
      }
      // Visibility changes right away rather than when the animation ends; INVISIBLE keeps the
      // hidden items in layout.
      view.setVisibility(show ? VISIBLE : INVISIBLE);
    }
  }

  public boolean isItemShow() {
    return mItemShow;
  }

  private Animation buildHideAnimation(int offset) {
    // Passing true makes both parts share the set's interpolator, set below; the 300 ms duration
    // and the start offset apply to the whole set.
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setDuration(300);
    animationSet.setStartOffset(offset);

    // Shrinks to half size around the view's own center while fading out.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 0.5F, 1F, 0.5F,
        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    animationSet.addAnimation(scaleAnimation);

    AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
    animationSet.addAnimation(alphaAnimation);

    animationSet.setInterpolator(new OvershootInterpolator(1.5F));
    return animationSet;
  }

  private Animation buildShowAnimation(int offset) {
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setDuration(300);
    animationSet.setStartOffset(offset);

    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F, 1F, 0.5F, 1F,
        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    animationSet.addAnimation(scaleAnimation);

    AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
    animationSet.addAnimation(alphaAnimation);

    // The tension is higher than the hide animation's 1.5, so items overshoot further before
    // settling at full size.
    animationSet.setInterpolator(new OvershootInterpolator(2.5F));
    return animationSet;
  }
}
