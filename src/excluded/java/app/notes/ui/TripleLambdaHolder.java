/*
 * Builds three j0.a_2 values once at class load, wrapping ButtonLabelContent.labelSeven,
 * labelEight and labelNine as lambdaPrimary, lambdaSecondary and lambdaTertiary, each with a
 * distinct integer.
 */
package app.notes.ui;

import j0.a_2;

public abstract class TripleLambdaHolder {
    public static final a_2 lambdaPrimary;
    public static final a_2 lambdaSecondary;
    public static final a_2 lambdaTertiary;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.labelSeven;
        lambdaPrimary = new a_2(-1297530007, buttonLabelContent, false);
        ButtonLabelContent buttonLabelContent2 = ButtonLabelContent.labelEight;
        lambdaSecondary = new a_2(-1865502230, buttonLabelContent2, false);
        ButtonLabelContent buttonLabelContent3 = ButtonLabelContent.labelNine;
        lambdaTertiary = new a_2(767993875, buttonLabelContent3, false);
    }
}
