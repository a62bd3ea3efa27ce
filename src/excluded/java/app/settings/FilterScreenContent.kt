/*
 * Renders one of three Compose screens from a single composable function value: kind 0 draws a
 * scrolling settings list, kind 1 a detail sheet, and kind 2 a filter screen with a period bar,
 * search field and result list. Each constructor fixes kind and packs its own callbacks and states
 * into the same generic slots (model, dependency, first to eighth). invoke casts each slot back to
 * the type its branch expects, so a slot's meaning depends entirely on kind. Click handlers are
 * wrapped in remember, so recompositions reuse the handler objects instead of allocating new ones.
 */
package app.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import java.util.Locale
import app.accounts.form.SectionLabel
import app.accounts.form.SheetStateAction
import app.actions.ContextStateAction
import app.actions.StateAction
import app.callbacks.FocusedCallback
import app.callbacks.ViewModelAction
import app.components.SwitchListItem
import app.details.SheetActions
import app.details.SheetDetails
import app.details.SheetHeader
import app.details.SheetNote
import app.details.SheetTopBar
import app.filtering.FilterList
import app.filtering.FilterSearchField
import app.filtering.PeriodBar
import app.filters.FilterScreenState
import app.filters.ScreenStateCallback
import app.focus.FocusStateCallback
import app.search.FocusStateAction
import app.search.StateUpdateCallback
import app.sheets.SheetContentState
import app.viewmodel.SheetViewModel

/**
 * The primary constructor is private, so instances come only from the three constructors below,
 * each pairing a kind with the slot layout that invoke reads.
 */
