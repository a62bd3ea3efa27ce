// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();
    int getValueLineColor();
    boolean isUsingSliceColorAsValueLineColor();
    float getValueLinePart1OffsetPercentage();
}
