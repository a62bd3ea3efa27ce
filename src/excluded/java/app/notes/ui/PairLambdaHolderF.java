/*
 * Builds two j0.a_2 values once at class load: lambdaPrimary wraps ButtonLabelContent.labelZero
 * and lambdaSecondary wraps labelOne, each with its own integer.
 */
package app.notes.ui;

import j0.a_2;

public abstract class PairLambdaHolderF {
    public static final a_2 lambdaPrimary;
    public static final a_2 lambdaSecondary;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.labelZero;
        lambdaPrimary = new a_2(297091611, buttonLabelContent, false);
        ButtonLabelContent buttonLabelContent2 = ButtonLabelContent.labelOne;
        lambdaSecondary = new a_2(-110932004, buttonLabelContent2, false);
    }
}
