/*
 * Captures every argument of an account list item so the item can be drawn again later. When
 * invoked with a composer, it forwards all of them, together with that composer, to
 * AccountComposables.AccountItem. The second invoke argument must be an Integer, but its value is
 * not used; the changed value passed on is derived from the stored one instead.
 */
package app.account2;

import app.modifier.Modifier;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.ui.layout.PaddingValues;
import app.ui.model.AccountListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final AccountListItem item;
    public final Function0 onClick;
    public final Modifier modifier;
    public final PaddingValues padding;
    public final float itemHeight;
    public final boolean selected;
    public final boolean enabled;
    public final boolean showIcon;
    public final boolean showBalance;
    public final Function2 trailingContent;
    /**
     * Holds the change bits recorded at construction; invoke ORs in 1 and passes the result
     * through ComposerKt.updateChangedFlags.
     */
    public final int changed;
    /**
     * Holds the defaults mask, which is handed to AccountItem unchanged as its last argument.
     */
    public final int defaultsChanged;

    public ComposeLambda(AccountListItem item, Function0 onClick, Modifier modifier,
                         PaddingValues padding, float itemHeight, boolean selected,
                         boolean enabled, boolean showIcon, boolean showBalance,
                         Function2 trailingContent, int changed, int defaultsChanged) {
        this.item = item;
        this.onClick = onClick;
        this.modifier = modifier;
        this.padding = padding;
        this.itemHeight = itemHeight;
        this.selected = selected;
        this.enabled = enabled;
        this.showIcon = showIcon;
        this.showBalance = showBalance;
        this.trailingContent = trailingContent;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // For example, a stored changed value of 4 becomes 5 before the update call, while a value
        // that already has bit 0 set, such as 7, stays 7.
        int updateChangedFlags = ComposerKt.updateChangedFlags(changed | 1);
        Function2 function2 = this.trailingContent;
        int i = this.defaultsChanged;
        // The composer and the adjusted flags go after all item arguments, in the same order as
        // the fields.
        AccountComposables.AccountItem(item, onClick, modifier, padding, itemHeight,
                selected, enabled, showIcon, showBalance, function2, composer, updateChangedFlags,
                i);
        return Unit.INSTANCE;
    }
}
