/*
 * Frame layout that forces its own size to a width:height ratio parsed from XML. The ratio string
 * is parsed once at construction. onMeasure then turns one side of the parent's spec into an exact
 * spec for the other side, according to the mode, before FrameLayout measures normally.
 */
package ashy.earl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ashy.earl.common.R;

/**
 * layout比例<br>
 * rl_ratio为"宽:高", rl_ratio_mode决定以宽、高或精确的一边为准
 */
public class RatioLayout extends FrameLayout {

    private static final float DEFAULT_RATIO = 1.0f;
    private static final String DEFAULT_RATIO_STR = "1" + ":" + "1";
    /**
     * Mode values read from rl_ratio_mode. Match-side is the default.
     */
    private static final int RATIO_MODE_FIT_HEIGHT = 1;
    private static final int RATIO_MODE_FIT_WIDTH = 0;
    private static final int RATIO_MODE_FIT_MATCH_SIDE = 2;

    private float mRatio = -1f;
    private int mRatioMode;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context, 0);
    }

    private void init(AttributeSet attrs, Context context, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout, defStyle, 0);
        mRatioMode = attributes.getInt(R.styleable.RatioLayout_rl_ratio_mode, RATIO_MODE_FIT_MATCH_SIDE);
        String ratioStr = attributes.getString(R.styleable.RatioLayout_rl_ratio);
        if (TextUtils.isEmpty(ratioStr)) {
            ratioStr = DEFAULT_RATIO_STR;
        }
        // Anything other than two integers separated by one colon falls back to 1. For example,
        // "16:9" gives about 1.78, while "16:9:1" or "a:b" gives 1.
        String[] split = ratioStr.split(":");
        if (split.length != 2) {
            mRatio = DEFAULT_RATIO;
        } else {
            try {
                int w = Integer.valueOf(split[0]);
                int h = Integer.valueOf(split[1]);
                mRatio = w / (float) h;
            } catch (NumberFormatException e) {
                mRatio = DEFAULT_RATIO;
            }
        }
        attributes.recycle();
    }

    /**
     * @param widthMeasureSpec  example MeasureSpec.EXACTLY and 100
     * @param heightMeasureSpec example MeasureSpec.EXACTLY and 100
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio == -1f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Match-side follows whichever side is exact, checking width first. If neither side is
        // exact, the specs are left unchanged.
        if (mRatioMode == RATIO_MODE_FIT_MATCH_SIDE) {
            if (widthMode == MeasureSpec.EXACTLY) {
                // For example, with ratio 2:1 an exact width of 300 gives an exact height of 150.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * mRatio), MeasureSpec.EXACTLY);
            }
        } else if (mRatioMode == RATIO_MODE_FIT_WIDTH) {
            // Fit-width always derives the height from the width size, whatever the width mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY);
        } else if (mRatioMode == RATIO_MODE_FIT_HEIGHT) {
            // Fit-height works the other way round: the width is the height times the ratio.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
