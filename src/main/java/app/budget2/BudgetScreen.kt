/*
 * Renders the budget edit form as one vertically scrolling column built from shared form fields
 * and driven by a BudgetUiState snapshot. Text edits are written into the caller's MutableState
 * holders first and then forwarded as plain strings, so cursor and selection survive while the
 * owner handles the text. Taps that open pickers clear keyboard focus and only flip a visibility
 * flag, while clearing accounts and changing the interval go straight to the callbacks.
 */
package app.budget2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.accounts.form.BudgetTextFields
import app.accounts.form.DateField
import app.accounts.form.EndDateField
import app.accounts.form.FilterSections
import app.accounts.form.RepeatIntervalField
import app.budget.AccountTypeOption as BudgetRepeatInterval

/**
 * Holds no state of its own: every MutableState is passed in, so the caller owns the text field
 * values and picker flags, and they outlive this object. uiState is fixed per instance, so each
 * new state needs a new BudgetScreen.
 */
internal class BudgetScreen(
    private val uiState: BudgetUiState,
    private val focusManager: FocusManager,
    private val onTitleChange: (String) -> Unit,
    private val onAmountChange: (String) -> Unit,
    private val onAccountIdsChange: (List<Int>) -> Unit,
    private val onRepeatIntervalChange: (BudgetRepeatInterval) -> Unit,
    private val onRepeatCountChange: (String) -> Unit,
    private val onClearDateError: () -> Unit,
    private val titleState: MutableState<TextFieldValue>,
    private val amountState: MutableState<TextFieldValue>,
    private val iconPickerVisible: MutableState<Boolean>,
    private val accountsPickerVisible: MutableState<Boolean>,
    private val categoriesPickerVisible: MutableState<Boolean>,
    private val repeatCountState: MutableState<String>,
    private val startDatePickerVisible: MutableState<Boolean>,
    private val endDatePickerVisible: MutableState<Boolean>,
) {
    /**
     * From top to bottom the form shows title and amount, the account and category filters, a
     * divider, the repeat interval, the start date and, for one-time budgets, the end date.
     */
    @Composable
    fun Content(innerPadding: PaddingValues) {
        // The scroll modifier sits between the two paddings. The inner padding keeps content clear
        // of the scaffold bars, while the top and bottom padding lies inside the scrolling area
        // and scrolls with the content.
        Column(
            modifier =
                Modifier
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 4.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Side inset shared by the sections; the divider leaves it out and spans the full
            // width.
            val horizontalPadding = 12.dp
            val input = uiState.input

            // Title and amount are shown from the local TextFieldValue holders rather than from
            // input, so typed text appears at once even before the owner's state reflects it.
            BudgetTextFields(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                title = titleState.value,
                amount = amountState.value,
                currencySymbol = input.currencySymbol,
                onTitleChange = remember(onTitleChange) {
                    { value: TextFieldValue ->
                        titleState.value = value
                        // The holder is updated before the callback so the field keeps its
                        // selection and composition, and only the text reaches the owner. The
                        // lambda is remembered per onTitleChange, so a new callback replaces it.
                        onTitleChange(value.text)
                    }
                },
                onAmountChange = remember(onAmountChange) {
                    { value: TextFieldValue ->
                        amountState.value = value
                        // This follows the same pattern as the title: for input "12.5" the holder
                        // keeps the full TextFieldValue while onAmountChange receives the string
                        // "12.5".
                        onAmountChange(value.text)
                    }
                },
                onIconClick = remember(focusManager) {
                    {
                        // Focus is cleared first so the keyboard closes before the icon picker
                        // flag turns on.
                        focusManager.clearFocus()
                        iconPickerVisible.value = true
                    }
                },
                icon = input.icon,
                errors = uiState.errors,
                focusManager = focusManager,
            )

            FilterSections(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                accounts = uiState.accounts,
                selectedAccountIds = input.accountIds,
                categories = uiState.categories,
                selectedCategoryIds = input.categoryIds,
                onAccountsClick = remember(focusManager) {
                    {
                        focusManager.clearFocus()
                        // This class only ever sets the picker flags to true; opening them always
                        // clears focus first.
                        accountsPickerVisible.value = true
                    }
                },
                onAccountsClear = remember(focusManager, onAccountIdsChange) {
                    {
                        focusManager.clearFocus()
                        // Clearing sends an empty list rather than null, the same empty selection
                        // that resetToDefaults gives a new budget.
                        onAccountIdsChange(emptyList())
                    }
                },
                onCategoriesClick = remember(focusManager) {
                    {
                        focusManager.clearFocus()
                        categoriesPickerVisible.value = true
                    }
                },
            )

            // Separates the filter sections from the schedule fields below.
            HorizontalDivider(modifier = Modifier.padding(top = 8.dp))

            // The interval is not held locally: the field shows input.repeatInterval and hands
            // changes straight to onRepeatIntervalChange, while the repeat count text goes through
            // repeatCountState first.
            RepeatIntervalField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                interval = input.repeatInterval,
                repeatCount = repeatCountState.value,
                onRepeatCountChange = remember(onRepeatCountChange) {
                    { value: String ->
                        repeatCountState.value = value
                        onRepeatCountChange(value)
                    }
                },
                errors = uiState.errors,
                focusManager = focusManager,
                onIntervalChange = onRepeatIntervalChange,
            )

            // Both date fields share onClearDateError, so clearing a date error from either field
            // goes through one callback.
            DateField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                onClick = remember(focusManager) {
                    {
                        focusManager.clearFocus()
                        startDatePickerVisible.value = true
                    }
                },
                date = input.startDate,
                errors = uiState.errors,
                onClearError = onClearDateError,
            )

            // The end date only applies to one-time budgets.
            AnimatedVisibility(
                visible = input.repeatInterval == BudgetRepeatInterval.ONE_TIME,
            ) {
                // AnimatedVisibility animates this field in and out when the interval switches to
                // or from ONE_TIME and keeps it out of composition while hidden.
                EndDateField(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    date = uiState.input.endDate,
                    errors = uiState.errors,
                    onClick = {
                        focusManager.clearFocus()
                        endDatePickerVisible.value = true
                    },
                    onClearError = onClearDateError,
                )
            }
        }
    }
}
