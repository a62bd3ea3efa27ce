/*
 * Renders one setting from a LoadedSettings as display text inside a two-argument composable
 * callback. Kind picks the field: 0 is firstDayOfMonth, 1 is appStartDestination, 2 is
 * defaultTransactionType, 3 is mainCurrency with currencyFormat, and any other kind is
 * transactionsViewMode. Each branch turns its value into a String through String.valueOf or a
 * UiUtils or AppUtils helper, then draws it with R5_2.b or calls K() under the same flag test.
 */
package app.settings;

import K6.z_2;

import Y.R5_2;

import app.budget3.UiUtils;
import util.AppUtils;

import java.math.BigDecimal;

public final class SummaryText implements X6.e_2 {
    /**
     * Fields are read from state each time invoke runs, so the text follows whatever state object
     * this instance was built with.
     */
    public final LoadedSettings state;
    public final int kind;


    public SummaryText(LoadedSettings state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                b0.o_2 p02 = (b0.o_2) p0;
                // Draws unless the low two bits of the second argument equal 2 and p02.x() returns
                // true, in which case it calls K() instead.
                if ((((Number) p1).intValue() & 3) != 2 || !p02.x()) {
                    // Shows the number in plain decimal form. For example, firstDayOfMonth 15 is
                    // shown as "15".
                    R5_2.b(String.valueOf(this.state.firstDayOfMonth), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p02, 0, 0, 131070);
                } else {
                    p02.K();
                }
                return z_2.a;
            case 1:
                b0.o_2 p03 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p03.x()) {
                    R5_2.b(UiUtils.getTransactionTypeLabel(this.state.appStartDestination, p03), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p03, 0, 0, 131070);
                } else {
                    p03.K();
                }
                return z_2.a;
            case 2:
                b0.o_2 p04 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p04.x()) {
                    R5_2.b(UiUtils.getAccountStateLabel(this.state.defaultTransactionType, p04), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p04, 0, 0, 131070);
                } else {
                    p04.K();
                }
                return z_2.a;
            case 3:
                b0.o_2 p05 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p05.x()) {
                    // Formats the fixed amount 1234567 rather than any stored value, so the text
                    // changes only with the chosen currency and format.
                    R5_2.b(AppUtils.formatCurrencyWith(new BigDecimal(1234567), this.state.mainCurrency, this.state.currencyFormat), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p05, 0, 0, 131070);
                } else {
                    p05.K();
                }
                return z_2.a;
            // Reached by kind 4 and by any other kind not matched above.
            default:
                b0.o_2 p06 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p06.x()) {
                    R5_2.b(UiUtils.getDirectionLabel(this.state.transactionsViewMode, p06), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p06, 0, 0, 131070);
                } else {
                    p06.K();
                }
                return z_2.a;
        }
    }
}
