/*
 * Value holder pairing a date range with its transactions; equality, hashing and text are all
 * built from both fields.
 */
package app.budget;

import java.util.List;
import kotlin.ranges.ClosedRange;

public final class BudgetPeriodData {
    public final ClosedRange dateRange;
    public final List transactions;

    public BudgetPeriodData(ClosedRange dateRange, List arrayList) {
        this.dateRange = dateRange;
        this.transactions = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BudgetPeriodData)) {
            return false;
        }
        ClosedRange dateRange = ((BudgetPeriodData) obj).dateRange;
        ClosedRange dateRange2 = this.dateRange;
        // Both fields are compared with equals, so a null field in this object throws
        // NullPointerException.
        return dateRange2.equals(dateRange) && this.transactions.equals(((BudgetPeriodData) obj).transactions);
    }

    public final int hashCode() {
        // The hash is the dateRange hash times 31 plus the transactions hash, for example 2 * 31 +
        // 5 = 67.
        int hash = this.dateRange.hashCode() * 31;
        return this.transactions.hashCode() + hash;
    }

    public final String toString() {
        return "BudgetPeriodData(dateRange=" + this.dateRange + ", transactions=" + this.transactions + ")";
    }
}
