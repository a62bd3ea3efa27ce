// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Draws each data set as a polyline (filled below when asked), with plain axis labels and the marker of a tapped entry. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    public LineData getLineData() { return mData; }

    @Override
    protected void onTapped(float x, float y) {
        if (mData == null) return;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(pixelX(e.getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        highlightValue(best, true);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        drawLabels(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            // Only straight segments are drawn; the library also supports cubic and stepped modes
            // and draws circles and value texts when they are enabled.
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                else path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : 0f;
                Path fill = new Path(path);
                fill.lineTo(pixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), pixelY(fillY));
                fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), pixelY(fillY));
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setPathEffect(null);
                linePaint.setColor(set.getFillColor());
                // Fixed at 85, the library's default, ignoring the set's own fill alpha and any
                // fill drawable.
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            linePaint.setPathEffect(set instanceof LineDataSet ? ((LineDataSet) set).getDashPathEffect() : null);
            canvas.drawPath(path, linePaint);
        }
        drawHighlight(canvas);
    }

    private void drawLabels(Canvas canvas) {
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            labelPaint.setColor(mXAxis.getTextColor());
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = mViewPortHandler.contentBottom() + labelPaint.getTextSize() * 1.5f;
            for (float value : labelValues(mXAxis)) {
                canvas.drawText(mXAxis.getFormattedLabel(value), pixelX(value), y, labelPaint);
            }
        }
        // Right-axis labels, grid lines and axis lines are never drawn here, unlike the library.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            labelPaint.setColor(mAxisLeft.getTextColor());
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            float x = mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f);
            float phase = mAnimator.getPhaseY();
            mAnimator.setPhaseY(1f);
            for (float value : labelValues(mAxisLeft)) {
                canvas.drawText(mAxisLeft.getFormattedLabel(value), x, pixelY(value), labelPaint);
            }
            mAnimator.setPhaseY(phase);
        }
    }

    /** labelCount values evenly spread over the axis range (rounded to the granularity when that is on). */
    private static float[] labelValues(AxisBase axis) {
        int count = axis.getLabelCount();
        float min = axis.mAxisMinimum, max = axis.mAxisMaximum;
        float[] values = new float[count];
        float step = count > 1 ? (max - min) / (count - 1) : 0f;
        if (axis.isGranularityEnabled() && !axis.isForceLabelsEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        for (int i = 0; i < count; i++) values[i] = min + step * i;
        return values;
    }

    private void drawHighlight(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        for (Highlight high : mIndicesToHighlight) {
            if (high.getDataSetIndex() >= mData.getDataSetCount()) continue;
            ILineDataSet set = mData.getDataSetByIndex(high.getDataSetIndex());
            float x = pixelX(high.getX());
            float y = pixelY(high.getY());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            linePaint.setColor(set.getHighLightColor());
            // Only a vertical line is drawn, always 0.5dp wide; the library also draws a
            // horizontal line by default and uses the set's highlight line width.
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), linePaint);
            if (mDrawMarkers && mMarker != null) {
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (e.getX() == high.getX() && e.getY() == high.getY()) {
                        mMarker.refreshContent(e, high);
                        mMarker.draw(canvas, x, y);
                        break;
                    }
                }
            }
        }
    }
}
