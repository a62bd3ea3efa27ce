/*
 * Replays a call to TransactionsScreenKt.SearchResultCard whenever the Compose runtime invokes it
 * with a Composer as the first argument. The constructor captures every argument of that call,
 * along with its two changed-flag masks. invoke copies them back out in the same order and passes
 * them on, so the order of the captured values must match the target's parameter list exactly. The
 * second invoke argument is never read, and the result is always Unit.
 */
package app.calendar2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.dispatch.NavigationCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountsListContent implements Function2 {

   public final String title;
   public final Function1 onNavigateBack;
   public final Function1 onAdd;
   public final Function1 onEdit;
   public final List items;
   public final boolean isLoading;
   public final Function1 onRetry;
   public final boolean isEmpty;
   public final Function0 onSelect;
   public final NavigationCallback modifier;
   public final Modifier state;
   /**
    * Raw changed-flag masks for the first and second groups of parameters. They are kept as they
    * were at capture time and are only normalised inside invoke.
    */
   public final int changedBits;
   public final int changedBits2;

   public AccountsListContent(
           Modifier state,
             String title,
             Function1 onNavigateBack,
             Function1 onAdd,
             Function1 onEdit,
             List items,
            boolean isLoading,
            Function1 onRetry,
            boolean isEmpty,
             Function0 onSelect,
           NavigationCallback modifier,
            int changedBits,
            int changedBits2) {
        this.state = state;
      this.title = title;
      this.onNavigateBack = onNavigateBack;
      this.onAdd = onAdd;
      this.onEdit = onEdit;
      this.items = items;
      this.isLoading = isLoading;
      this.onRetry = onRetry;
      this.isEmpty = isEmpty;
      this.onSelect = onSelect;
      this.modifier = modifier;
      this.changedBits = changedBits;
      this.changedBits2 = changedBits2;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      Composer composer = (Composer) arg1;
      // Bit 0 is set on the first mask before it is normalised, so a captured 6 becomes 7. The
      // second mask goes through updateChangedFlags unchanged.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
      int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
      Modifier state = this.state;
      String title = this.title;
      Function1 onNavigateBack = this.onNavigateBack;
      Function1 onAdd = this.onAdd;
      Function1 onEdit = this.onEdit;
      List items = this.items;
      boolean isLoading = this.isLoading;
      Function1 onRetry = this.onRetry;
      boolean isEmpty = this.isEmpty;
      Function0 onSelect = this.onSelect;
      NavigationCallback navigationCallback = this.modifier;
      // Arguments are passed in the same order the constructor received them, followed by the
      // composer and the two normalised masks.
      TransactionsScreenKt.SearchResultCard(state, title, onNavigateBack, onAdd, onEdit, items, isLoading, onRetry, isEmpty, onSelect, navigationCallback, composer, updatedFlags, updatedFlags2);
      return Unit.INSTANCE;
   }
}
