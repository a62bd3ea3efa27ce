/*
 * Keeps a single composable wrapper around TextContent, created once at class load.
 */
package budgets;

public abstract class ComposableHolder {
    public static final j0.a_2 lambda;

    static {
        TextContent textContent = TextContent.instance;
        lambda = new j0.a_2(-2102172428, textContent, false);
    }
}
