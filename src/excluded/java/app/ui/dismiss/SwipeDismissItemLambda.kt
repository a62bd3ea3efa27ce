/*
 * Supplies the bodies of two unrelated rows behind one three-argument function type, chosen by the
 * constructor that was used. Each body reads p1 as a scope, p2 as the composer and p3 as numeric
 * flags. It then builds its actions only when composer.f, composer.g or composer.h reports a
 * changed input, or when the slot holds the k.a marker. The template row attaches drag start and
 * stop actions and an ItemAction to CardComposables.templateCard. The filter header maps a
 * SelectionState to a three-way value and dispatches StatusDispatchAction from a chip or from a
 * separate control.
 */
package app.ui.dismiss

import A0.H_2
import C.B0_2
import C.E0_2
import C.F0_2
import C.m_2
import L6.B_2
import M0.j
import Va.y_2
import Y.W2_2
import Y.k0_2
import app.transaction.TemplateItem
import app.ui.actions.ItemAction
import app.ui.actions.SelectionChipContent
import app.ui.components.ChipComponent
import app.ui.compose.CardComposables
import app.ui.drag.DragStartedAction
import app.ui.drag.DragStoppedAction
import app.ui.labels.ChipLabelContent
import app.ui.selection.AllSelected
import app.ui.selection.PartlySelected
import app.ui.selection.SelectionState
import app.account2.NegatedToggleAction
import app.account2.StatusDispatchAction
import app.transactions.filter.SpecificCategoryFilter
import b0.Q_2
import b0.X_2
import b0.k
import b0.o_2
import n0.n_2

/**
 * Composable content shared by two call sites: [variant] 0 renders a swipeable template row,
 * any other value renders the header row of the filter list.
 */
class SwipeDismissItemLambda : (Any?, Any?, Any?) -> Unit {
    /**
     * Set to 0 by the template-row constructor and to 1 by the header constructor; invoke treats
     * every value other than 0 as the header.
     */
    val variant: Int
    /**
     * Row: the y_2 scope used to build the drag-handle modifier. Header: the list whose emptiness
     * chooses the layout.
     */
    val scopeOrItems: Any
    /**
     * Row: the C0.a_2 haptics object given to DragStartedAction. Header: the nullable
     * SelectionState.
     */
    val hapticsOrSelection: Any?
    val itemOrFilter: Any
    /**
     * Row: forwarded to templateCard. Header: controls the W2_2.f call, feeds the ChipLabelContent
     * label and goes into NegatedToggleAction.
     */
    val isActive: Boolean
    /**
     * Row: wrapped by ItemAction. Header: passed to StatusDispatchAction as its callback.
     */
    val onAction: Function1<*, *>
    /**
     * Row: the drag state shared by DragStartedAction and DragStoppedAction. Header: the toggle
     * function handed to StatusDispatchAction.
     */
    val dragStateOrToggle: Any
    /**
     * Row: the holder whose value becomes the dismissed flag. Header: the change function wrapped
     * by NegatedToggleAction.
     */
    val dismissedOrChange: Any

    /**
     * The casts in the variant 0 branch of invoke rely on these exact argument types.
     */
    constructor(
        scope: y_2,
        haptics: C0.a_2,
        item: TemplateItem,
        isActive: Boolean,
        onAction: Function1<*, *>,
        dragState: X_2<*>,
        dismissedState: X_2<Boolean>
    ) {
        variant = 0
        scopeOrItems = scope
        hapticsOrSelection = haptics
        itemOrFilter = item
        this.isActive = isActive
        this.onAction = onAction
        dragStateOrToggle = dragState
        dismissedOrChange = dismissedState
    }

    /**
     * selection may be null, which maps to the Off state in invoke.
     */
    constructor(
        items: List<*>,
        selection: SelectionState?,
        isActive: Boolean,
        filter: SpecificCategoryFilter,
        onToggle: Function0<*>,
        onAction: Function1<*, *>,
        onChange: Function1<*, *>
    ) {
        variant = 1
        scopeOrItems = items
        hapticsOrSelection = selection
        this.isActive = isActive
        itemOrFilter = filter
        dragStateOrToggle = onToggle
        this.onAction = onAction
        dismissedOrChange = onChange
    }

