/*
 * Builds twelve j0.a_2 values once, at class load, each wrapping one shared StringResourceText
 * instance together with an int literal and false. All twelve StringResourceText instances are
 * used exactly once. The field numbers do not follow the TEXT numbers, so a field's name does not
 * tell which string it draws.
 */
package app.settings;

public abstract class ThresholdHolder {
    /**
     * Public constants read by other code. Each one's text comes from the StringResourceText
     * instance assigned in the static block below, not from the number in its name.
     */
    public static final j0.a_2 threshold0;
    public static final j0.a_2 threshold1;
    public static final j0.a_2 threshold2;
    public static final j0.a_2 threshold3;
    public static final j0.a_2 threshold4;
    public static final j0.a_2 threshold5;
    public static final j0.a_2 threshold6;
    public static final j0.a_2 threshold7;
    public static final j0.a_2 threshold8;
    public static final j0.a_2 threshold9;
    public static final j0.a_2 threshold10;
    public static final j0.a_2 threshold11;

    static {
        StringResourceText stringResourceText = StringResourceText.TEXT_0;
        // Each int literal is passed to j0.a_2 unchanged. All twelve literals differ, so no two
        // wrappers share one.
        threshold0 = new j0.a_2(-1896159888,stringResourceText,false);

        StringResourceText stringResourceText2 = StringResourceText.TEXT_4;
        // From threshold1 to threshold8 the fields take TEXT_4 through TEXT_11 in order.
        threshold1 = new j0.a_2(889851413, stringResourceText2, false);

        StringResourceText stringResourceText3 = StringResourceText.TEXT_5;
        threshold2 = new j0.a_2(-1581581032, stringResourceText3, false);

        StringResourceText stringResourceText4 = StringResourceText.TEXT_6;
        threshold3 = new j0.a_2(1389350220, stringResourceText4, false);


        StringResourceText stringResourceText5 = StringResourceText.TEXT_7;
        threshold4 = new j0.a_2( -1272719347, stringResourceText5, false);

        StringResourceText stringResourceText6 = StringResourceText.TEXT_8;
        threshold5 = new j0.a_2( 360178382, stringResourceText6, false);

        StringResourceText stringResourceText7 = StringResourceText.TEXT_9;
        threshold6 = new j0.a_2( 1993076111,stringResourceText7, false);

        StringResourceText stringResourceText8 = StringResourceText.TEXT_10;
        threshold7 = new j0.a_2(32831220, stringResourceText8, false);

        StringResourceText stringResourceText9 = StringResourceText.TEXT_11;
        threshold8 = new j0.a_2(-878048523, stringResourceText9, false);

        StringResourceText stringResourceText10 = StringResourceText.TEXT_1;
        // From threshold9 to threshold11 the fields take TEXT_1 through TEXT_3, which completes
        // the set.
        threshold9 = new j0.a_2( -668993456, stringResourceText10, false);

        StringResourceText stringResourceText11 = StringResourceText.TEXT_2;
        threshold10 = new j0.a_2( 963904273, stringResourceText11, false);

        StringResourceText stringResourceText12 = StringResourceText.TEXT_3;
        threshold11 = new j0.a_2( -1698165294, stringResourceText12, false);
    }
}
