/*
 * Builds the category breakdown screen. A route collects the category view model's state and the
 * global filter bar state, and renders the content only when both are loaded. The content keeps
 * two pieces of UI state, the shown category type and the tapped category id, and uses them to
 * drive a body and a details bottom sheet. Filter bar actions go straight to the filter view
 * model. A category type change updates the local state and also reaches the category view model.
 */
package app.util2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.CategoryType
import app.transactions.filter.DateRangeFilter
import app.filter.FilterViewModel
import app.filter.GlobalFilterBar
import app.ui.AppTopBar
import app.ui.BackButton
import app.common.LoadingIndicator
import org.koin.androidx.compose.koinViewModel

val CategoryItemSpacing = 12.dp

@Composable
fun CategoriesScaffold(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    globalFilterState: app.filter.Loaded,
    onSelectDate: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onRangeSelected: (DateRangeFilter) -> Unit,
    onRemoveFilter: (app.filter.ScreenEvent) -> Unit,
) {
    // Title, back button and filter bar are passed by position in AppTopBar's parameter order. The
    // filter bar callbacks likewise follow GlobalFilterBar's order rather than this function's, so
    // reordering any argument moves it to a different slot.
    AppTopBar(
        modifier,
        { Text(text = "Categories") },
        { BackButton(onBack) },
        { GlobalFilterBar(Modifier, globalFilterState, onRangeSelected, onSelectDate, onNext, onPrevious, onRemoveFilter) },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoriesContent(
    state: Loaded,
    globalFilterState: app.filter.Loaded,
    onBack: () -> Unit,
    onSelectDate: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onRangeSelected: (DateRangeFilter) -> Unit,
    onRemoveFilter: (app.filter.ScreenEvent) -> Unit,
    onCategoryTypeSelected: (CategoryType) -> Unit,
    onSubcategory: (Int) -> Unit,
    onCategory: (Int) -> Unit,
    onToggle: (Int) -> Unit,
    onSelectAll: (Int) -> Unit,
) {
    // The shown type is seeded from state.type on first composition and survives recreation. After
    // that, only the body's type callback changes it.
    val selectedType = rememberSaveable { mutableStateOf(state.type) }
    // Unlike the type, the tapped category id is not saveable, so recreating the screen drops it
    // and the sheet stays closed.
    val selectedCategoryId = remember { mutableStateOf<Int?>(null) }

    val categoryId = selectedCategoryId.value
    if (categoryId != null) {
        // Look the selected category up in the list matching the currently shown type
        val details = when (selectedType.value) {
            CategoryType.INCOME -> state.incomeCategoriesDetails.firstOrNull { it.category.id == categoryId }
            CategoryType.EXPENSE -> state.expensesCategoriesDetails.firstOrNull { it.category.id == categoryId }
        }
        // If the id is missing from the current type's list, no sheet is shown but the id stays
        // set. For example, tapping id 5 under EXPENSE and then switching to INCOME, which has no
        // id 5, hides the sheet, and switching back shows it again.
        if (details != null) {
            // Remembered inside the branch, so a new sheet state is created each time the sheet
            // enters composition and is discarded when the id is cleared.
            val sheetState = rememberModalBottomSheetState()
            CategoryDetailsBottomSheet(
                sheetState,
                details,
                globalFilterState.dateRangeFilter,
                { onSubcategory(categoryId) },
                { onCategory(categoryId) },
                { onToggle(categoryId) },
                { onSelectAll(categoryId) },
                { selectedCategoryId.value = null },
            )
        }
    }

    Scaffold(
        topBar = {
            CategoriesScaffold(
                onBack = onBack,
                globalFilterState = globalFilterState,
                onSelectDate = onSelectDate,
                onNext = onNext,
                onPrevious = onPrevious,
                onRangeSelected = onRangeSelected,
                onRemoveFilter = onRemoveFilter,
            )
        },
    ) { paddingValues ->
        CategoriesBody(
            paddingValues,
            state,
            selectedType.value,
            { type ->
                selectedType.value = type
                // Local state is set first so the body and sheet read the new type's list
                // directly, and the view model is told of the change afterwards.
                onCategoryTypeSelected(type)
            },
            { id -> selectedCategoryId.value = id },
        )
    }
}

@Composable
fun CategoriesRoute(
    viewModel: CategoryBreakdownViewModel = koinViewModel(),
    filterViewModel: FilterViewModel = koinViewModel(),
    onBack: () -> Unit,
    onSubcategory: (Int) -> Unit,
    onCategory: (Int) -> Unit,
    onToggle: (Int) -> Unit,
    onSelectAll: (Int) -> Unit,
) {
    val categoriesState by viewModel.state.collectAsState()
    val filterState by filterViewModel.filterBarState.collectAsState()
    // The unqualified Loaded is this package's category state, not app.filter.Loaded. The explicit
    // casts below are needed because values read through a delegated property cannot be smart
    // cast.
    if (categoriesState is Loaded && filterState is app.filter.Loaded) {
        CategoriesContent(
            state = categoriesState as Loaded,
            globalFilterState = filterState as app.filter.Loaded,
            onBack = onBack,
            onSelectDate = filterViewModel::jumpToToday,
            onNext = filterViewModel::navigateNextDateRange,
            onPrevious = filterViewModel::navigatePreviousDateRange,
            onRangeSelected = filterViewModel::selectDateRangeFilter,
            onRemoveFilter = filterViewModel::removeDataFilter,
            onCategoryTypeSelected = viewModel::updateCategoryFilter,
            onSubcategory = onSubcategory,
            onCategory = { categoryId -> onCategory(categoryId) },
            onToggle = { categoryId -> onToggle(categoryId) },
            onSelectAll = onSelectAll,
        )
    } else {
        LoadingIndicator()
    }
}
