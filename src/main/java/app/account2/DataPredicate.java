/*
 * Adapts a Kotlin callback to a Java Predicate: for every kind, test casts the callback to
 * AccountMatcher and returns its verdict for the tested FilterEntry.
 */
package app.account2;

import app.transactions.filter.FilterEntry;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class DataPredicate implements Predicate {
    public final int kind;
    public final Function1 callback;

    public DataPredicate(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final boolean test(Object p0) {
        switch (kind) {
            case 0:
            default:
                // A callback that is not an AccountMatcher, or an input that is not a FilterEntry,
                // fails with ClassCastException.
                AccountMatcher matcher = (AccountMatcher) callback;
                return matcher.invoke((FilterEntry) p0);
        }
    }
}
