/*
 * A composable dropdown body that emits one menu item per enum entry: AccountTypeOption entries
 * when kind is 0, RepeatPeriod entries otherwise. Each item gets a label built from its entry and
 * the title. Its click handler is an ActionHandler that carries onSelect, the entry and state. The
 * handler is kept in the composer's remembered slot, so recompositions reuse it instead of
 * allocating a new one. Each remember happens in its own replaceable group, which is closed before
 * the item is emitted.
 */
package app.budget2

import app.budget.AccountTypeOption
import app.compose.ComposableLambdas
import app.compose.runtime.Composer2
import app.compose.runtime.ComposerEmpty2
import app.compose.runtime.SnapshotState
import app.dispatch.ActionHandler
import app.items.ScreenContentLambda
import app.recurring.RepeatPeriod
import app.ui.layout.DropdownMenuScope
import app.ui.menu.DropdownMenuCompose

class DropdownMenuContent(
    val onSelect: (Any?) -> Unit,
    val title: String,
    val state: SnapshotState,
    val kind: Int /* 0 -> AccountTypeOption entries, otherwise RepeatPeriod entries */,
) : Function3<DropdownMenuScope, Composer2, Int, Unit> {

    /**
     * bitmask carries change flags from the caller and decides whether this body may be skipped.
     */
    override fun invoke(scope: DropdownMenuScope, composer: Composer2, bitmask: Int) {
        // The body is skipped only when bit 4 is set, bit 0 is clear and the composer allows
        // skipping. For example, 0x10 can skip, while 0x11 and 0x01 always recompose.
        if ((bitmask and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                AccountTypeOption.entries.forEach { accountType ->
                    val content = ComposableLambdas.composableLambda(187428222,
                        ScreenContentLambda(10, accountType, title), composer
                    )
                    composer.startReplaceableGroup(-1974885642)
                    // The click handler is remembered and rebuilt only when its inputs change.
                    val changed = composer.changed(onSelect) or composer.changed(accountType)
                    var onClick = composer.rememberedValue()
                    // The EMPTY sentinel means nothing has been remembered yet, as on first
                    // composition, so a handler is built then even when no input changed.
                    if (changed || onClick === ComposerEmpty2.EMPTY) {
                        onClick = ActionHandler(onSelect, accountType, state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    // Closes the group opened above. Start and end must stay paired, or the
                    // composer's group structure no longer matches between compositions.
                    composer.end(false)
                    // The remembered slot is untyped, so the handler is cast to a no-argument
                    // function before being passed as the item's click action.
                    DropdownMenuCompose.item(content, onClick as () -> Unit, null, null, null, false, null, null, null,
                        composer, 6, 508
                    )
                }
            }
            else -> {
                // Mirrors the account-type branch for RepeatPeriod entries, with its own group
                // keys and a different ActionHandler mode value.
                RepeatPeriod.entries.forEach { repeatPeriod ->
                    val content = ComposableLambdas.composableLambda(26322340,
                        ScreenContentLambda(21, repeatPeriod, title), composer
                    )
                    composer.startReplaceableGroup(1575450654)
                    val changed = composer.changed(onSelect) or composer.changed(repeatPeriod)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === ComposerEmpty2.EMPTY) {
                        onClick = ActionHandler(onSelect, repeatPeriod, state, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    DropdownMenuCompose.item(content, onClick as () -> Unit, null, null, null, false, null, null, null,
                        composer, 6, 508
                    )
                }
            }
        }
    }
}
