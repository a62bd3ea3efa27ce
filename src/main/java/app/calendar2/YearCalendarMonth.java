package app.calendar2;

import app.ui.model.CashFlow;
import java.util.ArrayList;

/**
 * Data class for a single month of the year calendar: its range, its cash flow
 * and the data of its weeks.
 *
 * @param monthRange The range of this month.
 * @param monthDataPoint The {@link CashFlow} of this month.
 * @param yearCalendarWeekData The list of data for each week of this month.
 */
public final class YearCalendarMonth {

    public final kotlin.ranges.ClosedRange monthRange;

    public final CashFlow monthCashFlow;

    public final ArrayList yearCalendarWeekData;

    public YearCalendarMonth(kotlin.ranges.ClosedRange monthRange, CashFlow monthDataPoint, ArrayList yearCalendarWeekData) {
        this.monthRange = monthRange;
        this.monthCashFlow = monthDataPoint;
        this.yearCalendarWeekData = yearCalendarWeekData;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof YearCalendarMonth)) {
            return false;
        }
        YearCalendarMonth other = (YearCalendarMonth) any;
        // Fields are compared in declaration order. A null field in this instance makes equals
        // throw NullPointerException rather than return false.
        if (!this.monthRange.equals(other.monthRange)) {
            return false;
        }
        if (!this.monthCashFlow.equals(other.monthCashFlow)) {
            return false;
        }
        if (!this.yearCalendarWeekData.equals(other.yearCalendarWeekData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals, so equal months hash equally. Example: field
        // hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        int result = this.monthRange.hashCode();
        result = this.monthCashFlow.hashCode() + (result * 31);
        result = this.yearCalendarWeekData.hashCode() + (result * 31);
        return result;
    }

    @Override
    public final String toString() {
        return "YearCalendarMonth(monthRange=" + this.monthRange + ", monthCashFlow=" + this.monthCashFlow + ", yearCalendarWeekData=" + this.yearCalendarWeekData + ")";
    }
}
