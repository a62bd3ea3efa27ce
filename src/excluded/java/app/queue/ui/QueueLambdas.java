/*
 * Wraps the label functions in a_2 objects, each built from a fixed int, a Function2 and false,
 * and exposes them as static constants.
 */
package app.queue.ui;

import j0.a_2;

public abstract class QueueLambdas {

    /**
     * The constant numbers don't follow the lambda indices. Composable1 to Composable8 hold
     * Lambda3 to Lambda10, and Composable9 and Composable10 hold the icon cases Lambda1 and
     * Lambda2. Check the pairing before editing either side.
     */
    public static final a_2 Composable0 = new a_2(-2030696695, QueueLabelLambda.Lambda0, false);
    public static final a_2 Composable1 = new a_2(517252810, QueueLabelLambda.Lambda3, false);
    public static final a_2 Composable2 = new a_2(-926103950, QueueLabelLambda.Lambda4, false);
    public static final a_2 Composable3 = new a_2(-477988365, QueueLabelLambda.Lambda5, false);
    public static final a_2 Composable4 = new a_2(-1814141487, QueueLabelLambda.Lambda6, false);
    public static final a_2 Composable5 = new a_2(-1366025902, QueueLabelLambda.Lambda7, false);
    public static final a_2 Composable6 = new a_2(1053563009, QueueLabelLambda.Lambda8, false);
    public static final a_2 Composable7 = new a_2(-1023593672, QueueLabelLambda.Lambda9, false);
    public static final a_2 Composable8 = new a_2(-840592607, QueueLabelLambda.Lambda10, false);
    public static final a_2 Composable9 = new a_2(363341458, QueueLabelLambda.Lambda1, false);
    public static final a_2 Composable10 = new a_2(316710537, QueueLabelLambda.Lambda2, false);
    /**
     * The only entry whose function is not a QueueLabelLambda.
     */
    public static final a_2 Composable11 = new a_2(256193804, ButtonComposable.INSTANCE, false);
}
