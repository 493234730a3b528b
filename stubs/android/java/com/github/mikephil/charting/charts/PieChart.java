/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart: each entry of the data set is a slice whose angle is its share of the total,
 * starting at the top and going clockwise, painted in the data set's colours. The value and the
 * label of each slice are written on it unless switched off, and a white hole is cut in the middle
 * unless switched off. The data given is kept and read back with getData().
 */
public class PieChart extends View {

    /** The hole's radius as a share of the pie's radius. */
    private static final float HOLE_RADIUS = 0.5f;

    private PieData mData;
    private boolean mDrawHole = true;
    private boolean mDrawSliceText = true;
    private boolean mTouchEnabled = true;
    /** How much of each slice's angle is drawn, from 0 to 1; animateY runs it up to 1. */
    private float mPhaseY = 1f;

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    /** Whether each slice's label (its x value) is written on it. */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    /** Kept only: this chart does not react to touch either way. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Grows the slices from nothing to their full angle over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    /**
     * Draws only the slices, the hole and the slice text. MPAndroidChart also draws a legend and a
     * description by default, which this stub leaves out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where MPAndroidChart writes its no-data text.
        if (mData == null) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) {
            return;
        }

        RectF content = mViewPortHandler.getContentRect();
        float left = content.left + getPaddingLeft();
        float top = content.top + getPaddingTop();
        float right = content.right - getPaddingRight();
        float bottom = content.bottom - getPaddingBottom();
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        mCircleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        List<Entry> entries = dataSet.getYVals();
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360f * mPhaseY;
            mSlicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mSlicePaint);
            angle += sweep;
        }

        if (mDrawHole) {
            // Only the hole is drawn here. By default MPAndroidChart also draws a half-transparent
            // circle a little wider than the hole.
            canvas.drawCircle(centerX, centerY, radius * HOLE_RADIUS, mHolePaint);
        }

        if (!dataSet.isDrawValuesEnabled() && !mDrawSliceText) {
            return;
        }
        // Text sits halfway across the ring left by the hole, or a bit past half the radius.
        float textRadius = mDrawHole ? radius * (1f + HOLE_RADIUS) / 2f : radius * 0.6f;
        float lineHeight = mTextPaint.getFontSpacing();
        ValueFormatter formatter = dataSet.getValueFormatter();
        List<String> xVals = mData.getXVals();
        angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = entry.getVal() / sum * 360f * mPhaseY;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) (textRadius * Math.cos(middle));
                float y = centerY + (float) (textRadius * Math.sin(middle));
                if (dataSet.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(entry.getVal(), entry, 0, mViewPortHandler)
                            : mDefaultFormat.format(entry.getVal());
                    canvas.drawText(text, x, y, mTextPaint);
                    y += lineHeight;
                }
                if (mDrawSliceText && entry.getXIndex() < xVals.size()) {
                    canvas.drawText(xVals.get(entry.getXIndex()), x, y, mTextPaint);
                }
            }
            angle += sweep;
        }
    }
}
