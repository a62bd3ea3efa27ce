/*
 * Builds entries once at class load by passing every DayOfWeek.values() constant to ma.c_2.q.
 */
package app.settings;

import java.time.DayOfWeek;

public abstract class DayOfWeekHolder {
    public static final R6.b_2 entries = ma.c_2.q(DayOfWeek.values());

}
