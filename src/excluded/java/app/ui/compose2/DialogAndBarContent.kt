/*
 * Renders one of twelve numbered Compose bodies, or a fallback for any other index, chosen by
 * caseIndex, each drawing content from the two values captured at construction. invoke receives
 * the scope, the Composer and the changed-flags integer untyped. Each branch casts them to the
 * scope type, Composer and Int it needs, then casts capturedFirst and capturedSecond to the data
 * it expects, so a mismatched capture fails with ClassCastException during composition. Several
 * branches wrap a callback in a remembered lambda inside a replace group, so the same lambda
 * object is reused across recompositions until its inputs change.
 */
package app.ui.compose2

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.account.AccountType
import app.backup.BackupSchedule
import app.category.CategoryType
import app.composable.ComposableLambdas
import app.currency.Ccy
import app.currency.displayName
import app.dialog.DialogCallbacks
import app.dispatch2.LoadedData
import app.dispatch2.LocaleFilterCard
import app.filter.FilterRow
import app.filter.Loaded
import app.labels.LabelHolder
import app.purchase.LoadedState
import app.selection.Selection
import app.selection.SelectionComposableLambdas
import app.transactions.filter.DateRangeLabel
import app.ui.menu.MenuComposableLambdas
import app.ui.menu.MultiRBDropdownMenuItem
import app.ui.time.renderDateTime
import Y.F4_2
import Y.G4_2
import Y.Q_2
import Y.W2_2
import j0.b_2
import s0.g_2
import java.util.Locale

