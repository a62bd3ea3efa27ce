/*
 * Holds four composable wrappers created once, when the class is first loaded. Each wraps a shared
 * content singleton, so callers reuse the same instances.
 */
package accounts;

public abstract class ComposableSingletons {
    public static final j0.a_2 dividerLambda;
    public static final j0.a_2 headerLambda;
    public static final j0.a_2 labelLambda;
    public static final j0.a_2 spacerLambda;

    static {
        ContentLambda headerContent = ContentLambda.HEADER;
        headerLambda = new j0.a_2(915712523, headerContent, false);
        ContentLambda labelContent = ContentLambda.LABEL;
        labelLambda = new j0.a_2(-1325277677, labelContent, false);
        // SPACER falls through to ContentLambda's default branch, so spacerLambda draws the star
        // icon.
        ContentLambda spacerContent = ContentLambda.SPACER;
        spacerLambda = new j0.a_2(135985436, spacerContent, false);
        ButtonContent dividerContent = ButtonContent.INSTANCE;
        dividerLambda = new j0.a_2(-1629173613, dividerContent, false);
    }
}
