/*
 * Supplies the bodies of two sheets as composable functions of three arguments: kind 0 lays out
 * the export settings sheet, and kind 1 a picker sheet with a search field, option list and
 * confirm button. Both branches first decide from the changed flags whether the call may be
 * skipped. They then emit their children, remembering each callback between recompositions and
 * rebuilding it only when one of its inputs changes. Kind 0 creates a ComposeLambda of kind 0 for
 * format choices and a SelectionCallback of kind 0 for date-range labels.
 */
package app.export

import androidx.compose.animation.AnimationModifierKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.dates.formatDateRange
import app.export.filters.AccountFilterSummary
import app.export.filters.DateRangeFilter
import app.export.filters.ExportFormatSelector
import app.icons.IconLambda
import app.items.SelectableItem
import app.model.SheetController
import app.picker.OptionList
import app.picker.SearchField
import app.res.stringResource
import app.selection.SelectCallback
import app.sheets.TitleLambda
import app.singletons.SheetSingletons
import app.export.StateSetter
import composable.rememberComposableLambda
import focus.StateHolder
import app.ui.layout.ColumnScope
import app.ui.layout.PaddingValues
import layout.columnMeasurePolicy
import layout.spacedBy
import lazy.LazyListState
import material.Button
import material.ColorScheme
import material.LocalColorScheme
import material.LocalTypography
import material.Text
import material.TopBar
import material.Typography
import node.NodeSetters
import nodes.applyCompositeKeyHash
import platform.LocalStateHolder
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableState
import runtime.updateNode
import support.noBranchError
import ui.Alignments
import ui.Modifier
import ui.materializeModifier
import java.util.Locale

/**
 * Both kinds share these fields, but their contents differ: in kind 0 source is a Locale and title
 * a state, while in kind 1 source is a sheet controller, onSelect a list of options and title a
 * string.
 */
