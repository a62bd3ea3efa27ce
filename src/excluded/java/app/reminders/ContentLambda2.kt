/*
 * Renders several Compose content bodies from one Function3 class: the stored kind picks which
 * body invoke runs, and the seven untyped slots are cast per kind to the state, callbacks and
 * values that body needs. Each public constructor fixes a kind and maps its typed arguments into
 * the slots, so a slot's name does not say what it holds. The caller invokes the object with a
 * scope or padding, the Composer and a changed-flags number, and most branches first test those
 * flags and skip to the group end when nothing changed. Callbacks handed to child composables are
 * remembered in composer slots inside replace groups, and the two padding branches open and close
 * a layout node around their children.
 */
package app.reminders

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ActionLambda
import app.common.CommonComposables
import app.components.SettingsComponents
import app.confirm.ConfirmLambda
import app.conversion.CurrencyConversion
import app.dates.DateFilter
import app.details.DetailComposables
import app.detailstate.DetailsState
import app.dialogs.StateLambda
import app.dialogs.StateSetterLambda
import app.fields.FieldComposables
import app.filters.FilterContentLambda
import app.format.DisplayKit
import app.formatting.CurrencyLabels
import app.inputs.ValueLambda
import app.lists.ItemLambda
import app.ordering.OrderedItems
import app.outline.Outlines
import app.period.PeriodSummary
import app.pickers.PickerComposables
import app.records.RecordHandler
import app.rows.RowContentLambda
import app.sheets.SheetBarLambda
import app.sheets.SheetBodyLambda
import app.sorting.SortMode
import app.state.SelectionHolder
import app.ui.DateFieldState
import app.ui.InputLambda
import app.ui.UiKit
import app.visibility.ToggleLambda
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Locale

/**
 * Every slot is stored as Any? and only gets a type from the cast in the branch that uses it, so
 * the same slot holds different things per kind: in kind 1 locale holds the option List and
 * filters the SelectionHolder, in kind 2 filters holds a String and locale a Boolean state. A
 * mismatch between kind and slot contents surfaces as a ClassCastException when invoke runs, not
 * at construction.
 */
