/*
 * Linear layout whose measured size keeps a width/height ratio. The exact side sets the other one,
 * and LinearLayout then measures with the adjusted specs.
 */
package ashy.earl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ashy.earl.common.R;

/**
 * linearlayout比例<br>
 * 以精确的一边为准, 按riv_ratio(宽/高)算出另一边
 */
public class RatioLinearLayout extends LinearLayout {

    private float mRatio = 10f;

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context, 0);
    }

    private void init(AttributeSet attrs, Context context, int defStyle) {
        // Reads riv_ratio from the RatioImageView attribute set, using 1.7 when it is absent, and
        // replaces the field's initial value.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyle, 0);
        mRatio = attributes.getFloat(R.styleable.RatioImageView_riv_ratio, 1.7f);
        attributes.recycle();
    }

    /**
     * @param widthMeasureSpec  example MeasureSpec.EXACTLY and 100
     * @param heightMeasureSpec example MeasureSpec.EXACTLY and 100
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width wins when both sides are exact. When neither is exact, the specs pass through
        // unchanged. For example, with a ratio of 2.5 an exact width of 250 gives an exact height
        // of 100.
        if (widthMode == MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
