/*
 * Wraps ButtonLabelContent.labelTwo in a single j0.a_2, built once when the class loads.
 */
package app.notes.ui;

import j0.a_2;

public abstract class LambdaHolderG {
    public static final a_2 lambda;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.labelTwo;
        lambda = new a_2(-2011885990, buttonLabelContent, false);
    }
}
