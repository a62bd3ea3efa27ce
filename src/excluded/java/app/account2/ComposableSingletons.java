/*
 * Holds one shared composable lambda that wraps the first preview and is built once when the class
 * initializes.
 */
package app.account2;

import app.composable.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambdaOne = new ComposableLambda(-911742553,
            PreviewLambda.PREVIEW_ONE, false);

    static {
        new ComposableLambda(-2006279272, PreviewLambda.PREVIEW_TWO, false);
    }
}
