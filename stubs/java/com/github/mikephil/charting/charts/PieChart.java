// A small stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.PieChart, written
// from its callers here: called members only, and getData to read back what it draws. A plain view
// that draws the slices (proportional to the values, coloured from the data set) with their values
// and x labels, the hole, the centre text, the description and a legend right of the chart; it can
// be turned by touch.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;
    private PieData mData;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mUsePercentValues;
    private boolean mRotationEnabled = true;
    private CharSequence mCenterText;
    private float mCenterTextSize;
    private String mDescription;
    private float mDescriptionTextSize;
    private float mRotationAngle = 270f;
    private float mPhase = 1f;
    private float mTouchAngle;
    private float mCenterX, mCenterY;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mCenterTextSize = 12f * mDensity;
        mDescriptionTextSize = 9f * mDensity;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the chart radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Radius of the half-transparent ring round the hole, in percent of the chart radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size * mDensity;
    }

    public void setCenterTextSizePixels(float size) {
        mCenterTextSize = size;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** Description text size in dp. */
    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size * mDensity;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Grows the slices in from nothing; the longer of the two durations is used. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Turning follows the finger only while it moves. The library also lets the chart spin on
        // after a fling and highlights a tapped slice; neither happens here.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - mCenterY, event.getX() - mCenterX));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mRotationAngle = (mRotationAngle + angle - mTouchAngle + 360f) % 360f;
            invalidate();
        }
        mTouchAngle = angle;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();
        float total = 0f;
        for (Entry e : entries) {
            total += e.getVal();
        }

        // Legend: a column at the right, one row per x label, then the data set's label.
        mPaint.setTextSize(mLegend.getTextSize() * mDensity);
        float box = 8f * mDensity;
        float boxToText = mLegend.getXEntrySpace() * mDensity;
        float rowHeight = mPaint.getFontSpacing() + mLegend.getYEntrySpace() * mDensity;
        float legendWidth = mPaint.measureText(set.getLabel()) + 2 * boxToText;
        for (String x : xVals) {
            legendWidth = Math.max(legendWidth, box + 2 * boxToText + mPaint.measureText(x.replace("\n", "")));
        }
        float legendLeft = getWidth() - legendWidth;
        float y = (getHeight() - rowHeight * (entries.size() + 1)) / 2f + rowHeight;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.getXIndex() < xVals.size()) {
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(legendLeft, y - box, legendLeft + box, y, mPaint);
                mPaint.setColor(Color.BLACK);
                canvas.drawText(xVals.get(e.getXIndex()).replace("\n", ""), legendLeft + box + boxToText, y, mPaint);
            }
            y += rowHeight;
        }
        mPaint.setColor(Color.BLACK);
        canvas.drawText(set.getLabel(), legendLeft, y, mPaint);

        // Description at the bottom right.
        mPaint.setTextSize(mDescriptionTextSize);
        float descriptionHeight = 0f;
        // When no description is set, nothing is drawn and no space is kept. MPAndroidChart 2.x
        // instead draws its default text "Description" until setDescription is called.
        if (mDescription != null) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 5f * mDensity, getHeight() - 5f * mDensity, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            descriptionHeight = mPaint.getFontSpacing() + 5f * mDensity;
        }

        // Slices.
        mCenterX = legendLeft / 2f;
        mCenterY = (getHeight() - descriptionHeight) / 2f;
        // No slice is ever selected here, so the shift only leaves an empty margin round the
        // chart. In the library, a highlighted slice is drawn moved outwards by this amount.
        float radius = Math.min(mCenterX, mCenterY) - set.getSelectionShift();
        if (radius <= 0f || total <= 0f) {
            return;
        }
        mOval.set(mCenterX - radius, mCenterY - radius, mCenterX + radius, mCenterY + radius);
        float start = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f * mPhase;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, start + set.getSliceSpace() / 2f, Math.max(sweep - set.getSliceSpace(), 0f), true, mPaint);
            start += sweep;
        }

        // Hole, its half-transparent ring and the centre text.
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(mCenterX, mCenterY, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(mCenterX, mCenterY, radius * mHoleRadius / 100f, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mDrawCenterText && mCenterText != null) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mCenterTextSize);
            canvas.drawText(mCenterText.toString(), mCenterX, mCenterY - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }

        // Values and x labels in the middle of each slice's ring.
        float textRadius = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTextSize(mData.getValueTextSize() * mDensity);
        start = mRotationAngle;
        for (Entry e : entries) {
            float sweep = e.getVal() / total * 360f * mPhase;
            double middle = Math.toRadians(start + sweep / 2f);
            float tx = mCenterX + textRadius * (float) Math.cos(middle);
            float ty = mCenterY + textRadius * (float) Math.sin(middle);
            float value = mUsePercentValues ? e.getVal() / total * 100f : e.getVal();
            // With no formatter, the float is printed by String.valueOf, so 12 shows as "12.0".
            // The library falls back to its own default formatter instead.
            String text = mData.getValueFormatter() != null
                    ? mData.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            canvas.drawText(text, tx, ty, mPaint);
            if (e.getXIndex() < xVals.size()) {
                for (String line : xVals.get(e.getXIndex()).split("\n")) {
                    ty += mPaint.getFontSpacing();
                    canvas.drawText(line, tx, ty, mPaint);
                }
            }
            start += sweep;
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
