// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
