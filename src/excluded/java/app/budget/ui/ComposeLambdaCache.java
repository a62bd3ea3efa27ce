package app.budget.ui;

/**
 * Holds five shared j0.a_2 wrappers, each built once with a fixed int key, a renderer instance and
 * false. Names differ from contents: BUTTON_LAMBDA wraps SUBTITLE_TEXT and FOOTER_LAMBDA wraps
 * ICON.
 */
public abstract class ComposeLambdaCache {
    public static final j0.a_2 TITLE_LAMBDA = new j0.a_2(-259650614, StringResourceRenderer.TITLE_TEXT, false);
    public static final j0.a_2 SUBTITLE_LAMBDA = new j0.a_2(-944471950, ButtonContentLambda.PRIMARY, false);
    public static final j0.a_2 ICON_LAMBDA = new j0.a_2(904137581, ButtonContentLambda.SECONDARY, false);
    public static final j0.a_2 BUTTON_LAMBDA = new j0.a_2(936107542, StringResourceRenderer.SUBTITLE_TEXT, false);
    public static final j0.a_2 FOOTER_LAMBDA = new j0.a_2(1620707870, StringResourceRenderer.ICON, false);
}
