package app.ui.session;

import app.purchase.BillingPeriod;

public final class PeriodSelectAction implements X6.a_2 {
    public final int periodIndex;
    public final X6.c_2 onPeriodSelected;

    public PeriodSelectAction(int periodIndex, X6.c_2 callback) {
        this.periodIndex = periodIndex;
        this.onPeriodSelected = callback;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 1 both report null, 2 reports ANNUAL, and any other value, including
        // negatives, reports MONTHLY.
        switch (periodIndex) {
            case 0:
                onPeriodSelected.invoke(null);
                return K6.z_2.a;
            case 1:
                onPeriodSelected.invoke(null);
                return K6.z_2.a;
            case 2:
                onPeriodSelected.invoke(BillingPeriod.ANNUAL);
                return K6.z_2.a;
            default:
                onPeriodSelected.invoke(BillingPeriod.MONTHLY);
                return K6.z_2.a;
        }
    }
}
