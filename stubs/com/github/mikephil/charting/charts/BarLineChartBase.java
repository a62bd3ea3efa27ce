// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Charts with x and y axes; the axis ranges follow the data. Scale and drag are only kept as settings. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mHighlightPerDragEnabled = true;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void calculateOffsets() {
        // Both y axes get the combined data range plus 10% on each side, recomputed on every call;
        // the library sizes each axis from its own data sets and keeps a fixed axis minimum or
        // maximum.
        if (mData != null && mData.getEntryCount() > 0) {
            float yMin = mData.getYMin(), yMax = mData.getYMax();
            float space = Math.abs(yMax - yMin) * 0.1f;
            if (space == 0f) space = Math.max(mAxisLeft.getGranularity(), 1f);
            for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
                axis.mAxisMinimum = yMin - space;
                axis.mAxisMaximum = yMax + space;
            }
            mXAxis.mAxisMinimum = mData.getXMin();
            mXAxis.mAxisMaximum = mData.getXMax();
        }
        // Fixed margins, with 40dp per enabled y axis and 20dp for the x axis; the library
        // measures the label widths and makes room for the legend.
        float offset = Utils.convertDpToPixel(10f);
        float labels = Utils.convertDpToPixel(40f);
        mViewPortHandler.restrainViewPort(
                offset + getExtraLeftOffset() + (mAxisLeft.isEnabled() ? labels : 0f),
                offset + getExtraTopOffset(),
                offset + getExtraRightOffset() + (mAxisRight.isEnabled() ? labels : 0f),
                offset + getExtraBottomOffset() + (mXAxis.isEnabled() ? labels / 2f : 0f));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }

    public float getYChartMin() { return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum); }
    public float getYChartMax() { return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum); }

    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setDragEnabled(boolean enabled) { mDragXEnabled = enabled; mDragYEnabled = enabled; }
    public boolean isDragEnabled() { return mDragXEnabled || mDragYEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }

    /** Resets any zoom; the stand-in never zooms, so it only redraws. */
    public void fitScreen() { invalidate(); }

    /** x on screen of a value x. */
    protected float pixelX(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float fraction = range == 0f ? 0.5f : (x - mXAxis.mAxisMinimum) / range;
        return mViewPortHandler.contentLeft() + fraction * mViewPortHandler.contentWidth();
    }

    /** y on screen of a value y (scaled by the y animation phase). */
    protected float pixelY(float y) {
        float min = mAxisLeft.mAxisMinimum;
        float range = mAxisLeft.mAxisMaximum - min;
        float fraction = range == 0f ? 0.5f : (y * mAnimator.getPhaseY() - min) / range;
        return mViewPortHandler.contentBottom() - fraction * mViewPortHandler.contentHeight();
    }
}
