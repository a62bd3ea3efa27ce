/*
 * Shows the transactions screen: a search bar with history, a date-range filter bar, a summary, an
 * add button, and either a list or a calendar of transactions. TransactionsScreen collects the
 * state of two view models and shows a loading indicator until both are Loaded. It then hands the
 * data and view-model callbacks to TransactionsContent. TransactionsContent keeps the screen-local
 * state: the typed query, whether search is expanded, a scroll-to-top flag and whether the
 * controls are visible. It passes the last two down as MutableState so the list or calendar works
 * on the same objects.
 */
package app.calendar2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.calendar2.LayoutType as TransactionsViewMode
import app.calendar2.OverviewViewModel as TransactionsViewModel
import app.colors.LocalLocale
import app.common.LoadingIndicator
import app.transactions.filter.DateRangeFilter
import app.filter.FilterViewModel
import app.filter.GlobalFilterBar
import app.filter.Loaded as GlobalFilterBarLoaded
import app.filter.ScreenEvent as DataFilterItem
import app.navigation.BottomBarHeight
import java.time.LocalDate
import org.koin.androidx.compose.koinViewModel

/**
 * Used as the add button's padding and counted twice in FilterBarHeight, so FilterBarHeight is 56
 * + 16 + 16 = 88.dp.
 */
val ContentPadding = 16.dp

// Size of the floating button area: the button itself plus padding on both sides.
val FilterBarHeight = 56.dp + ContentPadding + ContentPadding

