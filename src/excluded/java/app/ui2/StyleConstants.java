package app.ui2;

/**
 * Composable lambdas wrapping the content lambdas of {@link AppStartDestination}.
 */
public abstract class StyleConstants {
    /**
     * Reading AppStartDestination's fields here initializes that class first.
     */
    public static final j0.a_2 primaryStyle = new j0.a_2(-353579960, AppStartDestination.primaryContent, false);

    public static final j0.a_2 secondaryStyle = new j0.a_2(-838525209, AppStartDestination.secondaryContent, false);
}
