/*
 * Sorts FullRecurringTransaction records by one of two keys chosen when the comparator is built;
 * compare reads only the two records and the fixed index, so one instance can be reused across
 * sorts.
 */
package app.queue.ui;

import kotlin.comparisons.ComparisonsKt;

import app.recurring.FullRecurringTransaction;

import java.time.LocalDate;
import java.util.Comparator;

/**
 * Index 0 compares by date and any other index compares by orderIndex. Both go through
 * ComparisonsKt.compareValues.
 */
public final class RecordComparator implements Comparator {

    /**
     * Fixed at construction; only 0 selects the date branch, and every other value compares order
     * indexes.
     */
    public final int index;

    public RecordComparator(int index) {
        this.index = index;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.index) {
            case 0: {
                // Orders by finished date, falling back to the scheduled date.
                FullRecurringTransaction firstRecord = (FullRecurringTransaction) first;
                LocalDate finishedDate = firstRecord.getFinishedDate();
                // For example, a record with no finished date and scheduled epoch day 19000
                // against one finished on epoch day 18990 compares 19000 with 18990, gives a
                // positive result and places the first record later.
                Long epochDay = finishedDate != null ? finishedDate.toEpochDay() : firstRecord.getScheduledDate().toEpochDay();
                FullRecurringTransaction secondRecord = (FullRecurringTransaction) second;
                LocalDate finishedDate2 = secondRecord.getFinishedDate();
                return ComparisonsKt.compareValues(epochDay, finishedDate2 != null ? finishedDate2.toEpochDay() : secondRecord.getScheduledDate().toEpochDay());
            }
            default:
                // Kotlin's compareValues puts a null before any non-null value; in either branch,
                // an argument that is not a FullRecurringTransaction throws ClassCastException.
                return ComparisonsKt.compareValues(((FullRecurringTransaction) first).getOrderIndex(), ((FullRecurringTransaction) second).getOrderIndex());
        }
    }
}
