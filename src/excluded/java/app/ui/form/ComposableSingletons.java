/*
 * Creates five ComposableLambda instances once, at class initialisation, each wrapping one of the
 * five shared ScreenContentLambda variants. Every caller therefore reuses the same objects instead
 * of building a lambda on each composition.
 */
package app.ui.form;

import composition.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;

    static {
        ScreenContentLambda screenContentLambda = ScreenContentLambda.BACK_ICON;
        // Each wrapper pairs a fixed integer key with one variant, and each key appears only once
        // here. Keeping key and variant together means every key maps to a single content block.
        lambda1 = new ComposableLambda(-2084950491, screenContentLambda, false);
        ScreenContentLambda screenContentLambda2 = ScreenContentLambda.TITLE;
        lambda2 = new ComposableLambda(-1822752524, screenContentLambda2, false);
        ScreenContentLambda screenContentLambda3 = ScreenContentLambda.SUBTITLE;
        lambda3 = new ComposableLambda(-1511035717, screenContentLambda3, false);
        ScreenContentLambda screenContentLambda4 = ScreenContentLambda.ACTION;
        lambda4 = new ComposableLambda(1143070792, screenContentLambda4, false);
        ScreenContentLambda screenContentLambda5 = ScreenContentLambda.FALLBACK;
        lambda5 = new ComposableLambda(1624265385, screenContentLambda5, false);
    }
}
