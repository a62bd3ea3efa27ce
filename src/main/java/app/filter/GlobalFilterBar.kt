/*
 * Draws the filter bar as one row: a previous-range button, a chip showing the current date range
 * that opens a menu of range options, next-range and today buttons, then a sideways-scrolling row
 * of removable data filter chips. Every change to the filter goes out through the callbacks; the
 * only state kept here is whether the menu is open. Two private helpers turn a range label and a
 * data filter chip into text from string resources.
 */
package app.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Today
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.colors.LocalLocale
import app.purchase.formatDateRange
import app.transaction2.TransactionType2
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import pw.mivorio.myincome.R

/**
 * The filter bar above a screen's transactions: the date range (a chip whose menu offers
 * [Loaded.dateRangeFilterOptions]), buttons to the previous and next range and to today's, and one
 * chip per data filter, each removable.
 */
@Composable
fun GlobalFilterBar(
    modifier: Modifier = Modifier,
    filterState: Loaded,
    onSelectDateRange: (DateRangeFilter) -> Unit,
    onJumpToToday: () -> Unit,
    onNextRange: () -> Unit,
    onPreviousRange: () -> Unit,
    onRemoveFilter: (ScreenEvent) -> Unit,
) {
    val locale = LocalLocale.current
    // Remembered across recompositions: the chip sets it true, and both dismissing the menu and
    // picking an option set it false.
    var menuOpen by remember { mutableStateOf(false) }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // One flag enables all three navigation buttons (previous, next, today), so when it is
        // false none of them can be tapped.
        val navigate = filterState.canNavigateDateRange
        IconButton(onClick = onPreviousRange, enabled = navigate) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = stringResource(R.string.transactions_previous_period))
        }
        Box {
            val range = filterState.dateRangeFilter
            // A range marked allTime shows its label's name instead of dates; any other range
            // shows its dates formatted with the composition's locale.
            AssistChip(
                onClick = { menuOpen = true },
                label = { Text(if (range.allTime) labelText(range.label) else range.dateRange.formatDateRange(locale)) },
            )
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // Each option closes the menu before handing the chosen filter to
                // onSelectDateRange, and the option's label alone names it, so two options with
                // the same label read the same.
                filterState.dateRangeFilterOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(labelText(option.label)) },
                        onClick = {
                            menuOpen = false
                            onSelectDateRange(option)
                        },
                    )
                }
            }
        }
        IconButton(onClick = onNextRange, enabled = navigate) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = stringResource(R.string.transactions_next_period))
        }
        IconButton(onClick = onJumpToToday, enabled = navigate) {
            Icon(Icons.Default.Today, contentDescription = stringResource(R.string.filter_bar_today))
        }
        // The weight lets the chip row take whatever width the buttons leave, scrolling sideways
        // when the chips don't fit.
        LazyRow(modifier = Modifier.weight(1f)) {
            // A tap anywhere on a chip removes that filter through onRemoveFilter; the close icon
            // has no click of its own, and chips are always drawn selected.
            items(filterState.dataFilters) { item ->
                InputChip(
                    selected = true,
                    onClick = { onRemoveFilter(item) },
                    label = { Text(chipText(item)) },
                    trailingIcon = { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.filter_bar_remove)) },
                )
            }
        }
    }
}

/** The name of a kind of date range. */
@Composable
private fun labelText(label: DateRangeLabel): String = stringResource(
    when (label) {
        // The when covers every DateRangeLabel with no else branch, so a new label will not
        // compile until it gets a string here.
        DateRangeLabel.DAY -> R.string.filter_bar_day
        DateRangeLabel.WEEK -> R.string.filter_bar_week
        DateRangeLabel.MONTH -> R.string.filter_bar_month
        DateRangeLabel.YEAR -> R.string.filter_bar_year
        DateRangeLabel.ALL_TIME -> R.string.filter_bar_all_time
        DateRangeLabel.CUSTOM -> R.string.filter_bar_custom
    }
)

/** A data filter chip's text: the type, the account, or the category (with its chosen subcategory count). */
@Composable
private fun chipText(item: ScreenEvent): String = when (item) {
    is TypeFilter -> stringResource(
        when (item.type) {
            // Also exhaustive over TransactionType2; an account chip shows its name unchanged, and
            // a category chip adds its subcategory count in parentheses, for example "Food (2)",
            // only when the count is not null.
            TransactionType2.INCOME -> R.string.transactions_income
            TransactionType2.EXPENSE -> R.string.transactions_expense
            TransactionType2.TRANSFER -> R.string.transactions_transfer
        }
    )
    is AccountFilter -> item.name
    is CategoryFilter -> item.subcategoryCount?.let { "${item.name} ($it)" } ?: item.name
}
