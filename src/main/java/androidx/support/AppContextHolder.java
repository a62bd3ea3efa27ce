package androidx.support;

import android.content.Context;

/**
 * Holds the application Context for code that has no other way to reach it. It holds none until
 * {@link #setContext} is given one.
 */
public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    /** The held Context, or null when none was set yet. */
    public static Context getAppContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }
}
