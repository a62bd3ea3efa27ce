/*
 * Handles a tap on a tri-state checkbox for a category by reading the current ToggleableState from
 * the shared state holder. Off sends an AllCategoriesFilter for the stored category to onSelected,
 * while On and Indeterminate call onDefault. Both kinds run identical steps.
 */
package app.account2;

import app.category.Category;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.state.ToggleableState;
import app.transactions.filter.AllCategoriesFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.NoWhenBranchMatchedException;

public final class StatusDispatchAction implements Function0 {
    public final int kind;
    public final Function0 onDefault;
    public final Function1 onSelected;
    public final Category item;
    /**
     * The state is read on every invoke, so the action follows its value at tap time, not at
     * construction.
     */
    public final MutableState state;

    public StatusDispatchAction(Function0 function0, Function1 function1, Category category, MutableState selectionState, int i) {
        this.kind = i;
        this.onDefault = function0;
        this.onSelected = function1;
        this.item = category;
        this.state = selectionState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            default:
                // ToggleableState declares On, Off and Indeterminate in that order, so ordinal 1
                // is Off and selects the whole category.
                switch (((ToggleableState) state.getValue()).ordinal()) {
                    case 0:
                        onDefault.invoke();
                        break;
                    case 1:
                        AllCategoriesFilter singleCategoryFilter = new AllCategoriesFilter(item.getId());
                        onSelected.invoke(singleCategoryFilter);
                        break;
                    case 2:
                        onDefault.invoke();
                        break;
                    default:
                        // Thrown for any ordinal beyond the three handled.
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            // Kind 1 repeats the branch above, and kinds 0 and any other value take the first
            // branch.
            case 1:
                switch (((ToggleableState) state.getValue()).ordinal()) {
                    case 0:
                        onDefault.invoke();
                        break;
                    case 1:
                        AllCategoriesFilter singleCategoryFilter = new AllCategoriesFilter(item.getId());
                        onSelected.invoke(singleCategoryFilter);
                        break;
                    case 2:
                        onDefault.invoke();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
        }
    }
}
