/*
 * Builds a Compose analytics screen from two view models: AnalyticsScreen collects their state
 * flows and shows a loading indicator until both are in their loaded state, then hands the data
 * and a set of callbacks to AnalyticsContent. User actions travel back up as lambdas, so only the
 * top-level composable touches the view models. The content keeps the chosen income/expense types
 * in local remembered state, and shows a top bar with the global filter bar, a row of type chips
 * with a granularity dropdown, and a balance card. formatChangePercent turns a decimal change into
 * a short label.
 */
package app.dispatch2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pw.mivorio.myincome.R
import app.cards.InfoCard
import theme.AppShapes
import app.colors.LocalLocale
import app.transactions.filter.DateRangeFilter
import app.chart.SelectionState as TimeSeriesGranularity
import app.filter.FilterViewModel
import app.filter.GlobalFilterBar
import app.filter.Loaded as GlobalFilterBarLoaded
import app.filter.ScreenEvent as DataFilterItem
import app.ui.AppTopBar
import app.common.LoadingIndicator
import app.dispatch2.AveragesData as SummaryStats
import app.dispatch2.CashFlowData as BalanceStats
import app.dispatch2.SummaryUiState.Success as AnalyticsLoaded
import app.dispatch2.SummaryViewModel as AnalyticsViewModel
import app.dispatch2.VsPeriodData as ComparisonStats
import java.math.BigDecimal
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

/**
 * Default arguments resolve both view models through Koin, and tests or previews can pass their
 * own instances.
 */
@Composable
fun AnalyticsScreen(
    viewModel: AnalyticsViewModel = koinViewModel(),
    filterViewModel: FilterViewModel = koinViewModel()
) {
    // Each collectAsState subscription recomposes this function whenever its flow emits.
    val summaryState by viewModel.uiState.collectAsState()
    val filterState by filterViewModel.filterBarState.collectAsState()

    // The safe casts turn any state other than the loaded variants into null, so one null check
    // below covers loading, error and any other state.
    val data = summaryState as? AnalyticsLoaded
    val currentFilter = filterState as? GlobalFilterBarLoaded

    // The content needs both sources at once; if either one is not loaded, only the loading
    // indicator is shown.
    if (data != null && currentFilter != null) {
        AnalyticsContent(
            data = data,
            filterState = currentFilter,
            onJumpToToday = { filterViewModel.jumpToToday() },
            onNextRange = { filterViewModel.navigateNextDateRange() },
            onPreviousRange = { filterViewModel.navigatePreviousDateRange() },
            onSelectDateRange = { filterViewModel.selectDateRangeFilter(it) },
            onRemoveFilter = { filterViewModel.removeDataFilter(it) },
            onGranularity = { viewModel.updateChartGranularity(it) }
        )
    } else {
        LoadingIndicator()
    }
}

/**
 * Stateless apart from the type selection, so it can be driven entirely by its parameters and
 * callbacks.
 */
@Composable
fun AnalyticsContent(
    data: AnalyticsLoaded,
    filterState: GlobalFilterBarLoaded,
    onJumpToToday: () -> Unit,
    onNextRange: () -> Unit,
    onPreviousRange: () -> Unit,
    onSelectDateRange: (DateRangeFilter) -> Unit,
    onRemoveFilter: (DataFilterItem) -> Unit,
    onGranularity: (TimeSeriesGranularity) -> Unit
) {
    val locale = LocalLocale.current
    // The selection lives in remember, not in a view model, so it survives recomposition but
    // resets to both INCOME and EXPENSES when this composable leaves the composition.
    var selectedTypes by remember {
        mutableStateOf(setOf(IncomeExpenseType.INCOME, IncomeExpenseType.EXPENSES))
    }

    Scaffold(
        topBar = {
            AnalyticsTopBar(
                filterState = filterState,
                onJumpToToday = onJumpToToday,
                onNextRange = onNextRange,
                onPreviousRange = onPreviousRange,
                onSelectDateRange = onSelectDateRange,
                onRemoveFilter = onRemoveFilter
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(SectionSpacing)
        ) {
            // The toggle flips membership, for example {INCOME, EXPENSES} toggled on EXPENSES
            // becomes {INCOME}, and toggled on INCOME_VS_EXPENSES becomes all three.
            TypeFilterChips(
                selectedTypes = selectedTypes,
                granularity = data.granularity,
                onTypeToggle = { type ->
                    selectedTypes = if (type in selectedTypes) selectedTypes - type else selectedTypes + type
                },
                onGranularityChange = onGranularity
            )
            // Only the balance part of the loaded data is passed on, formatted with the locale
            // from the composition.
            LocaleFilterCard(locale = locale, stats = data.balance)
        }
    }
}

@Composable
fun AnalyticsTopBar(
    filterState: GlobalFilterBarLoaded,
    onJumpToToday: () -> Unit,
    onNextRange: () -> Unit,
    onPreviousRange: () -> Unit,
    onSelectDateRange: (DateRangeFilter) -> Unit,
    onRemoveFilter: (DataFilterItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The title comes from string resources, and every filter callback is passed unchanged to
    // GlobalFilterBar.
    AppTopBar(
        modifier = modifier,
        title = { Text(stringResource(R.string.analytics)) },
        content = {
            GlobalFilterBar(
                filterState = filterState,
                onSelectDateRange = onSelectDateRange,
                onJumpToToday = onJumpToToday,
                onNextRange = onNextRange,
                onPreviousRange = onPreviousRange,
                onRemoveFilter = onRemoveFilter
            )
        }
    )
}

@Composable
fun SummaryStatsCard(
    modifier: Modifier = Modifier,
    title: String,
    stats: SummaryStats
) {
    // The stats object is shown through its toString, under an info icon that has no content
    // description for accessibility services.
    InfoCard(
        modifier,
        { Icon(Icons.Default.Info, contentDescription = null) },
        { Text(title) }
    ) {
        Text(stats.toString())
    }
}

@Composable
fun ComparisonStatsCard(
    modifier: Modifier = Modifier,
    title: String,
    stats: ComparisonStats
) {
    // Same layout as SummaryStatsCard, but for period comparison data.
    InfoCard(
        modifier,
        { Icon(Icons.Default.Info, contentDescription = null) },
        { Text(title) }
    ) {
        Text(stats.toString())
    }
}

@Composable
fun ToggleRow(
    granularity: TimeSeriesGranularity,
    onGranularityChange: (TimeSeriesGranularity) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clicking the surface opens the menu; choosing an option or dismissing the menu closes it
    // again.
    var expanded by remember { mutableStateOf(false) }
    val itemsEnabled by remember { mutableStateOf(true) }

    Box(modifier = modifier.wrapContentSize(Alignment.TopStart)) {
        Surface(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .clip(AppShapes.medium)
                .clickable { expanded = true }
        ) {
            Text(text = granularity.toString())
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Lists every granularity value and disables the one already active, so choosing it
            // again cannot trigger onGranularityChange.
            TimeSeriesGranularity.entries.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.toString()) },
                    onClick = {
                        onGranularityChange(option)
                        expanded = false
                    },
                    enabled = itemsEnabled && option != granularity
                )
            }
        }
    }
}

