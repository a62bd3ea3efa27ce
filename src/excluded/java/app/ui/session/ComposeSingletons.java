/*
 * Holds one shared j0.a_2 wrapper around SessionCallback.INSTANCE, built once with a fixed key.
 */
package app.ui.session;

public abstract class ComposeSingletons {
    public static final j0.a_2 sessionCallbackLambda = new j0.a_2(973048765, SessionCallback.INSTANCE, false);
}
