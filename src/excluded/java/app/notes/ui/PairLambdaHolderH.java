/*
 * Builds two j0.a_2 values once at class load: lambdaPrimary wraps ButtonLabelContent.labelThree
 * and lambdaSecondary wraps labelFour, each with its own integer.
 */
package app.notes.ui;

import j0.a_2;

public abstract class PairLambdaHolderH {
    public static final a_2 lambdaPrimary;
    public static final a_2 lambdaSecondary;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.labelThree;
        lambdaPrimary = new a_2(-200243929, buttonLabelContent, false);
        ButtonLabelContent buttonLabelContent2 = ButtonLabelContent.labelFour;
        lambdaSecondary = new a_2(-133751202, buttonLabelContent2, false);
    }
}
