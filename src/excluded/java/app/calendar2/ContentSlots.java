/*
 * Builds seven static a_2 values once, when the class is initialised. Each one pairs a
 * ScreenContentLambda singleton with a fixed integer and false.
 */
package app.calendar2;

import j0.a_2;

/**
 * Holds the composable lambdas built from the {@link ScreenContentLambda} instances.
 */
public abstract class ContentSlots {

    public static final a_2 slotStyle0;

    public static final a_2 slotStyle1;

    public static final a_2 slotStyle2;

    public static final a_2 slotStyle3;

    public static final a_2 slotStyle4;

    public static final a_2 slotStyle5;

    public static final a_2 slotStyle6;

    static {
        // Reading ScreenContentLambda.slotZero triggers that class's initialisation, so every slot
        // singleton exists before it is wrapped here. Each slotStyleN wraps the singleton whose
        // index is N, and that index decides which branch its invoke runs.
        ScreenContentLambda slotZero = ScreenContentLambda.slotZero;
        slotStyle0 = new a_2(-1446474673, slotZero, false);
        ScreenContentLambda slotOne = ScreenContentLambda.slotOne;
        slotStyle1 = new a_2(1239401023, slotOne, false);
        ScreenContentLambda slotTwo = ScreenContentLambda.slotTwo;
        slotStyle2 = new a_2(728388864, slotTwo, false);
        ScreenContentLambda slotThree = ScreenContentLambda.slotThree;
        slotStyle3 = new a_2(1681538093, slotThree, false);
        ScreenContentLambda slotFour = ScreenContentLambda.slotFour;
        slotStyle4 = new a_2(-193451851, slotFour, false);
        ScreenContentLambda slotFive = ScreenContentLambda.slotFive;
        slotStyle5 = new a_2(-850115923, slotFive, false);
        ScreenContentLambda slotSix = ScreenContentLambda.slotSix;
        slotStyle6 = new a_2(-867612335, slotSix, false);
    }
}
