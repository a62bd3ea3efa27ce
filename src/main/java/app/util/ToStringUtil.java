package app.util;

/** Ends a toString() that is built with a StringBuilder. */
public final class ToStringUtil {
    private ToStringUtil() {
    }

    /** Appends value and then suffix to builder and returns the built string. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
