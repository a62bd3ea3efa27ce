/*
 * Builds two j0.a_2 values once at class load: lambdaPrimary wraps ButtonLabelContent.labelFive
 * and lambdaSecondary wraps labelSix, each with its own integer.
 */
package app.notes.ui;

import j0.a_2;

public abstract class PairLambdaHolderI {
    public static final a_2 lambdaPrimary;
    public static final a_2 lambdaSecondary;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.labelFive;
        lambdaPrimary = new a_2(225302831, buttonLabelContent, false);
        ButtonLabelContent buttonLabelContent2 = ButtonLabelContent.labelSix;
        lambdaSecondary = new a_2(264333222, buttonLabelContent2, false);
    }
}
