/*
 * Replays one of two composable calls, chosen by variant, when invoked with a Composer, and always
 * returns Unit. The first constructor sets variant 0 and stores the arguments for
 * TransactionsScreenKt.TransactionsContent. The second sets variant 1 and stores those for
 * ComposeScreensKt.BudgetFormContent. Both forms share the same fields, some of them loosely
 * typed, and invoke casts each field back to the type its constructor accepted. Those casts hold
 * only because each field is filled by the constructor that matches the variant.
 */
package app.calendar2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.accounts.form.ComposeScreensKt;
import app.core.ValueHandler;
import app.dispatch.NavigationCallback;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TransactionsScreenContent implements Function2 {
    /**
     * Variant 1 runs BudgetFormContent. Any other value, including the 0 set by the first
     * constructor, runs TransactionsContent.
     */
    public final int variant;
   /**
    * primary holds the ui state of either kind. secondary holds an app.filter.Loaded for variant 0
    * and a Function1 for variant 1.
    */
   public final Object primary;
   public final Object secondary;
   public final Function0 onAdd;
   public final Function0 onEdit;
   public final Function0 onDelete;
   public final Function1 onBack;
   public final Function1 onSearch;
   public final Function1 onFilter;
   public final Function0 onRefresh;
   public final Function1 onSort;
   public final Function1 onSelect;
   public final Function1 onDismiss;
   /**
    * For variant 0 these hold a NavigationCallback and a Function2. For variant 1 both hold
    * Function1 values.
    */
   public final Function modifier;
   public final Function content;
   public final int changedBits0;
   public final int changedBits1;

   public TransactionsScreenContent(Loaded uiState, app.filter.Loaded currentSettings, Function0 onAdd, Function0 onEdit, Function0 onDelete, Function1 onBack, Function1 onSearch, Function1 onFilter, Function0 onRefresh, Function1 onSort, ValueHandler onSelect, ValueHandler onDismiss, NavigationCallback modifier, Function2 content, int changedBits0, int changedBits1) {
       this.variant = 0;
       this.primary = uiState;
       this.secondary = currentSettings;
      this.onAdd = onAdd;
      this.onEdit = onEdit;
      this.onDelete = onDelete;
      this.onBack = onBack;
      this.onSearch = onSearch;
      this.onFilter = onFilter;
      this.onRefresh = onRefresh;
      this.onSort = onSort;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.modifier = modifier;
      this.content = content;
      this.changedBits0 = changedBits0;
      this.changedBits1 = changedBits1;

   }

    /**
     * The parameter order here follows BudgetFormContent rather than the field order.
     * currentSettings is a Function1 stored in secondary, and modifier and content are also
     * Function1 values.
     */
    public TransactionsScreenContent(app.budget2.Loaded uiState, Function1 onBack, Function1 onSearch, Function1 onFilter, Function1 onSort, Function1 currentSettings, Function1 onSelect, Function1 onDismiss, Function1 modifier, Function1 content, Function0 onAdd, Function0 onEdit, Function0 onDelete, Function0 onRefresh, int changedBits0, int changedBits1) {
        this.variant = 1;
        this.primary = uiState;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onSort = onSort;
        this.secondary = currentSettings;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.content = content;
        this.onAdd = onAdd;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onRefresh = onRefresh;
        this.changedBits0 = changedBits0;
        this.changedBits1 = changedBits1;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch(this.variant) {
            case 1: {
                ((Integer) arg2).intValue();
                // Both branches treat the masks the same way: bit 0 of the first mask is set, so 8
                // becomes 9, and the second mask passes through updateChangedFlags as it is.
                int updatedFlags0 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits0 | 1);
                int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits1);
                // secondary, modifier and content are cast back to Function1, which is how the
                // second constructor stored them.
                ComposeScreensKt.BudgetFormContent((app.budget2.Loaded) this.primary, this.onBack, this.onSearch, this.onFilter, this.onSort, (Function1) this.secondary, this.onSelect, this.onDismiss, (Function1) this.modifier, (Function1) this.content, this.onAdd, this.onEdit, this.onDelete, this.onRefresh, composer, updatedFlags0, updatedFlags1);
                return Unit.INSTANCE;
            }
            default: {
                Loaded uiState = (Loaded) this.primary;
                app.filter.Loaded currentSettings = (app.filter.Loaded) this.secondary;
                Function0 onAdd = this.onAdd;
                Function0 onEdit = this.onEdit;
                Function0 onDelete = this.onDelete;
                Function1 onBack = this.onBack;
                Function1 onSearch = this.onSearch;
                Function1 onFilter = this.onFilter;
                Function0 onRefresh = this.onRefresh;
                Function1 onSort = this.onSort;
                // The first constructor accepts only ValueHandler for these two fields, so these
                // casts hold for variant 0.
                ValueHandler onSelect = (ValueHandler) this.onSelect;
                ValueHandler onDismiss = (ValueHandler) this.onDismiss;
                NavigationCallback navigationCallback = (NavigationCallback) this.modifier;
                Function2 content = (Function2) this.content;
                int flags = this.changedBits0 | 1;
                int updatedFlags0 = RecomposeScopeImplKt.updateChangedFlags(flags);
                int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits1);
                TransactionsScreenKt.TransactionsContent(uiState, currentSettings, onAdd, onEdit, onDelete, onBack, onSearch, onFilter, onRefresh, onSort, onSelect, onDismiss, navigationCallback, content, composer, updatedFlags0, updatedFlags1);
                return Unit.INSTANCE;
            }
        }
    }
}
