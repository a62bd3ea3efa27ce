/*
 * Implements a four-argument composable callback whose behaviour depends on kind. Kinds 0 and 1
 * render DetailScreen or ListScreen, passing the stored navigation actions and MainViewModel
 * through in fixed positions. Any other kind renders one reorderable row for a home section. That
 * row reads the item scope, selected flag, composer and change mask from the arguments and skips
 * when nothing changed. Otherwise it builds title and subtitle strings for the section type plus
 * remembered callbacks, and hands them to SectionRow.Content.
 */
package app.budget3

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import detailscreen.DetailScreen
import draglambdas.DragStartLambda
import draglambdas.DragStopLambda
import feedback.FeedbackPerformer
import homesections.BudgetSection
import homesections.CategorySection
import homesections.ChartSection
import homesections.HomeSection
import homesections.OverviewSection
import homesections.TransactionSection
import itemlambdas.SectionCallbackLambda
import listscreen.ListScreen
import mainui.MainViewModel
import navigation.NavigateAction
import navigation.NavigateToAction
import reorderable.ReorderableItemScope
import sectionrow.SectionRow

class ComposeScreenLambda(
    val kind: Int,
    val callback: Function<*>,
    val state: Any?,
    val context: Any?,
    val status: Any?,
    val scope: Any?
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * The arguments are untyped. c is always cast to Composer, while a, b and d are read only in
     * the row branch.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composerRef = c as Composer
                val onBack = this.callback as NavigateAction
                val onSecondaryAction = this.scope as NavigateAction
                DetailScreen.Content(
                    null, this.state as NavigateToAction, this.context as MainViewModel, this.status as NavigateAction,
                    onBack, onSecondaryAction, composerRef, 0
                )
                return Unit
            }
            1 -> {
                val composerRef = c as Composer
                val onOpen = this.callback as NavigateToAction
                val onSecondaryAction = this.scope as NavigateAction
                ListScreen.Content(
                    null, null, this.state as MainViewModel, this.context as NavigateAction,
                    this.status as NavigateToAction, onOpen, onSecondaryAction, composerRef, 0
                )
                return Unit
            }
            else -> {
                val item = a as ReorderableItemScope
                val selected = b as Boolean
                val composerRef = c as Composer
                val intValue = (d as Number).toInt()
                // When the caller's mask does not already say whether item changed, the composer
                // is asked and the answer is merged into the mask; the same is done for selected
                // below. This lets the following check skip the whole row when neither input
                // changed and the composer is in skipping mode.
                val changed = if (intValue and 6 == 0) {
                    (if (composerRef.changed(item)) 4 else 2) or intValue
                } else {
                    intValue
                }
                val changedFlags = if (intValue and 0x30 == 0) changed or (if (composerRef.changed(selected)) 32 else 16) else changed
                if (changedFlags and 0x93 == 146 && composerRef.skipping) {
                    composerRef.skipToGroupEnd()
                } else {
                    val modifier = Modifier.padding(horizontal = 4.dp)
                    // Each remembered value sits in its own replace group, and rememberedValue
                    // reads slots in call order. The groups and remember calls must therefore keep
                    // the same order on every recomposition.
                    composerRef.startReplaceGroup(-1179923876)
                    val holder = this.state as FeedbackPerformer
                    val changedHolder = composerRef.changedInstance(holder)
                    var dragStarted = composerRef.rememberedValue()
                    val empty = Composer.Empty
                    val dragState = this.scope as MutableState<Any?>
                    // The drag-start callback is rebuilt when a different FeedbackPerformer
                    // instance arrives, so it never keeps an old one. On the first pass the slot
                    // holds Composer.Empty.
                    if (changedHolder || dragStarted == empty) {
                        dragStarted = DragStartLambda(3, holder, dragState)
                        composerRef.updateRememberedValue(dragStarted)
                    }
                    val onClick = dragStarted as (Any?) -> Unit
                    composerRef.endReplaceGroup()
                    composerRef.startReplaceGroup(-1179916359)
                    var dragStopped = composerRef.rememberedValue()
                    // The drag-stop callback is created once per slot and then reused, because its
                    // check compares against Composer.Empty alone.
                    if (dragStopped == empty) {
                        dragStopped = DragStopLambda(dragState, 3)
                        composerRef.updateRememberedValue(dragStopped)
                    }
                    val onLongClick = dragStopped as () -> Unit
                    composerRef.endReplaceGroup()
                    val modifier1 = L6.B_2.C(item, modifier, false, onClick, onLongClick, 3)
                    val iconState = this.status as HomeSection
                    val ctx = this.context as Context
                    // Title and subtitle come from string resources picked by section subtype. A
                    // HomeSection of any other subtype throws NoWhenBranchMatchedException.
                    val title = when (iconState) {
                        is OverviewSection -> ctx.getString(2131886229)
                        is BudgetSection -> ctx.getString(2131886245)
                        is ChartSection -> ctx.getString(2131886248)
                        is CategorySection -> ctx.getString(2131886250)
                        is TransactionSection -> ctx.getString(2131886350)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val subtitle = when (iconState) {
                        is OverviewSection -> ctx.getString(2131886461)
                        is BudgetSection -> ctx.getString(2131886462)
                        is ChartSection -> ctx.getString(2131886463)
                        is CategorySection -> ctx.getString(2131886464)
                        is TransactionSection -> ctx.getString(2131886466)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val enabled = iconState.isEnabled()
                    composerRef.startReplaceGroup(-1179904588)
                    val sectionCallback = this.callback as (Any?) -> Unit
                    // The section action depends on both the callback and the section, so a change
                    // in either one replaces the remembered lambda.
                    val changedAll = composerRef.changed(sectionCallback) or composerRef.changed(iconState)
                    var action = composerRef.rememberedValue()
                    if (changedAll || action == empty) {
                        action = SectionCallbackLambda(sectionCallback, iconState, 15)
                        composerRef.updateRememberedValue(action)
                    }
                    val onAction = action as () -> Unit
                    composerRef.endReplaceGroup()
                    composerRef.startReplaceGroup(-1179902460)
                    val changedHolder2 = composerRef.changedInstance(holder)
                    var secondaryStarted = composerRef.rememberedValue()
                    if (changedHolder2 || secondaryStarted == empty) {
                        // This second pair mirrors the first, with 4 instead of 3 as the first
                        // constructor argument and the same holder and drag state.
                        secondaryStarted = DragStartLambda(4, holder, dragState)
                        composerRef.updateRememberedValue(secondaryStarted)
                    }
                    val onSecondary = secondaryStarted as (Any?) -> Unit
                    composerRef.endReplaceGroup()
                    composerRef.startReplaceGroup(-1179895959)
                    var secondaryStopped = composerRef.rememberedValue()
                    if (secondaryStopped == empty) {
                        secondaryStopped = DragStopLambda(dragState, 4)
                        composerRef.updateRememberedValue(secondaryStopped)
                    }
                    val onSecondaryLong = secondaryStopped as () -> Unit
                    composerRef.endReplaceGroup()
                    // The last argument is the change mask passed on to SectionRow.Content, built
                    // from the mask computed above.
                    SectionRow.Content(
                        item, modifier1, title, subtitle, enabled, selected, onAction, onSecondary, onSecondaryLong,
                        composerRef, changedFlags and 0xe or 0x6000000 or (changedFlags shl 12 and 0x70000)
                    )
                }
                return Unit
            }
        }
    }
}
