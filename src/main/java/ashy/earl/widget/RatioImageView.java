/*
 * Image view that, when riv_ratio (width / height) is set, picks the largest size with that ratio
 * inside the offered width and height. Without a ratio it measures as usual.
 */
package ashy.earl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import ashy.earl.common.R;
import ashy.earl.imageloader.NetworkImageView;

/**
 * 按riv_ratio(宽/高)在可用空间内等比缩放的图片, 未设置时按普通方式测量
 */
public class RatioImageView extends NetworkImageView {

    /**
     * -1 marks an unset ratio and is also the default read from XML.
     */
    private float mRatio = -1f;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context, 0);
    }

    private void init(AttributeSet attrs, Context context, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyle, 0);
        mRatio = attributes.getFloat(R.styleable.RatioImageView_riv_ratio, -1f);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio == -1f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Uses the spec sizes whatever their mode, except that an unspecified height always takes
        // the width branch.
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        float contentRatio = contentWidth / (float) contentHeight;
        int width;
        int height;

        // A ratio at least as wide as the space fills the width. For example, with 300 by 400
        // offered (0.75) and ratio 1.5, the size is 300 by 200; with ratio 0.5 it is 200 by 400.
        if (mRatio >= contentRatio || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = contentWidth;
            height = (int) ((float) width / mRatio);
        } else {
            height = contentHeight;
            width = (int) ((float) height * mRatio);
        }
        setMeasuredDimension(width, height);
    }
}
