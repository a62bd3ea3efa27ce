/*
 * Holds the arguments of a TransactionsScreenKt.SearchBar call and replays that call when invoked
 * with a Composer, always returning Unit. The three booleans, the two Function0 callbacks, the
 * NavigationCallback and the Modifier are forwarded in that order. The second invoke argument is
 * ignored.
 */
package app.calendar2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.dispatch.NavigationCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomBarContent implements Function2  {
   public final NavigationCallback modifier;
   public final boolean showHeader;
   public final boolean showFooter;
   public final boolean showTotals;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Modifier palette;
   public final int changedFlags;

   public BottomBarContent(boolean showHeader, boolean showFooter, boolean showTotals, Function0 onClick, Function0 onLongClick, NavigationCallback modifier, Modifier palette, int changedFlags) {
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.showTotals = showTotals;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.palette = palette;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      Composer composer = (Composer) arg1;

      // This class has only one changed mask. OR-ing in 1 sets its lowest bit, so a captured 0
      // becomes 1 and a captured 4 becomes 5 before updateChangedFlags normalises it.
      int flags = this.changedFlags | 1;
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
      NavigationCallback navigationCallback = this.modifier;
      Modifier palette = this.palette;
      TransactionsScreenKt.SearchBar(this.showHeader, this.showFooter, this.showTotals, this.onClick, this.onLongClick, navigationCallback, palette, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
