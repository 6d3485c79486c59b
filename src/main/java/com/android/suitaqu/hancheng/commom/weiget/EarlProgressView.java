/*
 * Draws a circular progress ring: a full track circle, with a clockwise arc from the top drawn
 * over it whose sweep is the progress as a percent of 360 degrees. init sets the colors, the
 * progress and a 2dp stroke. onMeasure makes the view square and insets the arc rectangle by half
 * the stroke. onDraw reuses one Paint and switches its color between the two passes.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.suitaqu.hancheng.R;

/**
 * 可以设置颜色的环形ProgressBar
 * 关于画笔宽度的处理是，按照画笔中心点计算
 */
public class EarlProgressView extends View {

  private int mTrackColor;
  private int mProgressColor;
  /**
   * onDraw reads this as a percent using integer math, 360 * mProgress / 100: 25 gives 90 degrees
   * and 33 gives 118.
   */
  private int mProgress;
  /**
   * Side of the square set in onMeasure; onDraw uses it to find the circle center.
   */
  private int mSize;

  private Paint mPaint = new Paint();
  private RectF mRect = new RectF();

  public EarlProgressView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public EarlProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public EarlProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    if (attrs == null) {
      // Without attributes, the progress keeps its field default of 0.
      mTrackColor = Color.GRAY;
      mProgressColor = Color.GREEN;
    } else {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EarlProgressView,
          defStyleAttr, 0);
      try {
        // indices: 0 track color, 1 progress color, 2 progress
        mTrackColor = ta.getColor(0, Color.GRAY);
        mProgressColor = ta.getColor(1, Color.GREEN);
        mProgress = ta.getInteger(2, 0);
      } finally {
        ta.recycle();
      }
    }

    float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
        getResources().getDisplayMetrics());

    mPaint.setStrokeWidth(strokeWidth);
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.STROKE);
  }

  public void setProgress(int progress) {
    // Redraws only when the value actually changes.
    if (mProgress != progress) {
      mProgress = progress;
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Takes the smaller of the two spec sizes whatever the spec modes, so the view is always
    // square.
    int size = Math.min(width, height);
    setMeasuredDimension(size, size);

    float strokeWidth = mPaint.getStrokeWidth();
    float padding = strokeWidth / 2;
    mSize = size;

    // The inset of half a stroke keeps the arc's outer edge inside the view and matches the circle
    // radius used in onDraw.
    mRect.set(padding, padding, size - padding, size - padding);

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float center    = mSize / 2F;

    // The stroke is drawn centered on the path, so subtract half the stroke width from the radius.
    float radius = center - mPaint.getStrokeWidth() / 2;

    // Draw background
    mPaint.setColor(mTrackColor);
    // The track is drawn first so the progress arc paints over it.
    canvas.drawCircle(center, center, radius, mPaint);

    // Draw to progress
    mPaint.setColor(mProgressColor);
    // Full circle is 360 degrees
    float progressAngle = 360 * mProgress / 100;
    // -90 start from the arc that is top center
    canvas.drawArc(mRect, -90, progressAngle, false, mPaint);
  }
}