internal class ContentLambda2 private constructor(
    private val kind: Int,
    private val onAction: Any?,
    private val state: Any?,
    private val filters: Any?,
    private val context: Any?,
    private val locale: Any?,
    private val selection: Any?,
    private val visibility: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Takes the kind explicitly and reorders its arguments into the private constructor's order;
     * it is the only way to build kinds 3 and 6, which none of the typed constructors below sets.
     */
    constructor(
        kind: Int,
        locale: Function<*>,
        state: Any?,
        onAction: Any?,
        filters: Any?,
        selection: Any?,
        visibility: Any?,
        context: Any?,
    ) : this(kind, onAction, state, filters, context, locale, selection, visibility)

    // The upcast of onAction makes the calls below pick the private constructor.
    constructor(
        state: LoadedState,
        onAction: Function1<*, *>,
        filters: Function1<*, *>,
        selection: MutableState<*>,
        context: Context,
        locale: Locale,
        visibility: MutableState<*>,
    ) : this(0, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * Kind 2: filters carries the fallback supporting text, locale the Boolean state that selects
     * the resource string instead, visibility the rate state and context the dismiss callback.
     */
    constructor(
        state: CurrencyConversion,
        filters: String,
        selection: MutableState<*>,
        onAction: Function1<*, *>,
        context: Function0<*>,
        visibility: MutableState<*>,
        locale: MutableState<*>,
    ) : this(2, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * Kind 1: selection is the Boolean state read as the animatedContent target and also passed on
     * as expandedState; locale holds the options list and filters the SelectionHolder.
     */
    constructor(
        state: DateFilter,
        context: Function0<*>,
        onAction: Function1<*, *>,
        visibility: Y.M4,
        selection: MutableState<*>,
        locale: List<*>,
        filters: SelectionHolder,
    ) : this(1, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * Kind 4: visibility carries a LocalDate, filters and context carry the two change callbacks
     * handed to SheetBodyLambda, and selection holds the RecordHandler used for the top bar.
     */
    constructor(
        state: PeriodSummary,
        locale: Locale,
        selection: RecordHandler,
        onAction: Function1<*, *>,
        visibility: LocalDate,
        filters: Function1<*, *>,
        context: Function1<*, *>,
    ) : this(4, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * Kind 5: visibility and context carry the two D.I_2 values that key the input callback
     * together with the SelectionHolder in filters; selection is the state handed to ToggleLambda.
     */
    constructor(
        state: DateFieldState,
        locale: Locale,
        filters: SelectionHolder,
        visibility: D.I_2,
        context: D.I_2,
        onAction: Function1<*, *>,
        selection: MutableState<*>,
    ) : this(5, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * Kind 7, run by the else branch: visibility is the empty-state callback, onAction, filters,
     * context and locale are the Function1 callbacks for the ordered list, and selection feeds the
     * move callback.
     */
    constructor(
        state: OrderedItems,
        visibility: Function0<*>,
        onAction: Function1<*, *>,
        filters: Function1<*, *>,
        context: Function1<*, *>,
        locale: Function1<*, *>,
        selection: MutableState<*>,
    ) : this(7, onAction as Any?, state, filters, context, locale, selection, visibility)

    /**
     * p1 is the scope or padding from the caller, p2 the Composer and p3 the changed-flags Int
     * boxed as a Number; any kind other than 0 to 6 falls into the padding-and-list branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller left the padding's two flag bits at 0, asks the composer whether
                // innerPadding differs from the last pass and records 0b0100 for changed or 0b0010
                // for same.
                if ((changed and 0b0110) == 0) changed = changed or if (composer.changed(innerPadding)) 0b0100 else 0b0010
                // Skips only when bits 0, 1 and 4 read exactly 0b10010: a caller passing 16 with
                // unchanged padding gives 16 or 2 = 18, and 18 and 0x13 = 18, so a skipping
                // composer jumps over the group; passing 17 gives 19, which never matches, so bit
                // 0 forces a rerun.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fills the available space first and then insets by the padding, so the
                    // children sit inside the padded area; the else branch pads without filling.
                    val modifier = Modifier.fillMaxSize(1.0f).padding(innerPadding)
                    val measurePolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = n0.a_2.d(composer, modifier)
                    val factory = M0.j.b
                    // Opens a reusable layout node that must be closed by the endNode at the end
                    // of this branch; while inserting the node is created from factory, otherwise
                    // the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setCompositeKeyHash = M0.j.g
                    // The key hash is only written when inserting or when the remembered value
                    // differs from compoundKeyHash, so an unchanged node does not repeat the call.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Outlines.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materialized)
                    composer.startReplaceGroup(645443019)
                    // Remembered with no key, so the StateLambda is built on first composition and
                    // kept afterwards; a different selection state passed in later does not
                    // replace it.
                    var onTimeClick = composer.rememberedValue()
                    if (onTimeClick == Composer.Empty) {
                        val dialogState = selection as MutableState<*>
                        onTimeClick = StateLambda(dialogState, 29)
                        composer.updateRememberedValue(onTimeClick)
                    }
                    composer.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    val timeRowModifier = Modifier.clickable(onClick = onTimeClick as () -> Unit)
                    val loaded = state as LoadedState
                    val ctx = context as Context
                    val loc = locale as Locale
                    // Attaches the remembered onTimeClick through timeRowModifier, while the row
                    // content lambda is built from the loaded state, context and locale.
                    Y.I2_2.a(
                        ReminderComposables.timeHeadline, timeRowModifier, null,
                        j0.b_2.c(-1503087557, RowContentLambda(loaded, ctx, loc, 1), composer),
                        ReminderComposables.timeIcon, null, null, 0.0f, 0.0f, composer, 27654, 484
                    )
                    Y.W2_2.f(null, 0.0f, 0L, composer, 0, 7)
                    // The visibility slot is read as a State and its value, cast to a nullable
                    // Boolean, goes to both switch items below, so one value governs both; reading
                    // it during composition makes a change to it recompose this body.
                    val switchesEnabled = visibility as State<*>
                    // The first switch shows enterReminderNotificationsEnabled and reports through
                    // onAction.
                    SettingsComponents.switchItem(
                        null, ReminderComposables.enterReminderTitle, ReminderComposables.enterReminderSubtitle, null,
                        switchesEnabled.value as Boolean?, loaded.enterReminderNotificationsEnabled,
                        onAction as Function1<*, *>, composer, 432, 9
                    )
                    // The second switch shows recurringNotificationsEnabled and reports through
                    // the filters slot, which holds a Function1 in this kind.
                    SettingsComponents.switchItem(
                        null, ReminderComposables.recurringTitle, ReminderComposables.recurringSubtitle, null,
                        switchesEnabled.value as Boolean?, loaded.recurringNotificationsEnabled,
                        filters as Function1<*, *>, composer, 432, 9
                    )
                    // Closes the node opened by startReusableNode; the two calls must stay paired
                    // for the composer's node nesting to match.
                    composer.endNode()
                }
            }
            1 -> {
                val sheetScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The ColumnScope flags are not checked here; 0x11 keeps bits 0 and 4, and only 16
                // (bit 4 set, bit 0 clear) lets a skipping composer skip, so 17 always runs.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The selection state must hold a non-null Boolean, since a null value makes
                    // this cast throw; the Boolean is the target animatedContent switches on.
                    val status = (selection as MutableState<*>).value as Boolean
                    val selectionHolder = filters as SelectionHolder
                    val options = locale as List<*>
                    // The same selection state object read above is also handed to
                    // FilterContentLambda.
                    val expandedState = selection
                    val filter = state as DateFilter
                    val onSelect = onAction as Function1<*, *>
                    val sheetState = visibility as Y.M4
                    val onDismiss = context as Function0<*>
                    CommonComposables.animatedContent(
                        status, null, null, null, "Between date filter options and custom date range picker", null,
                        j0.b_2.c(
                            -803560842,
                            FilterContentLambda(filter, onDismiss, onSelect, sheetState, expandedState, options, selectionHolder),
                            composer
                        ),
                        composer, 1597440, 46
                    )
                }
            }
            2 -> {
                val sheetScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sourceModifier = Modifier.fillMaxWidth(1.0f)
                    val conversion = state as CurrencyConversion
                    val source = conversion.sourceAmount
                    // toPlainString avoids exponent notation: an amount held as 1E+3 becomes
                    // "1000" rather than "1E+3", so the field text is written out in full.
                    val sourceText = source.amount.toPlainString()
                    val sourceValue = b1.A_2(sourceText, 0L, 6)
                    val sourceCurrency = source.currency
                    val sourceLabel = CurrencyLabels.label(sourceCurrency)
                    val sourceCode = sourceCurrency.code
                    composer.startReplaceGroup(-510069648)
                    var onSourceChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The source change callback is a ValueLambda remembered without keys, so it
                    // is built once and reused; it takes none of this lambda's slots.
                    if (onSourceChange == empty) {
                        onSourceChange = ValueLambda(23)
                        composer.updateRememberedValue(onSourceChange)
                    }
                    composer.endReplaceGroup()
                    FieldComposables.amountField(
                        sourceModifier, sourceValue, onSourceChange as Function1<*, *>, sourceLabel, false, false, false,
                        sourceCode, null, null, null, composer, 196998, 0, 1872
                    )
                    C.f_2.b(composer, Modifier.height(18.dp))
                    val targetModifier = Modifier.fillMaxWidth(1.0f)
                    val targetState = selection as MutableState<*>
                    // The target value comes from the selection state and may be null, unlike the
                    // source value, which is always built from the conversion.
                    val targetValue = targetState.value as b1.A_2?
                    val targetCurrency = conversion.targetAmount.currency
                    val targetLabel = CurrencyLabels.label(targetCurrency)
                    val rateState = visibility as MutableState<*>
                    // isRateMissing is true exactly when the visibility state holds null; it goes
                    // to the target field together with the target currency code.
                    val isRateMissing = (rateState.value as BigDecimal?) == null
                    val targetCode = targetCurrency.code
                    composer.startReplaceGroup(-510048704)
                    // In this kind the locale slot is a Boolean state: true shows the string
                    // resource, false shows the String from the filters slot. The replace group
                    // keeps the conditional resourceString call in its own group so flipping the
                    // flag does not disturb the slots after it.
                    val supportingText = if ((locale as MutableState<*>).value as Boolean) {
                        UiKit.resourceString(2131886417, composer)
                    } else {
                        filters as String?
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-510056501)
                    // Rebuilds the setter when a different target state object arrives, so the
                    // callback writes into the current state.
                    val targetChanged = composer.changed(targetState)
                    var onTargetChange = composer.rememberedValue()
                    if (targetChanged || onTargetChange == empty) {
                        onTargetChange = StateSetterLambda(targetState, 9)
                        composer.updateRememberedValue(onTargetChange)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-510041991)
                    val onConfirm = onAction as Function1<*, *>
                    val onConfirmChanged = composer.changed(onConfirm)
                    val onDismiss = context as Function0<*>
                    // Uses the non-short-circuit or so composer.changed runs for both callbacks on
                    // every pass; each call uses its own slot, and skipping the second would shift
                    // the slots read afterwards.
                    val callbacksChanged = onConfirmChanged or composer.changed(onDismiss)
                    var onDone = composer.rememberedValue()
                    if (callbacksChanged || onDone == empty) {
                        // onDone combines the rate state with the confirm and dismiss callbacks
                        // and is rebuilt whenever either callback differs from the previous pass.
                        onDone = ConfirmLambda(rateState, onConfirm, onDismiss, 2)
                        composer.updateRememberedValue(onDone)
                    }
                    composer.endReplaceGroup()
                    FieldComposables.amountField(
                        targetModifier, targetValue, onTargetChange as Function1<*, *>, targetLabel, true, false,
                        isRateMissing, targetCode, supportingText, null, onDone as Function0<*>, composer, 24582, 0, 544
                    )
                }
            }
            3 -> {
                val boxScope = p1 as BoxScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0b0110) == 0) changed = changed or if (composer.changed(boxScope)) 0b0100 else 0b0010
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((state as V5.a_2?) != null) {
                    composer.startReplaceGroup(-547892824)
                    val chartState = selection as N5.H_2
                    N5.h_2.c(
                        onAction as T5.e_2, state as V5.a_2, filters as N5.E_2, chartState,
                        visibility as V5.m_2, context as V5.a_2?, composer, 0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-547792818)
                    val content = locale as Function3<Any?, Any?, Any?, *>
                    // Passes on only the scope's flag bits: changed and 0xe keeps bits 1 to 3, so
                    // 22 (0b10110) becomes 6 and neither bit 0 nor bit 4 reaches the content
                    // lambda.
                    content.invoke(boxScope, composer, changed and 0xe)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                val sheetScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val summary = state as PeriodSummary
                    val loc = locale as Locale
                    val records = selection as RecordHandler
                    // The top bar content is built from the summary, locale and record handler,
                    // and the floating button from the select callback and the summary.
                    val topBar = j0.b_2.c(-1424299367, RowContentLambda(summary, loc, records, 3), composer)
                    val onSelect = onAction as Function1<*, *>
                    val floatingButton = j0.b_2.c(-185580746, SheetBarLambda(6, onSelect, summary), composer)
                    val onStartChange = filters as Function1<*, *>
                    val onEndChange = context as Function1<*, *>
                    // In this kind the visibility slot carries a LocalDate, handed to the body
                    // content along with the two change callbacks from filters and context.
                    val date = visibility as LocalDate
                    Y.h4_2.a(
                        null, topBar, null, null, floatingButton, 0, 0L, 0L, null,
                        j0.b_2.c(1353579886, SheetBodyLambda(summary, loc, date, onStartChange, onEndChange, 3), composer),
                        composer, 805330992, 493
                    )
                }
            }
            5 -> {
                // p1 is cast to t.r_2 only as a type check and is not used further.
                val visibilityScope = p1 as t.r_2
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val field = state as DateFieldState
                // The date text is formatted with the locale slot, which holds a Locale in this
                // kind.
                val text = DisplayKit.formatDate(field.date, locale as Locale)
                composer.startReplaceGroup(-921506408)
                var onOpen = composer.rememberedValue()
                val empty = Composer.Empty
                // Remembered with no key, so the ToggleLambda stays bound to the first selection
                // state seen.
                if (onOpen == empty) {
                    val openState = selection as MutableState<*>
                    onOpen = ToggleLambda(openState, 9)
                    composer.updateRememberedValue(onOpen)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-921503401)
                val holder = filters as SelectionHolder
                // changedInstance compares the holder by identity while changed compares the other
                // three by equals; joining them with non-short-circuit or makes all four checks
                // run on every pass.
                val holderChanged = composer.changedInstance(holder)
                val firstFocus = visibility as D.I_2
                val firstChanged = holderChanged or composer.changed(firstFocus)
                val secondFocus = context as D.I_2
                val secondChanged = firstChanged or composer.changed(secondFocus)
                val onChange = onAction as Function1<*, *>
                val anyChanged = secondChanged or composer.changed(onChange)
                var onInput = composer.rememberedValue()
                // Rebuilds the input callback when the holder, either D.I_2 value or the change
                // callback differs from the last pass.
                if (anyChanged || onInput == empty) {
                    onInput = InputLambda(holder, onChange, firstFocus, secondFocus, 1)
                    composer.updateRememberedValue(onInput)
                }
                composer.endReplaceGroup()
                PickerComposables.dateField(
                    null, text, field.rangeStart, field.rangeEnd, onOpen as Function0<*>, onInput as Function1<*, *>,
                    composer, 24576
                )
            }
            6 -> {
                val sheetScope = p1 as ColumnScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0b0110) == 0) changed = changed or if (composer.changed(sheetScope)) 0b0100 else 0b0010
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1237946557)
                    val records = state as RecordHandler
                    // The close callback is tied to the record handler and rebuilt when a
                    // different handler is passed.
                    val recordsChanged = composer.changed(records)
                    var onClose = composer.rememberedValue()
                    if (recordsChanged || onClose == Composer.Empty) {
                        onClose = ActionLambda(records, 4)
                        composer.updateRememberedValue(onClose)
                    }
                    composer.endReplaceGroup()
                    // The header receives the remembered close callback and onAction, which holds
                    // a Function0 in this kind.
                    DetailComposables.header(null, onClose as Function0<*>, onAction as Function0<*>, composer, 0)
                    val summaryModifier = Modifier.padding(horizontal = 16.dp)
                    // filters holds the DetailsState here; its summary feeds the summary block,
                    // and its id keys both the filter row and the list.
                    val details = filters as DetailsState
                    val summary = details.summary
                    DetailComposables.summary(summaryModifier, summary, composer, 6)
                    C.f_2.b(composer, Modifier.height(18.dp))
                    // selection holds the DateFilter in this kind and is passed beside the
                    // details' own filterSelection.
                    DetailComposables.filterRow(
                        Modifier.padding(start = 18.dp, end = 16.dp), summary.id, selection as DateFilter,
                        details.filterSelection, composer, 6
                    )
                    C.f_2.b(composer, Modifier.height(6.dp))
                    Y.W2_2.f(null, 0.0f, 0L, composer, 0, 7)
                    // weight with fill = false lets the list take up to the space left in the
                    // column but stay at its content size; weighted children are measured after
                    // unweighted ones, so the footer keeps its space.
                    val listModifier = with(sheetScope) { Modifier.weight(1.0f, false) }
                    // PaddingValues takes start, top, end, bottom here: 16dp at the sides and 8dp
                    // above and below.
                    val listPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
                    val entries = details.entries
                    DisplayKit.itemsList(listModifier, summary.id, entries, listPadding, composer, 3072)
                    val onSecondary = context as Function0<*>
                    val onTertiary = locale as Function0<*>
                    // The footer gets three Function0 callbacks from the visibility, context and
                    // locale slots, in that order.
                    DetailComposables.footer(null, visibility as Function0<*>, onSecondary, onTertiary, composer, 0)
                }
            }
            else -> {
                // Reached for kind 7 and for any kind not matched above; p1 is the PaddingValues.
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0b0110) == 0) changed = changed or if (composer.changed(innerPadding)) 0b0100 else 0b0010
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only pads, unlike kind 0, which also fills the size; both children below
                    // fill the size themselves.
                    val modifier = Modifier.padding(innerPadding)
                    val measurePolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = n0.a_2.d(composer, modifier)
                    val factory = M0.j.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setCompositeKeyHash = M0.j.g
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        Outlines.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materialized)
                    val ordered = state as OrderedItems
                    val items = ordered.items
                    // An empty item list shows the empty state with the visibility callback,
                    // otherwise the ordered list; the two paths use different group keys so one
                    // replaces the other.
                    if (items.isEmpty()) {
                        composer.startReplaceGroup(206866604)
                        val emptyModifier = Modifier.fillMaxSize(1.0f)
                        UiKit.emptyState(6, visibility as Function0<*>, composer, emptyModifier)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(207056262)
                        val listModifier = Modifier.fillMaxSize(1.0f)
                        val manual = SortMode.MANUAL
                        // Manual ordering is on only when sortMode equals SortMode.MANUAL; any
                        // other mode passes false.
                        val isManual = ordered.sortMode == manual
                        composer.startReplaceGroup(1946357230)
                        var onMove = composer.rememberedValue()
                        // Remembered once with no key, so the move callback stays bound to the
                        // first selection state.
                        if (onMove == Composer.Empty) {
                            val orderState = selection as MutableState<*>
                            onMove = ItemLambda(orderState, 10)
                            composer.updateRememberedValue(onMove)
                        }
                        composer.endReplaceGroup()
                        // The callbacks go in slot order onAction, filters, context, the
                        // remembered onMove, then locale.
                        CommonComposables.orderedList(
                            listModifier, items, isManual, null, onAction as Function1<*, *>, filters as Function1<*, *>,
                            context as Function1<*, *>, onMove as Function1<*, *>, locale as Function1<*, *>,
                            composer, 12582918, 8
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the node opened by startReusableNode after either the empty state or
                    // the list has been added.
                    composer.endNode()
                }
            }
        }
    }
}
