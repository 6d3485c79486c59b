/*
 * Bottom tab item that shows an icon, a title and an unread-count badge, and cross-fades between
 * its selected and unselected looks. The constructor inflates the child views first, then reads
 * the icons and text colors from XML, because reading the attributes writes into those views.
 * setFocusProgress drives both the icon fade and the title color blend from one 0-255 value, and
 * setFocused sets it to either end. The index is only stored for the caller.
 */
package ashy.earl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ashy.earl.common.R;

/**
 * 底部TAB的ITEM<br>
 * attributes<br>
 * <ol>
 * <li>ti_text - TAB的title</li>
 * <li>ti_drawable_focus / ti_drawable_unfocus - TAB在选中/未选状态下的图标</li>
 * <li>ti_textcolor_focus / ti_textcolor_unfocus - TAB在选中/未选状态下的文字颜色</li>
 * </ol>
 */
public class EarlTabItem extends RelativeLayout {

    private ImageView mImgIcon;
    private TextView mNumber;
    private TextView mName;
    private int mIndex;

    private Drawable mFocusDrawable;
    private Drawable mUnFocusDrawable;
    private int mFocusTextColor;
    private int mUnFocusTextColor;

    public EarlTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
        initAttributes(context, attrs);
        // Starts with the badge hidden.
        showNumber(0);
    }

    /**
     * 初始化界面
     *
     * @param context context
     */
    private void initWidget(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_earltabitem, this, true);

        this.mImgIcon = (ImageView) findViewById(R.id.icon);
        this.mNumber = (TextView) findViewById(R.id.number);
        this.mName = (TextView) findViewById(R.id.name);

    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.EarlTabItem);
        if (attr != null) {
            try {
                mFocusDrawable = attr.getDrawable(R.styleable.EarlTabItem_ti_drawable_focus);
                mUnFocusDrawable = attr.getDrawable(R.styleable.EarlTabItem_ti_drawable_unfocus);
                // Both icons are stacked in one drawable and stay referenced by the fields, so
                // changing their alpha later fades the layers shown in the ImageView.
                LayerDrawable drawable = new LayerDrawable(new Drawable[]{mFocusDrawable, mUnFocusDrawable});
                mImgIcon.setImageDrawable(drawable);

                mName.setText(attr.getText(R.styleable.EarlTabItem_ti_text));

                // The fallback colors apply when the attribute is absent from XML.
                mFocusTextColor = attr.getColor(R.styleable.EarlTabItem_ti_textcolor_focus, 0xFFFF761B);
                mUnFocusTextColor = attr.getColor(R.styleable.EarlTabItem_ti_textcolor_unfocus, 0xFFC8C8C8);
            } finally {
                attr.recycle();
            }
        }
    }

    /**
     * 更新总未读数量
     *
     * @param number 全部未读数量
     */
    public void showNumber(int number) {
        // Zero or negative counts hide the badge but keep its space, since an INVISIBLE view still
        // takes part in layout.
        this.mNumber.setVisibility(number <= 0 ? INVISIBLE : VISIBLE);
        this.mNumber.setText(String.valueOf(number));
    }

    /**
     * 选中和未选中之间的过渡动画
     *
     * @param progress 0 - 255
     */
    public void setFocusProgress(int progress) {
        if (progress < 0)
            progress = 0;
        else if (progress > 255)
            progress = 255;

        // The two alphas always sum to 255, so at 255 only the focus icon shows and at 0 only the
        // unfocus icon shows.
        mFocusDrawable.setAlpha(progress);
        mUnFocusDrawable.setAlpha(0xFF - progress);
        mImgIcon.getDrawable().invalidateSelf();

        int color = evaluate(progress, mUnFocusTextColor, mFocusTextColor);
        mName.setTextColor(color);
    }

    /**
     * Blends two ARGB colors channel by channel: fraction 0 gives startValue and 255 gives
     * endValue. For example, with a red channel going from 0 to 100 and fraction 51, fp is 0.2 and
     * the result's red is 20.
     */
    public int evaluate(int fraction, int startValue, int endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        float fp = (float) (fraction) / 255.f;
        return (int) ((startA + (int) (fp * (endA - startA))) << 24) |
                (int) ((startR + (int) (fp * (endR - startR))) << 16) |
                (int) ((startG + (int) (fp * (endG - startG))) << 8) |
                (int) ((startB + (int) (fp * (endB - startB))));
    }

    public void setFocused(boolean focused) {
        setFocusProgress(focused ? 0xFF : 0);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
