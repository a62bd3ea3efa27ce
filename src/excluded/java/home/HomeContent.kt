/*
 * Renders the home screen by handing the given state's cards and a fixed set of event callbacks to
 * DashboardContent. HomeContent is built once with the state and callbacks, then called as a
 * composable with padding from its caller; it adds no logic of its own and only forwards each
 * value.
 */
package home

import D.I_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.CategoryType
import app.core.ValueHandler
import dashboard.DashboardContent
import app.dispatch.NavigationCallback
import app.dispatch.ReferenceDispatcher
import app.transactions.filter.DateRangeLabel
import model.Currency
import navigation.TabHeight
import app.settings.model.QueueMode

/**
 * Several parameters share a type: onTransactions, onNavigate and onSaveList are all
 * NavigationCallback, and onDueCheck and onSortOrder are both (Int) -> Unit, so the compiler will
 * not catch two of them being swapped by a caller.
 */
class HomeContent(
    val state: HomeState,
    val modifier: I_2,
    val onTransactions: NavigationCallback,
    val valueHandler: ValueHandler,
    val onDateRangeLabel: (DateRangeLabel) -> Unit,
    val onCategoryType: (CategoryType) -> Unit,
    val onRefresh: () -> Unit,
    val onReorder: () -> Unit,
    val onCurrencyChange: (Currency) -> Unit,
    val onNavigate: NavigationCallback,
    val dispatcher: ReferenceDispatcher,
    val onQueueMode: (QueueMode) -> Unit,
    val onDueCheck: (Int) -> Unit,
    val onSortOrder: (Int) -> Unit,
    val onSaveList: NavigationCallback,
) {
    /**
     * Arguments reach DashboardContent by position in the same order as the fields, and
     * innerPadding is applied before fillMaxSize so the content fills only the space left inside
     * that padding.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Bottom padding keeps the last card clear of the navigation tabs.
        DashboardContent(
            Modifier.padding(innerPadding).fillMaxSize(),
            modifier,
            PaddingValues(bottom = TabHeight + 12.dp),
            state.cards,
            onTransactions,
            valueHandler,
            onDateRangeLabel,
            onCategoryType,
            onRefresh,
            onReorder,
            onCurrencyChange,
            onNavigate,
            dispatcher,
            onQueueMode,
            onDueCheck,
            onSortOrder,
            onSaveList,
        )
    }
}
