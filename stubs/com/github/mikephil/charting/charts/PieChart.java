// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** A pie (ring with a hole by default) of the data's slices, drawn by its renderer. */
public class PieChart extends Chart<PieData> {
    private float[] mDrawAngles = new float[1];
    private float[] mAbsoluteAngles = new float[1];
    private float mRotationAngle = 270f;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole = false;
    private boolean mDrawRoundedSlices = false;
    private CharSequence mCenterText = "";
    protected float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;

    public PieChart(Context context) { super(context); init(); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    /**
     * onTapped is not overridden, so a tap never highlights a slice and touch never spins the pie;
     * the library does both.
     */
    private void init() { mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler); }

    @Override
    protected void calculateOffsets() {
        float offset = Utils.convertDpToPixel(10f);
        mViewPortHandler.restrainViewPort(offset + getExtraLeftOffset(), offset + getExtraTopOffset(),
                offset + getExtraRightOffset(), offset + getExtraBottomOffset());
        if (mData == null) return;
        int count = mData.getEntryCount();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float total = 0f;
        for (IPieDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) total += Math.abs(set.getEntryForIndex(j).getY());
        }
        int index = 0;
        for (IPieDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                mDrawAngles[index] = total == 0f ? 0f : Math.abs(set.getEntryForIndex(j).getY()) / total * 360f;
                mAbsoluteAngles[index] = (index == 0 ? 0f : mAbsoluteAngles[index - 1]) + mDrawAngles[index];
                index++;
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // No marker is drawn for highlighted slices, unlike the library, which draws the chart's
        // marker at each highlight.
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    public float getRadius() { return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f; }
    public float[] getDrawAngles() { return mDrawAngles; }
    public float[] getAbsoluteAngles() { return mAbsoluteAngles; }
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationAngle(float angle) { mRotationAngle = ((angle % 360f) + 360f) % 360f; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setHoleColor(int color) { ((PieChartRenderer) mRenderer).getPaintHole().setColor(color); }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawSlicesUnderHoleEnabled() { return mDrawSlicesUnderHole; }
    public boolean isDrawRoundedSlicesEnabled() { return mDrawRoundedSlices; }
    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public void setEntryLabelColor(int color) { ((PieChartRenderer) mRenderer).getPaintEntryLabels().setColor(color); }
    public CharSequence getCenterText() { return mCenterText; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }
    public void setCenterTextColor(int color) { ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color); }
    public void setCenterTextSizePixels(float sizePixels) { ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(sizePixels); }
}