class SheetContent : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val model: Any?
    @JvmField val onAction: Function1<Any?, Any?>
    @JvmField val sheetModel: Any?
    @JvmField val source: Any?
    @JvmField val onSelect: Any?
    @JvmField val selectedState: MutableState<Any?>
    /**
     * In kind 0 this state goes to the accounts callback. In kind 1 it holds the chosen item and
     * must contain a non-null SelectableItem, since its key is read through a non-null cast.
     */
    @JvmField val visibleState: MutableState<Any?>
    @JvmField val title: Any?

    constructor(
        model: ExportLoadedState,
        onAction: Function1<Any?, Any?>,
        sheetModel: StateHolder,
        source: Locale,
        onSelect: Function1<Any?, Any?>,
        selectedState: MutableState<Any?>,
        visibleState: MutableState<Any?>,
        title: MutableState<Any?>
    ) {
        this.kind = 0
        this.model = model
        this.onAction = onAction
        this.sheetModel = sheetModel
        this.source = source
        this.onSelect = onSelect
        this.selectedState = selectedState
        this.visibleState = visibleState
        this.title = title
    }

    /**
     * Builds kind 1. The parameter names follow the shared field names rather than what each value
     * is, so the LazyListState lands in model and the option list in onSelect.
     */
    constructor(
        selectedState: MutableState<Any?>,
        model: LazyListState,
        onSelect: List<*>,
        sheetModel: SelectableItem,
        onAction: Function1<Any?, Any?>,
        source: SheetController,
        title: String,
        visibleState: MutableState<Any?>
    ) {
        this.kind = 1
        this.selectedState = selectedState
        this.model = model
        this.onSelect = onSelect
        this.sheetModel = sheetModel
        this.onAction = onAction
        this.source = source
        this.title = title
        this.visibleState = visibleState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip when the padding is unchanged and the composer allows skipping.
                val flags = if ((changed and 6) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed
                // If the caller gave no stability bits for the padding, the composer adds 4 for
                // changed or 2 for same. For example, changed 16 with the same padding gives 18,
                // which passes this test; new padding gives 20, and 20 and 0x13 is 16, so the body
                // runs.
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    val columnModifier = SizeKt.d(PaddingKt.m(PaddingKt.padding(base, innerPadding), 12f, 0f, 2), 1.0f)
                    val measurePolicy = columnMeasurePolicy(spacedBy(16f), Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = materializeModifier(composer, columnModifier)
                    val factory = NodeSetters.nodeFactory
                    // Opens the column node: a new node is created while inserting, otherwise the
                    // existing one is reused. The setters below then push the measure policy,
                    // composition locals, key hash and modifier onto it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    updateNode(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    updateNode(NodeSetters.setCompositionLocals, composer, localMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, so a recomposition with an unchanged hash
                    // skips the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    updateNode(NodeSetters.setModifier, composer, materialized)
                    val rowModifier = SizeKt.e(base, 1.0f)
                    val exportState = model as ExportLoadedState
                    val settings = exportState.settings
                    val format = settings.format
                    // Each remembered callback sits in its own replace group so its slot keeps a
                    // fixed position. It is rebuilt when any input it captures reports a change,
                    // or when the slot still holds the empty marker.
                    composer.startReplaceGroup(-1126302985)
                    val stateChanged = composer.changedInstance(exportState)
                    val action = onAction
                    val actionChanged = stateChanged or composer.changed(action)
                    val holder = sheetModel as StateHolder
                    val invalid = actionChanged or composer.changedInstance(holder)
                    var formatCallback = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (invalid || formatCallback === empty) {
                        // This is ComposeLambda kind 0: picking PDF while isBuyer is false sets
                        // selectedState to true instead of calling onAction, and in both cases the
                        // holder is released afterwards.
                        formatCallback = ComposeLambda(exportState, action, holder, selectedState, 0)
                        composer.updateRememberedValue(formatCallback)
                    }
                    val onFormat = formatCallback as Function1<*, *>
                    composer.end(false)
                    ExportFormatSelector(rowModifier, exportState.isBuyer, format, onFormat, composer, 6)
                    composer.startReplaceGroup(-1126285766)
                    val holderChanged = composer.changedInstance(holder)
                    var accountsCallback = composer.rememberedValue()
                    if (holderChanged || accountsCallback === empty) {
                        // Rebuilt only when the holder instance changes.
                        accountsCallback = ShowStateAction(holder, visibleState, 0)
                        composer.updateRememberedValue(accountsCallback)
                    }
                    val onAccounts = accountsCallback as Function0<*>
                    composer.end(false)
                    AccountFilterSummary(null, settings.accounts, exportState.availableAccounts as List<*>, onAccounts, composer, 0)
                    // The date summary is formatted with the Locale held in source.
                    val summary = formatDateRange(settings.dateRange, source as Locale, composer)
                    composer.startReplaceGroup(-1126276514)
                    val holderChangedAgain = composer.changedInstance(holder)
                    var dateCallback = composer.rememberedValue()
                    if (holderChangedAgain || dateCallback === empty) {
                        dateCallback = ReleaseAction(holder, 0)
                        composer.updateRememberedValue(dateCallback)
                    }
                    val onDateClick = dateCallback as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(-1126273390)
                    val selectCallback = onSelect as Function1<Any?, Any?>
                    val selectChanged = composer.changed(selectCallback)
                    var labelCallback = composer.rememberedValue()
                    if (selectChanged || labelCallback === empty) {
                        // SelectionCallback kind 0: choosing the CUSTOM label sets the title state
                        // to true, while any other label goes to onSelect. Only onSelect is
                        // checked for changes.
                        labelCallback = SelectionCallback(selectCallback, title as MutableState<Any?>, 0)
                        composer.updateRememberedValue(labelCallback)
                    }
                    val onLabel = labelCallback as Function1<*, *>
                    composer.end(false)
                    DateRangeFilter(null, summary, onDateClick, onLabel, composer, 0)
                    val textModifier = PaddingKt.m(base, 2f, 0f, 2)
                    // Only two formats are handled: ordinals 0 and 1 each pick their own string
                    // resource in a separate replace group, and any further ordinal throws from
                    // noBranchError instead of showing no text.
                    val ordinal = settings.format.ordinal
                    val description: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw noBranchError(-1126261511, composer, false)
                        }
                        composer.startReplaceGroup(-1126255767)
                        description = stringResource(2131886427, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1126258999)
                        description = stringResource(2131886423, composer)
                        composer.end(false)
                    }
                    // The description uses the theme's onSurfaceVariant colour and bodySmall
                    // style, both read from composition locals at this point.
                    Text(description, textModifier, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, (composer.consume(LocalTypography) as Typography).bodySmall, composer, 48, 0, 65528)
                    // Unlike the group ends above, this one passes true and closes the column node
                    // begun by startReusableNode.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                // Kind 1 applies the same skip test, with the column scope as the checked
                // argument.
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip when the scope is unchanged and the composer allows skipping.
                val flags = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state holder comes from composition locals and is shared by the search
                    // field and the item select callback.
                    val focus = composer.consume(LocalStateHolder) as StateHolder
                    // The title string and the controller are wrapped as remembered composable
                    // lambdas for the top bar's title and actions slots.
                    val titleContent = rememberComposableLambda(-381861244, TitleLambda(title as String, 18), composer)
                    val controller = source as SheetController
                    val actions = rememberComposableLambda(1724212290, IconLambda(controller, 2), composer)
                    TopBar(titleContent, null, actions, null, 0f, null, null, null, composer, 390, 250)
                    val base = Modifier
                    val horizontal = 12f
                    val searchModifier = PaddingKt.m(base, horizontal, 0f, 2)
                    // selectedState holds the current query. Its value is read now, and the
                    // remembered setter is rebuilt only when a different state object is passed.
                    val query = selectedState
                    val queryValue = query.value
                    composer.startReplaceGroup(1195435171)
                    val queryChanged = composer.changed(query)
                    var queryCallback = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (queryChanged || queryCallback === empty) {
                        queryCallback = StateSetter(query, 8)
                        composer.updateRememberedValue(queryCallback)
                    }
                    val onQuery = queryCallback as Function1<*, *>
                    composer.end(false)
                    SearchField(searchModifier, focus, queryValue, onQuery, composer, 6)
                    // The option list takes the remaining column height through weight 1 without
                    // fill.
                    val listModifier = AnimationModifierKt.b(scope.weight(base, 1.0f, false), null, 3)
                    val selected = visibleState
                    // The list gets only the chosen item's key, read at this point from
                    // visibleState.
                    val selectedKey = (selected.value as SelectableItem).key
                    composer.startReplaceGroup(1195446355)
                    val focusChanged = composer.changedInstance(focus)
                    var selectCallback = composer.rememberedValue()
                    if (focusChanged || selectCallback === empty) {
                        selectCallback = SelectCallback(focus, selected, 2)
                        composer.updateRememberedValue(selectCallback)
                    }
                    val onItemSelect = selectCallback as Function1<*, *>
                    composer.end(false)
                    OptionList(listModifier, model as LazyListState, onSelect as List<*>, selectedKey, onItemSelect, composer, 0)
                    val buttonModifier = SizeKt.e(PaddingKt.l(base, 24f, horizontal), 1.0f)
                    composer.startReplaceGroup(1195456285)
                    val initial = sheetModel as SelectableItem
                    val initialChanged = composer.changed(initial)
                    val action = onAction
                    // The confirm callback captures the initial item, the action, the controller
                    // and the selection state, and is rebuilt when any of the first three changes.
                    val invalid = initialChanged or composer.changed(action) or composer.changed(controller)
                    var confirmCallback = composer.rememberedValue()
                    if (invalid || confirmCallback === empty) {
                        confirmCallback = ConfirmAction(initial, action, controller, selected)
                        composer.updateRememberedValue(confirmCallback)
                    }
                    val onConfirm = confirmCallback as Function0<*>
                    composer.end(false)
                    // The button's content comes from a shared singleton rather than a lambda
                    // built here.
                    Button(onConfirm, buttonModifier, false, null, null, null, null, null, null, SheetSingletons.confirmContent, composer, 805306368, 508)
                }
                return Unit
            }
        }
    }
}
