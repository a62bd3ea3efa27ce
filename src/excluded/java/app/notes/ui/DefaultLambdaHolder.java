/*
 * Wraps SkipLambda.instance once, at class load, for ComposeContainerView's non-1 variants.
 */
package app.notes.ui;

import j0.a_2;

public abstract class DefaultLambdaHolder {
    public static final a_2 lambda;

    static {
        SkipLambda skipLambda = SkipLambda.instance;
        lambda = new a_2(-1145632663, skipLambda, false);
    }
}