@Composable
fun TypeFilterChips(
    selectedTypes: Set<IncomeExpenseType>,
    granularity: TimeSeriesGranularity,
    onTypeToggle: (IncomeExpenseType) -> Unit,
    onGranularityChange: (TimeSeriesGranularity) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One chip per enum entry, in declaration order.
        IncomeExpenseType.entries.forEach { type ->
            val isSelected = type in selectedTypes
            // The when must stay exhaustive, so adding an IncomeExpenseType entry requires a new
            // label here.
            val label = when (type) {
                IncomeExpenseType.INCOME -> stringResource(R.string.incomes)
                IncomeExpenseType.EXPENSES -> stringResource(R.string.expenses)
                IncomeExpenseType.INCOME_VS_EXPENSES -> stringResource(R.string.income_vs_expenses)
            }
            // Only unselected chips show a ripple on tap; selected chips are tinted with
            // secondaryContainer instead.
            Surface(
                modifier = Modifier
                    .clip(AppShapes.medium)
                    .clickable(
                        interactionSource = null,
                        indication = if (!isSelected) ripple() else null
                    ) {
                        // The last selected type can't be deselected
                        if (isSelected && selectedTypes.size > 1) {
                            // With selection {INCOME}, tapping INCOME does nothing; with {INCOME,
                            // EXPENSES}, tapping INCOME removes it, so the set never becomes empty
                            // through this chip row.
                            onTypeToggle(type)
                        } else if (!isSelected) {
                            // An unselected type can always be added, whatever the current set
                            // size.
                            onTypeToggle(type)
                        }
                    },
                shape = AppShapes.medium,
                color = if (isSelected) MaterialTheme.colorScheme.secondaryContainer else Color.Unspecified
            ) {
                Text(text = label)
            }
        }
        // The weighted spacer takes the leftover width, pushing the granularity dropdown to the
        // end of the row.
        Spacer(Modifier.weight(1f))
        ToggleRow(granularity, onGranularityChange)
    }
}

@Composable
fun LocaleFilterCard(
    modifier: Modifier = Modifier,
    locale: Locale,
    stats: BalanceStats
) {
    // The title formats the stats with the given locale through a single %s placeholder, and the
    // body prints the same object through toString.
    InfoCard(
        modifier,
        { Icon(Icons.Default.Info, contentDescription = null) },
        { Text(String.format(locale, "%s", stats)) }
    ) {
        Text(stats.toString())
    }
}

/**
 * Null gives "-". Values under one in magnitude give "+<1%" or "-<1%" depending on the isPositive
 * and isNegative checks. Everything else is cut toward zero by toBigInteger, so 12.7 gives "+12%"
 * in the >= 1 branch and -5.9 gives "-5%" in the last branch, where toBigInteger supplies the
 * minus sign itself.
 */
fun formatChangePercent(decimal: BigDecimal?): String {
    return if (decimal == null) {
        "-"
    } else if (decimal.isPositive() && decimal.compareTo(BigDecimal.ONE) < 0) {
        "+<1%"
    } else if (decimal.isNegative() && decimal > -BigDecimal.ONE) {
        "-<1%"
    } else if (decimal >= BigDecimal.ONE) {
        "+${decimal.toBigInteger()}%"
    } else {
        "${decimal.toBigInteger()}%"
    }
}

/**
 * Vertical gap between the chip row and the balance card in the analytics column.
 */
val SectionSpacing = 12.dp