class FilterScreenContent private constructor(
    val kind: Int,
    val onSelect: (Any?) -> Unit,
    val state: MutableState<*>,
    val model: Any?,
    val dependency: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
) : @Composable (Any) -> Unit {

    /**
     * Kind 1: sheet and viewModel go into model and dependency, onSelect takes the typed slot, and
     * the other eight callbacks fill first to eighth in the order given.
     */
    constructor(
        sheet: SheetContentState,
        viewModel: SheetViewModel,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        onFourth: () -> Unit,
        onSelect: (Any?) -> Unit,
        onFifth: () -> Unit,
        onSixth: () -> Unit,
        onSeventh: () -> Unit,
        onEighth: () -> Unit,
        sheetState: MutableState<*>,
    ) : this(
        1, onSelect, sheetState, sheet, viewModel,
        onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth,
    )

    /**
     * Kind 0: slot names run one behind the parameter names, e.g. secondItemState lands in first
     * and eighthItemState in seventh, and locale goes into eighth even though it is passed before
     * the last two states.
     */
    constructor(
        context: Context,
        settings: LoadedSettings,
        onToggle: (Any?) -> Unit,
        linkedState: MutableState<*>,
        secondItemState: MutableState<*>,
        thirdItemState: MutableState<*>,
        fourthItemState: MutableState<*>,
        fifthItemState: MutableState<*>,
        sixthItemState: MutableState<*>,
        locale: Locale,
        seventhItemState: MutableState<*>,
        eighthItemState: MutableState<*>,
    ) : this(
        0, onToggle, linkedState, context, settings,
        secondItemState, thirdItemState, fourthItemState, fifthItemState, sixthItemState,
        seventhItemState, eighthItemState, locale,
    )

    /**
     * Kind 2: the five states fill first to fifth, and onQueryChange, onItemSelect and
     * onItemAction fill sixth, seventh and eighth; queryState becomes state and must hold a
     * TextFieldValue.
     */
    constructor(
        screenState: FilterScreenState,
        onSelect: (Any?) -> Unit,
        focusManager: FocusManager,
        onQueryChange: (Any?) -> Unit,
        onItemSelect: (Any?) -> Unit,
        onItemAction: (Any?, Any?) -> Unit,
        queryState: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
    ) : this(
        2, onSelect, queryState, screenState, focusManager,
        firstState, secondState, thirdState, fourthState, fifthState,
        onQueryChange, onItemSelect, onItemAction,
    )

    /**
     * The casts to function types cannot check parameter types at runtime, so a slot of the wrong
     * kind may fail only when the function is called.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(argument: Any) {
        // Kinds 0 and 2 cast argument to PaddingValues; kind 1 never reads it.
        when (kind) {
            0 -> {
                // padding comes after verticalScroll in the chain, so the insets become part of
                // the scrolled content instead of shrinking the scroll container.
                val innerPadding = argument as PaddingValues
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(innerPadding)
                        .padding(vertical = 8.dp),
                ) {
                    SectionLabel(stringResource(2131886716), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    val context = model as Context
                    // Keyed on context, so a new handler is built only when the context changes;
                    // it captures the shared state rather than a numbered item state.
                    val onLinkedClick = remember(context) { ContextStateAction(2, context, state) }
                    ListItem(
                        headlineContent = SettingsTexts.firstHeadline,
                        modifier = Modifier.clickable(onClick = onLinkedClick),
                        supportingContent = SettingsTexts.firstSupporting,
                    )
                    // settings supplies the supporting labels and the switch's checked value, so
                    // recomposing with new settings refreshes all of them.
                    val settings = dependency as LoadedSettings
                    // Without keys, this handler is built once and keeps the state object it first
                    // captured.
                    val onSecondClick = remember { StateAction(first as MutableState<*>, 16) }
                    ListItem(
                        headlineContent = SettingsTexts.secondHeadline,
                        modifier = Modifier.clickable(onClick = onSecondClick),
                        supportingContent = SettingValueLabel(settings, 1),
                    )
                    val onThirdClick = remember { StateAction(second as MutableState<*>, 17) }
                    ListItem(
                        headlineContent = SettingsTexts.thirdHeadline,
                        modifier = Modifier.clickable(onClick = onThirdClick),
                        supportingContent = SettingValueLabel(settings, 2),
                    )
                    HorizontalDivider(Modifier.padding(vertical = 8.dp))
                    SectionLabel(stringResource(2131886712), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    val onFourthClick = remember { StateAction(third as MutableState<*>, 18) }
                    ListItem(
                        headlineContent = SettingsTexts.fourthHeadline,
                        modifier = Modifier.clickable(onClick = onFourthClick),
                        supportingContent = SettingValueLabel(settings, 3),
                    )
                    val onFifthClick = remember { StateAction(fourth as MutableState<*>, 19) }
                    ListItem(
                        headlineContent = SettingsTexts.fifthHeadline,
                        modifier = Modifier.clickable(onClick = onFifthClick),
                        supportingContent = SettingValueLabel(settings, 4),
                    )
                    // The switch reports changes through onSelect, the toggle callback; checked
                    // follows settings.enabled, so it moves only when new settings arrive.
                    SwitchListItem(
                        headlineContent = SettingsTexts.switchHeadline,
                        supportingContent = SettingsTexts.switchSupporting,
                        checked = settings.enabled,
                        onCheckedChange = onSelect,
                    )
                    HorizontalDivider(Modifier.padding(vertical = 8.dp))
                    SectionLabel(stringResource(2131886262), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    // The locale in the eighth slot feeds both LabelComposable rows below.
                    val locale = eighth as Locale
                    val onSixthClick = remember { StateAction(fifth as MutableState<*>, 20) }
                    ListItem(
                        headlineContent = SettingsTexts.sixthHeadline,
                        modifier = Modifier.clickable(onClick = onSixthClick),
                        supportingContent = LabelComposable(settings, locale, 0),
                    )
                    val onSeventhClick = remember { StateAction(sixth as MutableState<*>, 21) }
                    ListItem(
                        headlineContent = SettingsTexts.seventhHeadline,
                        modifier = Modifier.clickable(onClick = onSeventhClick),
                        supportingContent = SettingValueLabel(settings, 0),
                    )
                    val onEighthClick = remember { StateAction(seventh as MutableState<*>, 22) }
                    ListItem(
                        headlineContent = SettingsTexts.eighthHeadline,
                        modifier = Modifier.clickable(onClick = onEighthClick),
                        supportingContent = LabelComposable(settings, locale, 1),
                    )
                }
            }
            1 -> {
                // Kind 1 lays out top bar, header, optional note, details and actions in that
                // order.
                val sheet = model as SheetContentState
                val viewModel = dependency as SheetViewModel
                // Rebuilt only when viewModel changes.
                val onTopBarAction = remember(viewModel) { ViewModelAction(viewModel, 2) }
                SheetTopBar(null, sheet.checked, onTopBarAction, first as () -> Unit, second as () -> Unit)
                val onHeaderClick = remember { SheetStateAction(state, 8) }
                SheetHeader(
                    Modifier.padding(horizontal = 16.dp),
                    sheet.icon,
                    sheet.title,
                    sheet.subtitle,
                    onHeaderClick,
                )
                // Copied to a local so the non-null check smart-casts; without a note, neither the
                // note nor its spacer is drawn.
                val note = sheet.note
                if (note != null) {
                    Spacer(Modifier.height(16.dp))
                    SheetNote(Modifier.padding(horizontal = 16.dp), note)
                }
                // This spacer is always drawn, so a note adds 32 dp of spacing around itself (16
                // above, 16 below), while without one the gap is only 16 dp.
                Spacer(Modifier.height(16.dp))
                SheetDetails(
                    Modifier.padding(horizontal = 4.dp),
                    sheet.entries,
                    sheet.primaryText,
                    sheet.secondaryText,
                    sheet.startValue,
                    sheet.endValue,
                    sheet.filter,
                    sheet.extra,
                    sheet.extraDetails,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    onSelect,
                )
                // Takes the last four callbacks in slot order, fifth to eighth.
                SheetActions(
                    null,
                    fifth as () -> Unit,
                    sixth as () -> Unit,
                    seventh as () -> Unit,
                    eighth as () -> Unit,
                )
            }
            else -> {
                val innerPadding = argument as PaddingValues
                // spacedBy puts 8 dp between children, and PeriodBar adds its own 8 dp top padding
                // inside its slot.
                Column(
                    modifier = Modifier.padding(innerPadding),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val screenState = model as FilterScreenState
                    val focusManager = dependency as FocusManager
                    val options = screenState.options
                    // FilterList also receives showsPeriod, so both react to the same flag.
                    if (screenState.showsPeriod) {
                        // Keyed on both captured values, so a new onSelect or focus manager yields
                        // a new handler.
                        val onPeriodChange = remember(onSelect, focusManager) {
                            FocusedCallback(2, onSelect, focusManager)
                        }
                        PeriodBar(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp)
                                .padding(top = 8.dp),
                            options.period,
                            onPeriodChange,
                        )
                    }
                    val onQueryChange = sixth as (Any?) -> Unit
                    // Rebuilt when the query callback changes; it also captures state, the
                    // TextFieldValue holder read by the search field.
                    val onValueChange = remember(onQueryChange) { StateUpdateCallback(onQueryChange, state, 7) }
                    // Keyed only on focusManager, so the first slot state is kept from when the
                    // handler was built.
                    val onClear = remember(focusManager) {
                        FocusStateAction(focusManager, first as MutableState<*>, 13)
                    }
                    // state.value is cast on every recomposition, so any non-TextFieldValue value
                    // throws here.
                    FilterSearchField(
                        Modifier.padding(horizontal = 12.dp),
                        state.value as TextFieldValue,
                        options.searchScope,
                        screenState.suggestions,
                        focusManager,
                        onValueChange,
                        onClear,
                    )
                    val onSecondAction = remember(focusManager) {
                        FocusStateAction(focusManager, second as MutableState<*>, 14)
                    }
                    val onItemSelect = seventh as (Any?) -> Unit
                    // onItemSelect from the seventh slot is wrapped with the focus manager before
                    // FilterList uses it for item clicks.
                    val onItemClick = remember(onItemSelect, focusManager) {
                        FocusedCallback(3, onItemSelect, focusManager)
                    }
                    val onThirdAction = remember(focusManager) {
                        FocusStateCallback(focusManager, third as MutableState<*>, 1)
                    }
                    // Both handlers are rebuilt when screenState changes, and they differ only in
                    // their state slot and the 0 or 1 passed.
                    val onFourthAction = remember(screenState) {
                        ScreenStateCallback(screenState, fourth as MutableState<*>, 0)
                    }
                    val onFifthAction = remember(screenState) {
                        ScreenStateCallback(screenState, fifth as MutableState<*>, 1)
                    }
                    // The eighth-slot onItemAction goes to FilterList as it is, while every other
                    // callback here is first wrapped in a remembered handler.
                    FilterList(
                        Modifier.fillMaxSize(),
                        focusManager,
                        screenState.showsPeriod,
                        screenState.items,
                        onSecondAction,
                        onItemClick,
                        onThirdAction,
                        onFourthAction,
                        eighth as (Any?, Any?) -> Unit,
                        onFifthAction,
                    )
                }
            }
        }
    }
}
