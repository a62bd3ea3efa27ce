// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): called members only.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInSine =
            input -> -(float) Math.cos(input * (Math.PI / 2f)) + 1f;

    public static final EasingFunction EaseInOutExpo = input -> {
        if (input == 0f) return 0f;
        if (input == 1f) return 1f;
        input *= 2f;
        if (input < 1f) return 0.5f * (float) Math.pow(2f, 10f * (input - 1f));
        return 0.5f * (-(float) Math.pow(2f, -10f * (input - 1f)) + 2f);
    };
}
