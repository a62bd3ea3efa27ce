// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** the colour that means "no colour" */
    public static final int COLOR_NONE = 0x00112233;
}
