/*
 * Sends a billing period choice for the stored index to onPeriodSelected and returns
 * Unit.INSTANCE.
 */
package app.ui.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.purchase.BillingPeriod;

public final class PeriodSelectAction implements Function0 {
    public final int periodIndex;
    public final Function1 onPeriodSelected;

    public PeriodSelectAction(int periodIndex, Function1 callback) {
        this.periodIndex = periodIndex;
        this.onPeriodSelected = callback;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 1 both send null and 2 sends ANNUAL. Every other index, including negative
        // ones, sends MONTHLY, so 5 sends MONTHLY.
        switch (periodIndex) {
            case 0:
                onPeriodSelected.invoke(null);
                return Unit.INSTANCE;
            case 1:
                onPeriodSelected.invoke(null);
                return Unit.INSTANCE;
            case 2:
                onPeriodSelected.invoke(BillingPeriod.ANNUAL);
                return Unit.INSTANCE;
            default:
                onPeriodSelected.invoke(BillingPeriod.MONTHLY);
                return Unit.INSTANCE;
        }
    }
}
