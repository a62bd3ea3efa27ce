/*
 * Draws the category breakdown screen and the sheet of one category's details from state that is
 * already formatted; neither composable keeps state of its own. The tab row switches between the
 * income and expense lists through onTypeSelected. Row taps and sheet buttons only reach the
 * caller as callbacks, so the caller owns the selected type, the sheet state and what each button
 * does.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.category.CategoryType
import app.colors.LocalLocale
import app.purchase.formatDateRange
import app.transactions.filter.DateRangeFilter
import kotlin.math.roundToInt
import pw.mivorio.myincome.R

/**
 * The breakdown below the top bar: a tab per category type with its total, and the categories of
 * [selectedType] with amount and share; a tap on one calls [onCategoryClick] with its id.
 */
@Composable
fun CategoriesBody(
    paddingValues: PaddingValues,
    state: Loaded,
    selectedType: CategoryType,
    onTypeSelected: (CategoryType) -> Unit,
    onCategoryClick: (Int) -> Unit,
) {
    Column(Modifier.padding(paddingValues)) {
        // The selected index is the type's ordinal, and it matches the highlighted tab only
        // because the tabs below are emitted in CategoryType.entries order.
        TabRow(selectedTabIndex = selectedType.ordinal) {
            CategoryType.entries.forEach { type ->
                Tab(
                    selected = type == selectedType,
                    onClick = { onTypeSelected(type) },
                    text = {
                        Column {
                            // Only INCOME gets the income label and total; any other type is shown
                            // as expenses.
                            Text(stringResource(if (type == CategoryType.INCOME) R.string.categories_income else R.string.categories_expenses))
                            Text(if (type == CategoryType.INCOME) state.totalIncome else state.totalExpenses)
                        }
                    },
                )
            }
        }
        // Only INCOME picks the income details, the same choice as in the tabs, so the list always
        // matches the highlighted tab's total.
        val details = if (selectedType == CategoryType.INCOME) state.incomeCategoriesDetails else state.expensesCategoriesDetails
        // An empty breakdown shows a single "none" text with the list spacing as padding, instead
        // of an empty scrolling column.
        if (details.isEmpty()) {
            Text(stringResource(R.string.categories_none), Modifier.padding(CategoryItemSpacing))
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(CategoryItemSpacing)) {
                // Rows are keyed by category id, so a row keeps its identity when the list
                // changes. LazyColumn throws if two rows share a key, so each category may appear
                // only once.
                items(details, key = { it.category.id }) { item ->
                    ListItem(
                        headlineContent = { Text(item.category.name) },
                        supportingContent = { Text(stringResource(R.string.categories_percent, item.percent.roundToInt())) },
                        trailingContent = { Text(item.amount) },
                        modifier = Modifier.clickable { onCategoryClick(item.category.id) },
                    )
                }
            }
        }
    }
}

/**
 * A category's details over [dateRange]: its amount and share, its subcategories, and buttons for
 * [onCategory], [onSubcategory], [onToggle] and [onSelectAll]; [onDismiss] when the sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryDetailsBottomSheet(
    sheetState: SheetState,
    details: CategoryDetails,
    dateRange: DateRangeFilter,
    onSubcategory: () -> Unit,
    onCategory: () -> Unit,
    onToggle: () -> Unit,
    onSelectAll: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet calls onDismiss when the user swipes it away or taps outside it; hiding it
    // afterwards is up to the caller.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.padding(CategoryItemSpacing)) {
            Text(details.category.name, style = MaterialTheme.typography.titleLarge)
            // An all-time filter shows the fixed all-time text rather than its date range; any
            // other filter formats its range with the locale from LocalLocale.
            Text(if (dateRange.allTime) stringResource(R.string.filter_bar_all_time) else dateRange.dateRange.formatDateRange(LocalLocale.current))
            // Amount and share on one line; roundToInt turns a percent of 12.5 into 13 and 33.4
            // into 33 before categories_percent formats it.
            Text("${details.amount} · ${stringResource(R.string.categories_percent, details.percent.roundToInt())}")
            // Subcategory rows have no click handler; only the buttons below act on the category.
            details.subcategoriesDetails.forEach { sub ->
                ListItem(
                    headlineContent = { Text(sub.name) },
                    supportingContent = { Text(stringResource(R.string.categories_percent, sub.percent.roundToInt())) },
                    trailingContent = { Text(sub.amount) },
                )
            }
            // The first pair of buttons leads on to the category or to its subcategories.
            Row {
                TextButton(onClick = onCategory) { Text(stringResource(R.string.categories_details_category)) }
                TextButton(onClick = onSubcategory) { Text(stringResource(R.string.categories_details_subcategories)) }
            }
            // The second pair changes the selection through onToggle and onSelectAll.
            Row {
                TextButton(onClick = onToggle) { Text(stringResource(R.string.categories_details_toggle)) }
                TextButton(onClick = onSelectAll) { Text(stringResource(R.string.categories_details_select_all)) }
            }
        }
    }
}
