/*
 * Supplies composable content for several screens through one function object whose kind field
 * picks the branch: top bar clear and confirm actions, a filter sheet body, an editor bar, a stats
 * view, a text entry with suggestion chips, or a titled value picker. Each constructor stores up
 * to six captured values. In invoke, each branch casts them to the types it needs, takes the
 * Composer from the second argument and, in most branches, change flags from the third. Callbacks
 * passed to children are kept in composer slots and rebuilt only when their inputs change, so
 * changed and rememberedValue calls must run in the same order on every pass.
 */
package app.template

import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.actions.FocusStateAction
import app.actions.SubmitAction
import app.actions.SuggestionChips
import app.callbacks.CallbackAction
import app.callbacks.PagerPageContent
import app.callbacks.StateCallbacks
import app.chips.FilterChips
import app.compose.NodeOutlines
import app.editor.EditorStateAction
import app.editor.EditorUiState
import app.editorbar.EditorBarActions
import app.filter.ApplyFilterAction
import app.filter.FilterScreenState
import app.filter.FilterSheetContent
import app.filter.TabSelectAction
import app.input.TextFieldCallbacks
import app.keyboard.SubmitKeyboardAction
import app.layout.SpacerOutlines
import app.model.FilterState
import app.overview.StatsScreen
import app.picker.PickerComponents
import app.runtime.GroupOutlines
import app.sheet.SheetSelectAction
import app.state.ActionTarget
import app.stats.StatGroup
import app.stats.StatItem
import app.tabs.FilterTabs
import app.topbar.TopBarActions
import kotlinx.coroutines.CoroutineScope

/**
 * Acts as a three-argument function so one class can stand in for a slot lambda that takes a scope
 * or padding, a Composer and change flags. Only kinds 1 and 4 read the first argument.
 */
class ComposeSlotLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 through 4 each have their own branch, and any other value
     * falls through to the picker branch.
     */
    val kind: Int
    /**
     * The capture fields have no fixed type, and each branch casts them. For example, captureC is
     * read as TopBarState in kind 0, PagerState in kind 1, EditorUiState in kind 2, StatItem in
     * kind 3, FocusRequester in kind 4 and String otherwise, so a kind that does not match its
     * captures throws ClassCastException on the first invoke.
     */
    val captureC: Any?
    val captureD: Any?
    val captureE: Any?
    val captureF: Any?
    val captureQ: Any?
    val captureB: Any?

    constructor(
        captureC: EditorUiState?,
        captureD: FocusManager?,
        captureE: Function1<*, *>?,
        captureF: ActionTarget?,
        captureQ: Function0<*>?,
        captureB: MutableState<*>?
    ) {
        // Fixes kind at 2, whose branch reads these six types: EditorUiState, FocusManager, a
        // one-argument function, ActionTarget, a no-argument function and a MutableState.
        kind = 2
        this.captureC = captureC
        this.captureD = captureD
        this.captureE = captureE
        this.captureF = captureF
        this.captureQ = captureQ
        this.captureB = captureB
    }

    /**
     * Takes captureE before captureB, while the next overload takes them the other way round, so
     * positional arguments must follow the order of the overload actually chosen.
     */
    constructor(captureC: Any?, captureD: Any?, captureE: Function<*>?, captureB: Any?, captureF: Any?, captureQ: Any?, kind: Int) {
        this.kind = kind
        this.captureC = captureC
        this.captureD = captureD
        this.captureE = captureE
        this.captureB = captureB
        this.captureF = captureF
        this.captureQ = captureQ
    }

    /**
     * Differs from the overload above only in taking captureB, typed as MutableState, as the third
     * argument; the static type of that third argument decides which overload is chosen.
     */
    constructor(captureC: Any?, captureD: Any?, captureB: MutableState<*>?, captureE: Any?, captureF: Any?, captureQ: Any?, kind: Int) {
        this.kind = kind
        this.captureC = captureC
        this.captureD = captureD
        this.captureB = captureB
        this.captureE = captureE
        this.captureF = captureF
        this.captureQ = captureQ
    }

    /**
     * Every branch reads p2 as the Composer and returns Unit. All branches except kind 3 also read
     * p3 as a Number of change flags, so a null or non-numeric p3 fails the cast there.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> run {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // The body is skipped only when the masked flags equal 16 and the composer allows
            // skipping. With changed = 16, 16 and 0x11 gives 16, so the body can be skipped; with
            // changed = 17 the result is 17 and the body runs.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This outer group wraps the optional clear action, so the confirm action's slots
                // keep the same place whether readOnly shows the clear action or not.
                composer.startReplaceGroup(-57987343)
                val topBarState = captureC as TopBarState
                val focusManager = captureD as FocusManager
                // The clear action is composed only when the top bar is editable.
                if (!topBarState.readOnly) {
                    composer.startReplaceGroup(-57985230)
                    // The clear callback is rebuilt on first composition or when the FocusManager
                    // instance changes. captureQ is not a key, so the stored callback keeps the
                    // MutableState it was first built with.
                    val focusChanged = composer.changedInstance(focusManager)
                    var clearAction = composer.rememberedValue()
                    if (focusChanged || clearAction == Composer.Empty) {
                        clearAction = FocusStateAction(focusManager, captureQ as MutableState<*>, 1)
                        composer.updateRememberedValue(clearAction)
                    }
                    composer.endReplaceGroup()
                    TopBarActions.ClearAction(0, clearAction as () -> Unit, composer, null)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-57978606)
                val onSubmit = captureE as Function2<*, *, *>
                val submitChanged = composer.changed(onSubmit)
                val firstState = captureB as MutableState<*>
                // Uses non-short-circuit or so that every changed call runs on each pass and the
                // slot order stays fixed; with ||, an early true would skip the later checks and
                // shift the slots they read.
                val firstChanged = submitChanged or composer.changed(firstState)
                val secondState = captureF as MutableState<*>
                val anyChanged = firstChanged or composer.changed(secondState) or composer.changedInstance(focusManager)
                var submitAction = composer.rememberedValue()
                // The submit callback holds the submit function, the focus manager and both
                // states, so a change in any of these four rebuilds it.
                if (anyChanged || submitAction == Composer.Empty) {
                    submitAction = SubmitAction(onSubmit, focusManager, firstState, secondState, 1)
                    composer.updateRememberedValue(submitAction)
                }
                composer.endReplaceGroup()
                TopBarActions.ConfirmAction(0, submitAction as () -> Unit, composer, null)
            }
            Unit
        }
        1 -> run {
            val innerPadding = p1 as PaddingValues
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // When the flag bits valued 2 and 4 are both clear, the caller gave no change state
            // for the padding, so it is checked here and recorded as 4 (changed) or 2 (same).
            // Example: changed = 16 with the same padding gives dirty = 18, and 18 and 0x13 is 18,
            // so the body can be skipped; a new padding gives 20, masked to 16, so the body runs.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Column(Modifier.padding(innerPadding)) node
                val paddedModifier = Modifier.padding(innerPadding)
                // Builds the column's measure policy, with top arrangement and start alignment,
                // before the node is created or reused.
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materializeModifier(paddedModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // A new node is created only while inserting; on recomposition the existing node
                // is reused, and the setters that follow update its measure policy, composition
                // locals and modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                // The composite key hash is pushed to the node only on insertion or when it
                // differs from the value in the current slot.
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    NodeOutlines.setCompositeKeyHash(columnHash, composer, columnHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                val chipsModifier = Modifier.fillMaxWidth(1f).padding(horizontal = 12.dp)
                // The same filter state goes to the chips callback, the pager page content and the
                // apply action.
                val filterState = captureB as MutableState<FilterState>
                val chips = filterState.value.chips
                composer.startReplaceGroup(-262279475)
                var onChipClick = composer.rememberedValue()
                // The chip callback has no keys, so it is built once on first composition and
                // keeps the first filterState for the life of this slot.
                if (onChipClick == Composer.Empty) {
                    onChipClick = StateCallbacks(filterState, 10)
                    composer.updateRememberedValue(onChipClick)
                }
                composer.endReplaceGroup()
                FilterChips.ChipsRow(chipsModifier, chips, onChipClick as (Any?) -> Unit, composer, 390)
                val tabsModifier = Modifier.padding(top = 8.dp)
                val tabTitles = listOf(stringResource(2131886229, composer), stringResource(2131886250, composer))
                val pagerState = captureC as PagerState
                // Reading currentPage during composition ties the highlighted tab to the pager, so
                // a swipe changes the tab bar's selection on the next pass.
                val currentPage = pagerState.currentPage
                composer.startReplaceGroup(-262262279)
                val scope = captureD as CoroutineScope
                // The tab selection callback is rebuilt when the coroutine scope instance or the
                // pager state changes.
                val tabsChanged = composer.changedInstance(scope) or composer.changed(pagerState)
                var onTabSelected = composer.rememberedValue()
                if (tabsChanged || onTabSelected == Composer.Empty) {
                    onTabSelected = TabSelectAction(0, pagerState, scope)
                    composer.updateRememberedValue(onTabSelected)
                }
                composer.endReplaceGroup()
                FilterTabs.TabBar(tabsModifier, tabTitles, currentPage, onTabSelected as (Any?) -> Unit, composer, 6, 0)
                val screenState = captureE as FilterScreenState
                // The pager has weight 1 inside the column, so it takes the height left after the
                // chips, the tabs and the bottom button box are measured.
                HorizontalPager(
                    pagerState, with(ColumnScopeInstance) { Modifier.weight(1f) }, null, null, 0, 0f, Alignment.Top, null,
                    false, false, null, null, null,
                    rememberComposableLambda(1448343105, PagerPageContent(2, screenState, filterState), composer),
                    composer, 1572864, 3072, 8124
                )
                // Box node holding the bottom buttons
                val boxModifier = Modifier.fillMaxWidth(1f).padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
                // The box uses top-start alignment, but each button sets its own: reset at
                // center-start and apply at center-end.
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifierMaterialized = composer.materializeModifier(boxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    NodeOutlines.setCompositeKeyHash(boxHash, composer, boxHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(boxModifierMaterialized, ComposeUiNode.SetModifier)
                val appliedFilter = screenState.appliedFilter
                composer.startReplaceGroup(-1844066211)
                val filterChanged = composer.changed(appliedFilter)
                var hasFilter = composer.rememberedValue()
                // hasFilter is cached until appliedFilter changes. It is true when any of chips,
                // primaryItems or secondaryItems is non-empty; for example, empty chips, one
                // primary item and no secondary items give true, so the reset button is shown.
                if (filterChanged || hasFilter == Composer.Empty) {
                    hasFilter = !(appliedFilter.chips.isEmpty() && appliedFilter.primaryItems.isEmpty() && appliedFilter.secondaryItems.isEmpty())
                    composer.updateRememberedValue(hasFilter)
                }
                val showReset = hasFilter as Boolean
                composer.endReplaceGroup()
                // This group wraps the optional reset button, so the apply button's remembered
                // slots stay in place whether reset is shown or not.
                composer.startReplaceGroup(-1844062774)
                // The reset button is only shown while a filter is applied
                if (showReset) {
                    val resetModifier = with(BoxScopeInstance) { Modifier.align(Alignment.CenterStart) }
                    val resetPadding = ButtonDefaults.TextButtonContentPadding
                    // The reset button uses the color scheme's errorContainer for its container
                    // and onErrorContainer for its content.
                    val resetColors = ButtonDefaults.buttonColors(
                        composer.consume(LocalColorScheme).errorContainer,
                        composer.consume(LocalColorScheme).onErrorContainer,
                        composer,
                        12
                    )
                    // The reset click calls captureF directly, without a remembered wrapper.
                    Button(
                        captureF as () -> Unit, resetModifier, false, null, resetColors, null, null, resetPadding, null,
                        FilterSheetContent.resetLabel, composer, 805306368, 364
                    )
                }
                composer.endReplaceGroup()
                val applyModifier = with(BoxScopeInstance) { Modifier.align(Alignment.CenterEnd) }
                val applyPadding = ButtonDefaults.TextButtonContentPadding
                composer.startReplaceGroup(-1844025158)
                val onApply = captureQ as (Any?) -> Unit
                val applyChanged = composer.changed(onApply)
                var applyAction = composer.rememberedValue()
                // The apply action is rebuilt only when onApply changes. filterState is not a key,
                // so the stored action keeps the state it was first built with.
                if (applyChanged || applyAction == Composer.Empty) {
                    applyAction = ApplyFilterAction(onApply, filterState, 0)
                    composer.updateRememberedValue(applyAction)
                }
                composer.endReplaceGroup()
                Button(
                    applyAction as () -> Unit, applyModifier, false, null, null, null, null, applyPadding, null,
                    FilterSheetContent.applyLabel, composer, 805306368, 380
                )
                // The first endNode closes the button box and the second closes the column opened
                // at the top of this branch; both must come after the last child.
                composer.endNode()
                composer.endNode()
            }
            Unit
        }
        2 -> run {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val uiState = captureC as EditorUiState
                val isValid = uiState.form.isValid
                // The primary callback is rebuilt when the change function or the target changes.
                composer.startReplaceGroup(1842611189)
                val onChange = captureE as Function1<*, *>
                val target = captureF as ActionTarget
                val actionChanged = composer.changed(onChange) or composer.changed(target)
                var primaryAction = composer.rememberedValue()
                if (actionChanged || primaryAction == Composer.Empty) {
                    primaryAction = CallbackAction(11, onChange, target)
                    composer.updateRememberedValue(primaryAction)
                }
                // The value returned by GroupOutlines.restartGroup is compared with
                // Composer.Empty. The state action has no keys, so it is built once and keeps the
                // first captureB state.
                var stateAction = GroupOutlines.restartGroup(1842614457, composer, false)
                if (stateAction == Composer.Empty) {
                    stateAction = EditorStateAction(captureB as MutableState<*>, 3)
                    composer.updateRememberedValue(stateAction)
                }
                composer.endReplaceGroup()
                // captureQ is passed straight through as a callback, so a new function from the
                // caller reaches the bar on the next pass without any caching.
                EditorBarActions.Content(
                    captureD as FocusManager, uiState.mode, isValid, primaryAction as () -> Unit, captureQ as () -> Unit,
                    stateAction as () -> Unit, composer, 196608
                )
            }
            Unit
        }
        3 -> run {
            // This branch ignores the change flags and never skips, so StatsContent is called on
            // every invocation. It receives four StatItem and two StatGroup captures in the order
            // C, D, E, B, F, Q.
            val composer = p2 as Composer
            val fifthItem = captureF as StatItem
            val secondGroup = captureQ as StatGroup
            StatsScreen.StatsContent(
                null, captureC as StatItem, captureD as StatGroup, captureE as StatItem, captureB as StatItem, fifthItem,
                secondGroup, composer, 0
            )
            Unit
        }
        4 -> run {
            val columnScope = p1 as ColumnScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Uses the same dirty check as kind 1, with the column scope as the tracked argument;
            // the scope is also needed for the weight on the suggestion list.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(columnScope)) 4 else 2) else changed
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Box node holding the text field and its placeholder
                val boxModifier = Modifier.fillMaxWidth(1f)
                // The box stacks the placeholder and the text field, and the field, composed
                // later, is drawn over the placeholder.
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifierMaterialized = composer.materializeModifier(boxModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    NodeOutlines.setCompositeKeyHash(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(boxModifierMaterialized, ComposeUiNode.SetModifier)
                // The placeholder's group keeps the field's remembered slots in place whether the
                // placeholder is shown or not.
                composer.startReplaceGroup(1008671119)
                val textState = captureB as MutableState<TextFieldValue>
                // Placeholder while the field is empty
                if (textState.value.annotatedString.text.isEmpty()) {
                    Text(
                        stringResource(2131886273, composer), null, composer.consume(LocalColorScheme).onSurfaceVariant, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                    )
                }
                composer.endReplaceGroup()
                // The field takes the caller's FocusRequester, through which the caller can
                // request focus on it.
                val fieldModifier = Modifier.fillMaxWidth(1f).focusRequester(captureC as FocusRequester)
                composer.startReplaceGroup(1008685828)
                var onPositioned = composer.rememberedValue()
                // The position callback has no keys, so it is built once and keeps the first
                // captureF state.
                if (onPositioned == Composer.Empty) {
                    onPositioned = TextFieldCallbacks(captureF as MutableState<*>, 5)
                    composer.updateRememberedValue(onPositioned)
                }
                composer.endReplaceGroup()
                val positionedModifier = fieldModifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                val value = textState.value
                val bodyLarge = composer.consume(LocalTypography).bodyLarge
                val textStyle = bodyLarge.copy(color = composer.consume(LocalColorScheme).onSurface)
                val cursorBrush = SolidColor(composer.consume(LocalColorScheme).onSurface)
                // Done becomes the IME action, so the Done key runs the onDone handler built
                // below, and sentence capitalization applies while typing.
                val keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done)
                composer.startReplaceGroup(1008709058)
                val onSubmit = captureD as (Any?) -> Unit
                val submitChanged = composer.changed(onSubmit) or composer.changed(textState)
                val onDismiss = captureE as () -> Unit
                val anyChanged = submitChanged or composer.changed(onDismiss)
                var onDone = composer.rememberedValue()
                // onDone is rebuilt when the submit function, the text state or the dismiss
                // function changes. The same onSubmit and onDismiss are also handed to the
                // suggestion chips.
                if (anyChanged || onDone == Composer.Empty) {
                    onDone = SubmitKeyboardAction(onSubmit, onDismiss, textState)
                    composer.updateRememberedValue(onDone)
                }
                composer.endReplaceGroup()
                val keyboardActions = KeyboardActions(onDone = onDone as KeyboardActionScope.() -> Unit)
                // This group follows the onDone group; remembered values are matched by position,
                // so reordering these blocks would change which slot each one reads.
                composer.startReplaceGroup(1008693477)
                val textChanged = composer.changed(textState)
                var onValueChange = composer.rememberedValue()
                if (textChanged || onValueChange == Composer.Empty) {
                    onValueChange = TextFieldCallbacks(textState, 6)
                    composer.updateRememberedValue(onValueChange)
                }
                composer.endReplaceGroup()
                // The field shows the current textState value on each pass, and edits go back
                // through onValueChange, which was built from the same state.
                BasicTextField(
                    value, onValueChange as (TextFieldValue) -> Unit, positionedModifier, false, false, textStyle,
                    keyboardOptions, keyboardActions, false, 0, 0, null, null, null, cursorBrush, null, composer,
                    1572864, 0, 48920
                )
                // Closes the box before the spacer, so the spacer and the suggestion list sit
                // directly in the caller's column.
                composer.endNode()
                SpacerOutlines.addSpacer(composer, Modifier.height(12.dp))
                // On API 30 and below the suggestion list height is capped
                val listModifier = with(columnScope) { Modifier.weight(1f, false) }
                    .fillMaxWidth(1f)
                    .heightIn(max = if (Build.VERSION.SDK_INT <= 30) 200.dp else Dp.Unspecified)
                    .verticalScroll(rememberScrollState(composer))
                    .animateContentSize()
                // Chips are laid out in rows with 6 dp gaps. Weight with fill false gives the flow
                // row at most the column's leftover height, the list scrolls vertically, and on
                // API 31 and above heightIn adds no cap. The chips get the captureQ state along
                // with the same onSubmit and onDismiss used by the Done key.
                FlowRow(
                    listModifier, Arrangement.spacedBy(6.dp), null, 0, 0, null,
                    rememberComposableLambda(205995044, SuggestionChips(captureQ as MutableState<*>, onSubmit, onDismiss), composer),
                    composer, 1572912
                )
            }
            Unit
        }
        else -> run {
            // Handles every kind other than 0 to 4: a title from captureC above a value list over
            // the captureD IntRange.
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val titleModifier = Modifier.fillMaxWidth(1f).padding(start = 16.dp, bottom = 12.dp)
                val titleStyle = composer.consume(LocalTypography).titleMedium
                Text(
                    captureC as String, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, 48, 0, 65532
                )
                composer.startReplaceGroup(341226220)
                val onSelect = captureE as (Any?) -> Unit
                val selectChanged = composer.changed(onSelect)
                val scope = captureB as CoroutineScope
                val scopeChanged = selectChanged or composer.changedInstance(scope)
                val sheetState = captureF as SheetState
                val sheetChanged = scopeChanged or composer.changed(sheetState)
                val onDismiss = captureQ as () -> Unit
                val anyChanged = sheetChanged or composer.changed(onDismiss)
                var onPicked = composer.rememberedValue()
                // The pick callback holds the select function, the scope, the sheet state and the
                // dismiss function, and is rebuilt when any of the four changes.
                if (anyChanged || onPicked == Composer.Empty) {
                    onPicked = SheetSelectAction(onSelect, scope, sheetState, onDismiss, 2)
                    composer.updateRememberedValue(onPicked)
                }
                composer.endReplaceGroup()
                PickerComponents.ValueList(null, captureD as IntRange, onPicked as (Any?) -> Unit, composer, 0)
            }
            Unit
        }
    }
}