    /**
     * p3 is read as a Number, so any boxed integer works there; a p1 or p2 of the wrong type for
     * the variant fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                val rowScope = p1 as E0_2
                val composer = p2 as o_2
                val flags = (p3 as Number).toInt()
                // flags masked with 0x11 equal to 16 together with a true composer.x() lead only
                // to composer.K().
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val modifier = n_2.a
                    composer.Q(424140994)
                    val haptics = hapticsOrSelection as C0.a_2
                    val hapticsChanged = composer.h(haptics)
                    var dragStarted = composer.G()
                    val empty = k.a
                    val dragState = dragStateOrToggle as X_2<*>
                    // The DragStartedAction is rebuilt only when composer.h(haptics) is true or
                    // the slot held k.a; a new dragState alone does not rebuild it.
                    if (hapticsChanged || dragStarted === empty) {
                        dragStarted = DragStartedAction(1, haptics, dragState)
                        composer.a0(dragStarted)
                    }
                    val onDragStarted = dragStarted as Function1<*, *>
                    // The value returned here is checked only against k.a, so DragStoppedAction is
                    // built with no input check at all.
                    var dragStopped = H_2.h(424149527, composer, false)
                    if (dragStopped === empty) {
                        dragStopped = DragStoppedAction(dragState, 1)
                        composer.a0(dragStopped)
                    }
                    val onDragStopped = dragStopped as Function0<*>
                    composer.p(false)
                    // The drag actions are attached through B_2.C to the row scope and the empty
                    // base modifier, and the result is the modifier templateCard receives.
                    val handleModifier = B_2.C(scopeOrItems as y_2, modifier, false, onDragStarted, onDragStopped, 3)
                    // The flag is read once per invoke and passed as a plain Boolean to
                    // templateCard.
                    val dismissed = (dismissedOrChange as X_2<Boolean>).value
                    composer.Q(424160082)
                    val callback = onAction
                    val callbackChanged = composer.f(callback)
                    val item = itemOrFilter as TemplateItem
                    val anyChanged = callbackChanged or composer.f(item)
                    var click = composer.G()
                    // ItemAction is rebuilt when onAction or the item is reported changed.
                    if (anyChanged || click === empty) {
                        click = ItemAction(callback, item, 5)
                        composer.a0(click)
                    }
                    val onClick = click as () -> Unit
                    composer.p(false)
                    CardComposables.templateCard(handleModifier, item, isActive, dismissed, onClick, composer, 0)
                }
            }
            else -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as o_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // An empty list yields a single chip that dispatches on click; a non-empty
                    // list yields a chip, a separate k0_2.c control and, optionally, a W2_2.f
                    // element.
                    val noItems = (scopeOrItems as List<*>).isEmpty()
                    composer.Q(1119102956)
                    val selection = hapticsOrSelection as SelectionState?
                    val selectionChanged = composer.f(selection)
                    var toggleState = composer.G()
                    val empty = k.a
                    // AllSelected maps to On, PartlySelected to Indeterminate and null to Off; any
                    // other non-null SelectionState throws NoWhenBranchMatchedException. The
                    // mapping runs again only when composer.f(selection) reports a change.
                    if (selectionChanged || toggleState === empty) {
                        val state: U0.a_2
                        if (selection is AllSelected) {
                            state = U0.a_2.On
                        } else if (selection is PartlySelected) {
                            state = U0.a_2.Indeterminate
                        } else {
                            if (selection != null) {
                                throw NoWhenBranchMatchedException()
                            }
                            state = U0.a_2.Off
                        }
                        toggleState = b0.d_2.O(state, Q_2.f)
                        composer.a0(toggleState)
                    }
                    val checkboxState = toggleState as X_2<U0.a_2>
                    composer.p(false)
                    val callback = onAction
                    val onToggle = dragStateOrToggle as Function0<*>
                    val filter = itemOrFilter as SpecificCategoryFilter
                    if (!noItems) {
                        composer.Q(332858409)
                        val modifier = n_2.a
                        val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 4f, 0.0f, 11)
                        val measurePolicy = B0_2.b(m_2.g(2f), n0.b_2.u, composer, 54)
                        val compositeKeyHash = composer.P
                        val localMap = composer.m()
                        val materialized = n0.a_2.d(composer, paddedModifier)
                        val factory = j.b
                        // The chip and the k0_2.c control are emitted between composer.U() and the
                        // composer.p(true) after them; the W2_2.f call comes after that point.
                        composer.U()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.d0()
                        }
                        b0.d_2.W(j.f, composer, measurePolicy)
                        b0.d_2.W(j.e, composer, localMap)
                        val setKeyHash = j.g
                        // The key hash is written when composer.O is true or the stored value
                        // differs from compositeKeyHash.
                        if (composer.O || composer.G() != compositeKeyHash) {
                            o2.u_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                        }
                        b0.d_2.W(j.d, composer, materialized)
                        // Only the chip gets this weighted modifier; the k0_2.c control gets none.
                        val weightedModifier = F0_2.a.a(modifier, 1.0f, true)
                        val showProgress = isActive
                        // The label receives isActive as showProgress.
                        val label = j0.b_2.c(-485733536, ChipLabelContent(11, showProgress), composer)
                        composer.Q(811146332)
                        val onChange = dismissedOrChange as Function1<*, *>
                        // The Boolean showProgress is checked with composer.g, so the action is
                        // rebuilt when onChange or showProgress changes.
                        val changeChanged = composer.f(onChange) or composer.g(showProgress)
                        var chipClick = composer.G()
                        if (changeChanged || chipClick === empty) {
                            chipClick = NegatedToggleAction(onChange, showProgress)
                            composer.a0(chipClick)
                        }
                        val onChipClick = chipClick as () -> Unit
                        composer.p(false)
                        ChipComponent.chip(
                            weightedModifier, null, filter.title, filter.subtitle, false, false, false, label,
                            onChipClick, composer, 12582912, 114
                        )
                        val value = checkboxState.value
                        composer.Q(811151593)
                        // Rebuilt when the toggle holder, onToggle, onAction or the filter
                        // changes; the last argument is 0 here and 1 in the empty-list branch.
                        val checkChanged = composer.f(checkboxState) or composer.f(onToggle) or
                            composer.f(callback) or composer.f(filter)
                        var checkClick = composer.G()
                        if (checkChanged || checkClick === empty) {
                            checkClick = StatusDispatchAction(onToggle, callback, filter, checkboxState, 0)
                            composer.a0(checkClick)
                        }
                        val onCheckClick = checkClick as () -> Unit
                        composer.p(false)
                        // value was read from checkboxState above, so it reflects the holder at
                        // the moment this invoke ran.
                        k0_2.c(value, onCheckClick, null, false, null, null, composer, 0, 60)
                        composer.p(true)
                        // Emitted only when isActive is true.
                        if (showProgress) {
                            W2_2.f(
                                androidx.compose.foundation.layout.a_2.m(
                                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 8f, 0.0f, 2
                                ),
                                0.0f, 0L, composer, 6, 6
                            )
                        }
                        // Balances composer.Q(332858409).
                        composer.p(false)
                    } else {
                        // With an empty list the chip itself dispatches StatusDispatchAction, and
                        // its label comes from SelectionChipContent with the current selection.
                        composer.Q(334816369)
                        val label = j0.b_2.c(-1588223653, SelectionChipContent(selection, 19), composer)
                        composer.Q(1119190631)
                        val checkChanged = composer.f(checkboxState) or composer.f(onToggle) or
                            composer.f(callback) or composer.f(filter)
                        var checkClick = composer.G()
                        if (checkChanged || checkClick === empty) {
                            checkClick = StatusDispatchAction(onToggle, callback, filter, checkboxState, 1)
                            composer.a0(checkClick)
                        }
                        val onCheckClick = checkClick as () -> Unit
                        composer.p(false)
                        // A null modifier is used here, unlike the weighted one in the non-empty
                        // branch.
                        ChipComponent.chip(
                            null, null, filter.title, filter.subtitle, false, false, false, label,
                            onCheckClick, composer, 12582912, 115
                        )
                        // Balances composer.Q(334816369).
                        composer.p(false)
                    }
                }
            }
        }
    }
}
