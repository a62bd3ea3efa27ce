package app.budget.ui;

import app.ui.model.AccountListItem;

public final class IntegerValueCallback implements X6.a_2 {
    public final X6.c_2 onValue;
    public final AccountListItem source;
    public final int index;

    public IntegerValueCallback(X6.c_2 onValue, AccountListItem source, int index) {
        this.index = index;
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public final java.lang.Object invoke() {
        // Every branch does the same thing, passing source.accountId unchanged to onValue; index
        // only picks among identical branches.
        switch (index) {
            case 0: {
                // source must be non-null, or reading accountId throws NullPointerException; the
                // boxed value is passed as is.
                Integer accountId = source.accountId;
                onValue.invoke(accountId);
                return K6.z_2.a;
            }
            case 1: {
                Integer accountId = source.accountId;
                onValue.invoke(accountId);
                return K6.z_2.a;
            }
            case 2: {
                Integer accountId = source.accountId;
                onValue.invoke(accountId);
                return K6.z_2.a;
            }
            case 3: {
                Integer accountId = source.accountId;
                onValue.invoke(accountId);
                return K6.z_2.a;
            }
            default: {
                Integer accountId = source.accountId;
                onValue.invoke(accountId);
                return K6.z_2.a;
            }
        }
    }
}