val IconSpacing = 24.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionsSearchBar(
    modifier: Modifier,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onDeleteQuery: (String) -> Unit,
    searchHistory: List<String>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    isListMode: Boolean,
    onToggleViewMode: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // Submitting from the input field calls onSearch and then collapses the bar, so the history
    // panel closes after each search.
    SearchBar(
        inputField = {
            SearchBarDefaults.InputField(
                query = query,
                onQueryChange = onQueryChange,
                onSearch = {
                    onSearch(it)
                    onExpandedChange(false)
                },
                expanded = expanded,
                onExpandedChange = onExpandedChange,
                trailingIcon = {
                    SearchBarIcons(
                        expanded = expanded,
                        isListMode = isListMode,
                        hasQuery = query.isNotEmpty(),
                        onToggleViewMode = onToggleViewMode,
                        onClear = { onQueryChange("") },
                        onOpenSettings = onOpenSettings,
                    )
                },
            )
        },
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier,
        colors = SearchBarDefaults.colors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            dividerColor = MaterialTheme.colorScheme.outlineVariant,
        ),
    ) {
        // The expanded panel lists every entry of searchHistory in the order given, and the same
        // entries come back on each recomposition.
        searchHistory.forEach { item ->
            ListItem(
                headlineContent = { Text(item) },
                trailingContent = {
                    IconButton(onClick = { onDeleteQuery(item) }) {
                        // The close button only reports the entry through onDeleteQuery, so the
                        // row disappears only when the caller supplies a new searchHistory without
                        // it.
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                modifier = Modifier.clickable {
                    // The field text is set first so the tapped entry shows in the bar, then the
                    // search runs and the bar closes, as with the keyboard search action.
                    onQueryChange(item)
                    onSearch(item)
                    onExpandedChange(false)
                },
            )
        }
    }
}

@Composable
fun SearchBarIcons(
    expanded: Boolean,
    isListMode: Boolean,
    hasQuery: Boolean,
    onToggleViewMode: () -> Unit,
    onClear: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on expanded, so the trailing icons animate between the two states. When the bar is
    // expanded and the query is empty, this content is blank.
    AnimatedContent(targetState = expanded, modifier = modifier, label = "Search bar icons") { isExpanded ->
        if (isExpanded) {
            if (hasQuery) {
                IconButton(onClick = onClear) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        } else {
            Row {
                IconButton(onClick = onToggleViewMode) {
                    // The icon names the mode a tap would switch to: a date icon while in list
                    // mode, a list icon otherwise.
                    Icon(
                        if (isListMode) Icons.Default.DateRange else Icons.Default.List,
                        contentDescription = null,
                    )
                }
                IconButton(onClick = onOpenSettings) {
                    Icon(Icons.Default.Settings, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun TransactionsContent(
    state: Loaded,
    filterState: GlobalFilterBarLoaded,
    onJumpToToday: () -> Unit,
    onNextDateRange: () -> Unit,
    onPreviousDateRange: () -> Unit,
    onSelectDateRange: (DateRangeFilter) -> Unit,
    onSearch: (String) -> Unit,
    onDeleteSearchQuery: (String) -> Unit,
    onToggleViewMode: () -> Unit,
    onRemoveDataFilter: (DataFilterItem) -> Unit,
    onAddTransaction: () -> Unit,
    onOpenFilters: () -> Unit,
    onOpenSettings: () -> Unit,
    onTransactionClick: (Long, LocalDate) -> Unit,
) {
    val locale = LocalLocale.current
    // rememberSaveable keeps the typed text and the expanded flag across configuration changes.
    // scrollToTop and controlsVisible below use plain remember, so they start fresh after
    // recreation.
    val query = rememberSaveable { mutableStateOf("") }
    val searchExpanded = rememberSaveable { mutableStateOf(false) }
    // Shared with both the list and the calendar as a MutableState. This composable only ever sets
    // it to true.
    val scrollToTop = remember { mutableStateOf(false) }
    // Starts true and drives both the add button and the summary. It is handed to TransactionsList
    // as MutableState, so that view can change it.
    val controlsVisible = remember { mutableStateOf(true) }

    // Ask the list to go back to the top whenever the filter changes.
    LaunchedEffect(filterState.dateRangeFilter) {
        // The effect also runs on the first composition, so the flag is already true when the
        // screen first appears. Only a new dateRangeFilter restarts it; other fields of
        // filterState do not.
        scrollToTop.value = true
    }

    Box(modifier = Modifier.statusBarsPadding()) {
        TransactionsSearchBar(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(8.dp),
            query = query.value,
            onQueryChange = { query.value = it },
            onSearch = onSearch,
            onDeleteQuery = onDeleteSearchQuery,
            searchHistory = state.searchHistory,
            expanded = searchExpanded.value,
            onExpandedChange = { searchExpanded.value = it },
            isListMode = state.layoutData.config == TransactionsViewMode.LIST,
            onToggleViewMode = onToggleViewMode,
            onOpenSettings = onOpenSettings,
        )
        // zIndex 1 keeps the button above the Column, which is drawn later in this Box. The two
        // paddings stack, lifting it by ContentPadding plus BottomBarHeight from the bottom edge.
        AnimatedVisibility(
            visible = controlsVisible.value,
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.BottomEnd)
                .padding(ContentPadding)
                .padding(bottom = BottomBarHeight),
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut(),
        ) {
            FloatingActionButton(onClick = onAddTransaction) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
        // The top padding leaves room for the collapsed search bar, which sits at the top of the
        // same Box.
        Column(modifier = Modifier.fillMaxSize().padding(top = 70.dp)) {
            GlobalFilterBar(
                Modifier.padding(start = 4.dp, end = 8.dp),
                filterState,
                onSelectDateRange,
                onJumpToToday,
                onNextDateRange,
                onPreviousDateRange,
                onRemoveDataFilter,
            )
            // Inside this Box the summary overlays the list or calendar instead of pushing it
            // down. zIndex 1 keeps it on top while it expands and shrinks with controlsVisible.
            Box {
                androidx.compose.animation.AnimatedVisibility(
                    visible = controlsVisible.value,
                    modifier = Modifier.zIndex(1f),
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    TransactionsSummary(state)
                }
                // Any config other than LIST falls to the calendar branch, so new view modes would
                // show the calendar.
                Crossfade(targetState = state.layoutData.config, label = "View mode switch") { viewMode ->
                    when (viewMode) {
                        // Only the list receives the live query text, controlsVisible and the add
                        // and filter callbacks; the calendar gets filterState instead.
                        TransactionsViewMode.LIST -> TransactionsList(
                            state,
                            query.value,
                            controlsVisible,
                            scrollToTop,
                            locale,
                            onAddTransaction,
                            onOpenFilters,
                            onTransactionClick,
                        )
                        else -> TransactionsCalendar(
                            state,
                            filterState,
                            locale,
                            scrollToTop,
                            onTransactionClick,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun TransactionsScreen(
    viewModel: TransactionsViewModel = koinViewModel(),
    filterViewModel: FilterViewModel = koinViewModel(),
    onAddTransaction: () -> Unit,
    onOpenFilters: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTransaction: (Long) -> Unit,
) {
    // Both flows are collected with lifecycle awareness. A change in either one recomposes this
    // function and re-runs the Loaded check below.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val filterState = filterViewModel.filterBarState.collectAsStateWithLifecycle()
    // The explicit casts are needed because Kotlin cannot smart-cast State.value, which is read
    // through a getter.
    if (state.value is Loaded && filterState.value is GlobalFilterBarLoaded) {
        // Date-range actions go to the filter view model, and search and view-mode actions go to
        // the transactions view model. The LocalDate from a transaction click is dropped, so only
        // the id reaches onOpenTransaction.
        TransactionsContent(
            state = state.value as Loaded,
            filterState = filterState.value as GlobalFilterBarLoaded,
            onJumpToToday = filterViewModel::jumpToToday,
            onNextDateRange = filterViewModel::navigateNextDateRange,
            onPreviousDateRange = filterViewModel::navigatePreviousDateRange,
            onSelectDateRange = filterViewModel::selectDateRangeFilter,
            onSearch = viewModel::updateSearchQuery,
            onDeleteSearchQuery = viewModel::deleteSearchQuery,
            onToggleViewMode = viewModel::toggleViewMode,
            onRemoveDataFilter = filterViewModel::removeDataFilter,
            onAddTransaction = onAddTransaction,
            onOpenFilters = onOpenFilters,
            onOpenSettings = onOpenSettings,
            onTransactionClick = { id, _ -> onOpenTransaction(id) },
        )
    } else {
        // Shown while either state is anything other than its Loaded type, even if the other one
        // is already loaded.
        LoadingIndicator()
    }
}

/**
 * remember has no keys, so the state object is built once, with 10f and the first listState and
 * visible it receives. Later arguments are not passed to it.
 */
@Composable
fun rememberHideOnScrollState(listState: LazyListState, visible: MutableState<Boolean>): HideOnScrollState =
    remember { HideOnScrollState(10f, listState, visible) }

// Bottom padding that keeps list content clear of the navigation bar and the floating button.
@Composable
fun bottomContentPadding(): Dp = BottomBarHeight + FilterBarHeight
