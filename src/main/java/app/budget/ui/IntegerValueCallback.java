/*
 * A zero-argument action that forwards an account id to onValue and returns Unit.INSTANCE.
 */
package app.budget.ui;

import app.ui.model.AccountListItem;

public final class IntegerValueCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 onValue;
    public final AccountListItem source;
    public final int index;

    public IntegerValueCallback(kotlin.jvm.functions.Function1 onValue, AccountListItem source, int index) {
        this.index = index;
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Every index, 0 to 3 and any other value, does the same thing: it reads
        // source.getAccountId() when invoked rather than at construction, and passes that Integer
        // unchanged to onValue. The index therefore selects no different behavior, and each call
        // repeats the read.
        switch (index) {
            case 0: {
                Integer accountId = source.getAccountId();
                onValue.invoke(accountId);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Integer accountId = source.getAccountId();
                onValue.invoke(accountId);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Integer accountId = source.getAccountId();
                onValue.invoke(accountId);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Integer accountId = source.getAccountId();
                onValue.invoke(accountId);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Integer accountId = source.getAccountId();
                onValue.invoke(accountId);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
