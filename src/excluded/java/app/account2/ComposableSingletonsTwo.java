/*
 * Holds two shared composable lambdas, built once at class load, that wrap the header and footer
 * item renderers.
 */
package app.account2;

import app.composable.ComposableLambda;

public abstract class ComposableSingletonsTwo {
    public static final ComposableLambda lambdaOne = new ComposableLambda(-1280343672,
            LazyItemRenderer.HeaderItem, false);

    public static final ComposableLambda lambdaTwo = new ComposableLambda(667467711,
            LazyItemRenderer.FooterItem, false);
}
