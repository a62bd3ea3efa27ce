/*
 * A zero-argument action that reads or updates one state holder and reports to callback, with mode
 * choosing the branch. Modes 0, 1, 2, 3 and 5 forward the holder's current value after casting it
 * to the type that mode expects. Mode 4 flips a category type. Mode 6 and any other mode clear a
 * boolean flag and then send a queue mode. Each branch that finishes returns K6.z_2.a.
 */
package app.budget.ui;

import app.category.CategoryType;
import app.purchase.BillingPeriod;
import app.settings.model.QueueMode;
import app.style.IconStyle;
import app.transactions.filter.TransactionsFilter;
import app.util2.CategoriesScreenKt;

import kotlin.NoWhenBranchMatchedException;

public final class StateUpdateAction implements X6.a_2 {
    public final X6.c_2 callback;
    public final b0.X_2 stateHolder;
    public final int mode;

    public StateUpdateAction(X6.c_2 callback,
                             b0.X_2 stateHolder,
                             int mode) {
        this.mode = mode;
        this.callback = callback;
        this.stateHolder = stateHolder;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (mode) {
            case 0: {
                K6.z_2 unit = K6.z_2.a;
                X6.c_2 onValue = callback;
                // The next line's cast throws ClassCastException unless the holder contains a
                // TransactionsFilter. In the same way, modes 1, 3 and 5 need an IconStyle and mode
                // 2 needs a BillingPeriod.
                Object value = stateHolder.getValue();
                onValue.invoke(((TransactionsFilter) value));
                return unit;
            }
            case 1: {
                K6.z_2 unit = K6.z_2.a;
                X6.c_2 onValue = callback;
                Object value = stateHolder.getValue();
                onValue.invoke(((IconStyle) value));
                return unit;
            }
            case 2: {
                K6.z_2 unit = K6.z_2.a;
                X6.c_2 onValue = callback;
                Object value = stateHolder.getValue();
                onValue.invoke(((BillingPeriod) value));
                return unit;
            }
            case 3: {
                K6.z_2 unit = K6.z_2.a;
                X6.c_2 onValue = callback;
                Object value = stateHolder.getValue();
                onValue.invoke(((IconStyle) value));
                return unit;
            }
            case 4: {
                K6.z_2 unit = K6.z_2.a;
                float itemSpacing = CategoriesScreenKt.ItemSpacing;
                Object value = stateHolder.getValue();
                // toggles between the two category types
                switch (((CategoryType) value).ordinal()) {
                    case 0: {
                        stateHolder.setValue(CategoryType.EXPENSE);
                        X6.c_2 onValue = callback;
                        CategoryType type = CategoryType.EXPENSE;
                        onValue.invoke(type);
                        return unit;
                    }
                    case 1: {
                        stateHolder.setValue(CategoryType.INCOME);
                        X6.c_2 onValue = callback;
                        CategoryType type = CategoryType.INCOME;
                        onValue.invoke(type);
                        return unit;
                    }
                }

                // Reached only for an ordinal other than 0 or 1. The action then ends with
                // NoWhenBranchMatchedException and leaves the holder unchanged.
                throw new NoWhenBranchMatchedException();
            }
            case 5: {
                K6.z_2 unit = K6.z_2.a;
                X6.c_2 onValue = callback;
                Object value = stateHolder.getValue();
                onValue.invoke(((IconStyle) value));
                return unit;
            }
            case 6: {
                K6.z_2 unit = K6.z_2.a;
                // The flag is cleared before the callback runs in both queue branches. Mode 6
                // sends UP_NEXT, while any mode above 6, or a negative one, sends MANUAL.
                stateHolder.setValue(Boolean.FALSE);
                callback.invoke(QueueMode.UP_NEXT);
                return unit;
            }
            default: {
                K6.z_2 unit = K6.z_2.a;
                stateHolder.setValue(Boolean.FALSE);
                callback.invoke(QueueMode.MANUAL);
                return unit;
            }
        }
    }
}