// Callback that uses captured data
class DialogAndBarContent(
    private val caseIndex: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?

) : Function3<Any, Any, Any, Unit> {
    /**
     * The parameters arrive erased: scope is the receiver scope, p2 the Composer and p3 the
     * changed bitmask. The captures must match the case, e.g. caseIndex 0 needs two Ccy values and
     * caseIndex 3 needs a List and a no-argument handler.
     */
    override fun invoke(
        scope: Any,
        p2: Any,
        p3: Any
    ) {
        // The Modifier companion is the empty modifier chain that branches add padding or sizing
        // to.
        val __modifier = Modifier
        // rememberedValue returns this sentinel for a slot that has never been written, so the
        // remember blocks compare against it by identity to detect first composition.
        val __empty = Composer.Empty
        // Indices 0 to 11 select a numbered branch. Any other value, including a negative one,
        // falls to the else branch, which expects a g_2 target and its handler.
        when (caseIndex) {
            0 -> {
                val __scope = scope as ColumnScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                // Only the 0x11 bits are tested. When they equal exactly 0x10 and the composer
                // reports skipping, nothing this body reads has changed, so the group is skipped
                // and the previous output stays. For example, 0x10 skips, while 0x11 or 0x01
                // recomposes.
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // The resource string is formatted with both currencies' display names, then
                    // parsed as HTML, so markup in the string becomes styled spans.
                    val text = AnnotatedString.fromHtml(
                        stringResource(
                            2131886413,
                            arrayOf(
                                (capturedFirst as Ccy).displayName,
                                (capturedSecond as Ccy).displayName
                            ),
                            __composer
                        )
                    )
                    // Typography and colour come from composition locals, so the text follows
                    // whatever theme surrounds this content.
                    val style = __composer.consume(LocalTypography).bodyMedium
                    Text(
                        text = text,
                        color = __composer.consume(LocalColorScheme).onSurfaceVariant,
                        style = style,
                        composer = __composer,
                    )
                }
            }

            1 -> {
                val __scope = scope as RowScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // Padding is taken from the dialog callbacks' buttonPadding; a value that is
                    // not PaddingValues throws at the cast.
                    val modifier = __modifier.padding(
                        (capturedFirst as DialogCallbacks).buttonPadding as PaddingValues
                    )
                    Text(
                        text = (capturedSecond as LabelHolder).name,
                        modifier = modifier,
                        composer = __composer,
                    )
                }
            }

            2 -> {
                val __scope = scope as AnimatedVisibilityScope
                val __composer = p2 as Composer
                val changed = p3 as Int
                // The changed flags are read but not tested here, so the filter row is emitted on
                // every invocation. The captured handler receives whatever FilterRow passes on
                // selection.
                FilterRow(
                    modifier = c_2.f(__modifier, 44.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    filters = (capturedFirst as Loaded).dataFilters,
                    onSelect = capturedSecond as (Any?) -> Unit,
                    composer = __composer,
                )
            }

            3 -> {
                val __scope = scope as RowScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else if ((capturedFirst as List<*>).isNotEmpty()) {
                    W2_2.g(
                        capturedSecond as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        ComposableLambdas.actionIcon,
                        __composer,
                        196608,
                        30
                    )
                }
            }

            4 -> {
                val __scope = scope as SingleChoiceSegmentedButtonRowScope
                val __composer = p2 as Composer
                var changed = p3 as Int
                // When bits 0x6 are clear, the scope's change state is unknown. The composer then
                // compares the scope itself and records 0x4 for changed or 0x2 for unchanged. For
                // example, changed=0x10 with an unchanged scope becomes 0x12, which matches the
                // 0x13 mask test below and allows a skip.
                if ((changed and 0x6) == 0) {
                    changed = changed or if (__composer.changed(__scope)) 0x4 else 0x2
                }
                if ((changed and 0x13) == 0x12 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // Buttons are emitted in enum declaration order, one per AccountType entry.
                    // Only the entry equal to capturedFirst is marked selected.
                    AccountType.entries.forEachIndexed { index, b ->
                        val selected = b == (capturedFirst as AccountType)
                        // The replace group gives the remembered click lambda its own slot range,
                        // so each iteration's remembered value stays aligned across
                        // recompositions.
                        __composer.startReplaceGroup(-2012420937)
                        val onSelect = capturedSecond as (AccountType) -> Unit
                        // Using `or` rather than `||` makes both changed calls run, so each value
                        // is recorded. The lambda is rebuilt when the handler or the entry
                        // differs, or when the slot still holds the empty sentinel; otherwise the
                        // stored lambda is reused.
                        val invalid = __composer.changed(onSelect) or __composer.changed(b)
                        var remembered = __composer.rememberedValue()
                        if (invalid || remembered === __empty) {
                            remembered = { onSelect(b) }
                            __composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        __composer.endReplaceGroup()
                        // The shape is chosen by position within a count of 2: index 0 gets the
                        // leading-end corners and index 1 the trailing-end corners of the base
                        // shape.
                        val shape = SegmentedButtonDefaults.itemShape(
                            index,
                            2,
                            (__composer.consume(G4_2.a) as F4_2).e,
                            __composer
                        )
                        // The label content checks its own flags (0x3 equal to 0x2 means unchanged
                        // and skippable). Otherwise it shows the entry's titleRes string, so the
                        // label can recompose apart from the button.
                        SegmentedButton(
                            scope = __scope,
                            selected = selected,
                            onClick = onClick,
                            shape = shape,
                            colors = SegmentedButtonDefaults.c(
                                __composer.consume(LocalColorScheme).onSurface,
                                __composer.consume(LocalColorScheme).onSurfaceVariant,
                                __composer
                            ),
                            label = b_2.c(-1305789805, { composer: Composer, labelChanged: Int ->
                                if ((labelChanged and 0x3) == 0x2 && composer.skipping) {
                                    composer.skipToGroupEnd()
                                } else {
                                    Text(stringResource(b.titleRes, composer), composer = composer)
                                }
                            }, __composer),
                            composer = __composer,
                        )
                    }
                }
            }

            5 -> {
                val __scope = scope as AnimatedVisibilityScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                (capturedFirst as LoadedData).data.categories?.let {
                    LocaleFilterCard(
                        selected = capturedSecond as Locale,
                        languages = it,
                        composer = __composer,
                    )
                }
            }

            6 -> {
                val __scope = scope as AnimatedVisibilityScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                (capturedFirst as BackupSchedule).time?.let {
                    renderDateTime(
                        time = it,
                        is24Hour = DateFormat.is24HourFormat(capturedSecond as Context),
                        composer = __composer,
                    )
                }
            }

            7 -> {
                val __scope = scope as RowScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    val state = capturedSecond as LoadedState
                    // The button is disabled while purchases are loading. Its label reads the same
                    // state's title.
                    val enabled = !state.isPurchasesLoading
                    val colors = Q_2.d(0L, __composer.consume(LocalColorScheme).onSurfaceVariant, __composer, 13)
                    val content = b_2.c(821052037, { composer: Composer, contentChanged: Int ->
                        if ((contentChanged and 0x3) == 0x2 && composer.skipping) {
                            composer.skipToGroupEnd()
                        } else {
                            Text(state.title, composer = composer)
                        }
                    }, __composer)
                    // capturedFirst is the click handler. content is the title text built above,
                    // and enabled comes from the loading flag.
                    W2_2.j(
                        capturedFirst as () -> Unit,
                        null,
                        enabled,
                        null,
                        colors,
                        null,
                        null,
                        null,
                        null,
                        content,
                        __composer,
                        805306368,
                        490
                    )
                }
            }

            8 -> {
                val __scope = scope as SingleChoiceSegmentedButtonRowScope
                val __composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 0x6) == 0) {
                    changed = changed or if (__composer.changed(__scope)) 0x4 else 0x2
                }
                if ((changed and 0x13) == 0x12 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // This follows the same segmented-row pattern as the account-type branch, but
                    // over CategoryType entries, with capturedFirst as the selected type and
                    // capturedSecond as the handler.
                    CategoryType.entries.forEachIndexed { index, b ->
                        val selected = b == (capturedFirst as CategoryType)
                        __composer.startReplaceGroup(259467382)
                        val onSelect = capturedSecond as (CategoryType) -> Unit
                        val invalid = __composer.changed(onSelect) or __composer.changed(b)
                        var remembered = __composer.rememberedValue()
                        if (invalid || remembered === __empty) {
                            remembered = { onSelect(b) }
                            __composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        __composer.endReplaceGroup()
                        val shape = SegmentedButtonDefaults.itemShape(
                            index,
                            2,
                            (__composer.consume(G4_2.a) as F4_2).e,
                            __composer
                        )
                        SegmentedButton(
                            scope = __scope,
                            selected = selected,
                            onClick = onClick,
                            shape = shape,
                            colors = SegmentedButtonDefaults.c(
                                __composer.consume(LocalColorScheme).onSurface,
                                __composer.consume(LocalColorScheme).onSurfaceVariant,
                                __composer
                            ),
                            label = b_2.c(933852646, { composer: Composer, labelChanged: Int ->
                                if ((labelChanged and 0x3) == 0x2 && composer.skipping) {
                                    composer.skipToGroupEnd()
                                } else {
                                    Text(stringResource(b.titleRes, composer), composer = composer)
                                }
                            }, __composer),
                            composer = __composer,
                        )
                    }
                }
            }

            9 -> {
                val __scope = scope as RowScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // The lambda binds the composed Selection to its handler and is rebuilt when
                    // either changes. A tap therefore passes the selection from the latest
                    // composition rather than a stale one.
                    __composer.startReplaceGroup(201206382)
                    val selection = capturedFirst as Selection
                    val selectionChanged = __composer.changed(selection)
                    val onSelect = capturedSecond as (Selection) -> Unit
                    val invalid = selectionChanged or __composer.changed(onSelect)
                    var remembered = __composer.rememberedValue()
                    if (invalid || remembered === __empty) {
                        remembered = { onSelect(selection) }
                        __composer.updateRememberedValue(remembered)
                    }
                    val unSelect = remembered as () -> Unit
                    __composer.endReplaceGroup()
                    W2_2.g(unSelect, null, false, null, null, SelectionComposableLambdas.actionIcon, __composer, 196608, 30)
                }
            }

            10 -> {
                val __scope = scope as ColumnScope
                val __composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // Five ranges become menu items in this fixed order. Each item gets its own
                    // remembered click lambda, keyed on the handler and its range.
                    for (rangeLabel in listOf(
                        DateRangeLabel.DAY,
                        DateRangeLabel.WEEK,
                        DateRangeLabel.MONTH,
                        DateRangeLabel.YEAR,
                        DateRangeLabel.ALL_TIME
                    )) {
                        // Each item's text is a separate composable that skips when its 0x3 flags
                        // read 0x2 and the composer is skipping.
                        val text = b_2.c(-1288945217, { composer: Composer, textChanged: Int ->
                            if ((textChanged and 0x3) == 0x2 && composer.skipping) {
                                composer.skipToGroupEnd()
                            } else {
                                Text(rangeLabel.title, composer = composer)
                            }
                        }, __composer)
                        __composer.startReplaceGroup(-2056243557)
                        val onSelect = capturedFirst as (DateRangeLabel) -> Unit
                        val invalid = __composer.changed(onSelect) or __composer.changed(rangeLabel)
                        var remembered = __composer.rememberedValue()
                        if (invalid || remembered === __empty) {
                            val expanded = capturedSecond as MutableState<Boolean>
                            // A click reports the range first, then sets the expanded state to
                            // false, which closes the menu. The expanded state is captured when
                            // the lambda is built and is not one of its keys.
                            remembered = {
                                onSelect(rangeLabel)
                                expanded.value = false
                            }
                            __composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        __composer.endReplaceGroup()
                        DropdownMenuItem(
                            text = text,
                            onClick = onClick,
                            composer = __composer,
                        )
                    }
                }
            }

            11 -> {
                val __scope = scope as LazyItemScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                if ((__changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    // allCounts is the number of entries in the captured list; an empty list gives
                    // 0.
                    val size = (capturedFirst as List<*>).size
                    val checkedState = capturedSecond as MutableState<Boolean>
                    val checked = checkedState.value
                    __composer.startReplaceGroup(-484587232)
                    var remembered = __composer.rememberedValue()
                    // The toggle lambda has no keys, so it is built once on first composition and
                    // keeps the MutableState captured then. Each call flips the value, e.g. false
                    // becomes true.
                    if (remembered === __empty) {
                        remembered = { checkedState.value = !checkedState.value }
                        __composer.updateRememberedValue(remembered)
                    }
                    val onCheckChanged = remembered as () -> Unit
                    __composer.endReplaceGroup()
                    MultiRBDropdownMenuItem(
                        allCounts = size,
                        checked = checked,
                        onCheckChanged = onCheckChanged,
                        composer = __composer,
                    )
                }
            }

            else -> {
                val __scope = scope as AnimatedVisibilityScope
                val __composer = p2 as Composer
                val __changed = p3 as Int
                // In the fallback branch, the target is compared by instance and the handler with
                // changed. A new target object therefore rebuilds the click lambda even if it
                // would compare equal.
                __composer.startReplaceGroup(-1296639622)
                val target = capturedFirst as g_2
                val targetChanged = __composer.changedInstance(target)
                val onClickTarget = capturedSecond as (g_2) -> Unit
                val invalid = targetChanged or __composer.changed(onClickTarget)
                var remembered = __composer.rememberedValue()
                if (invalid || remembered === __empty) {
                    remembered = { onClickTarget(target) }
                    __composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                __composer.endReplaceGroup()
                W2_2.g(onClick, null, false, null, null, MenuComposableLambdas.actionIcon, __composer, 196608, 30)
            }
        }
    }
}
