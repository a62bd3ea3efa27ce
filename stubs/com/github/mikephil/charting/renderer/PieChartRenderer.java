// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the slices, the hole with its centre text, and the entry labels. */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mEntryLabelsPaint;
    protected Paint mCenterTextPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(30f);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(36f);
    }

    public Paint getPaintHole() { return mHolePaint; }
    public Paint getPaintCenterText() { return mCenterTextPaint; }
    public Paint getPaintEntryLabels() { return mEntryLabelsPaint; }

    protected float getSliceSpace(IPieDataSet dataSet) { return dataSet.getSliceSpace(); }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        RectF box = new RectF(center.x - r, center.y - r, center.x + r, center.y + r);
        float[] drawAngles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        int index = 0;
        // Every set is drawn as plain touching wedges, whether visible or not. The library skips
        // hidden or empty sets and leaves the data set's slice space between slices.
        for (IPieDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                float sweep = drawAngles[index] * mAnimator.getPhaseX();
                mRenderPaint.setColor(set.getColor(j));
                c.drawArc(box, angle * mAnimator.getPhaseY(), sweep * mAnimator.getPhaseY(), true, mRenderPaint);
                angle += sweep;
                index++;
            }
        }
        MPPointF.recycleInstance(center);
    }

    /**
     * Only entry labels are drawn here, all at one radius, and nothing at all when entry labels
     * are off. The library also draws each entry's formatted value and honours outside-slice
     * positions with their value lines.
     */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null || !mChart.isDrawEntryLabelsEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        float r = mChart.getRadius();
        float labelRadius = mChart.isDrawHoleEnabled()
                ? r - (r - r * mChart.getHoleRadius() / 100f) / 2f
                : r - r / 10f * 3.6f;
        float[] drawAngles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        int index = 0;
        for (IPieDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                float middle = angle + drawAngles[index] / 2f;
                PieEntry entry = set.getEntryForIndex(j);
                String label = entry.getLabel();
                if (!TextUtils.isEmpty(label)) {
                    double theta = Math.toRadians(middle * mAnimator.getPhaseY());
                    c.drawText(label, center.x + labelRadius * (float) Math.cos(theta),
                            center.y + labelRadius * (float) Math.sin(theta), mEntryLabelsPaint);
                }
                angle += drawAngles[index];
                index++;
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        if (mChart.isDrawHoleEnabled()) {
            c.drawCircle(center.x, center.y, mChart.getRadius() * mChart.getHoleRadius() / 100f, mHolePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (!TextUtils.isEmpty(text)) {
            float y = center.y - (mCenterTextPaint.descent() + mCenterTextPaint.ascent()) / 2f;
            c.drawText(text.toString(), center.x, y, mCenterTextPaint);
        }
    }

    /**
     * Draws nothing here, whereas the library redraws each highlighted slice pushed outward.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) { }
}
