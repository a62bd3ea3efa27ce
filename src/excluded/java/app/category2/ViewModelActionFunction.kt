/*
 * Runs one of twenty view-model actions, chosen by the case index. accessCounter is the view model
 * it acts on, and the invoked argument is the input. Indices 0 to 4 edit a CategoryViewModel's
 * form or subcategories and launch a job in viewModelScope when loadJob is set. Indices 6 and 7
 * rewrite a SectionsViewModel's items, and 8 through 18, along with every other index, edit a
 * RecurringTransactionViewModel's form. Form edits go through a safe copy, so a null form stays
 * null and the edit is dropped. A wrong receiver or argument type throws ClassCastException.
 */
package app.category2

import androidx.lifecycle.viewModelScope
import app.category.CategoryType
import app.icons.IconStyle
import app.recurring.RepeatPeriod
import app.recurring3.RecurringInput
import app.recurring3.RecurringTransactionViewModel
import app.transaction2.TransactionType2
import app.ui.helpers2.AccountsSection
import app.ui.helpers2.BudgetsSection
import app.ui.helpers2.CategoriesSection
import app.ui.helpers2.ChartsSection
import app.ui.helpers2.SectionsViewModel
import app.ui.helpers2.TransactionsSection
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

// Bound view-model actions; the case index selects the action, accessCounter is its receiver.
internal class ViewModelActionFunction(
    private val caseIndex: Int,
    private val accessCounter: Any?
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (caseIndex) {
            0 -> {
                val viewModel = accessCounter as CategoryViewModel
                val item = item as CategoryType;
                // The type changes only while loadJob is null; otherwise the call does nothing.
                if (viewModel.loadJob == null)
                    viewModel.form.update { it?.copy(type = item) }
            }

            1 -> {
                val item = item as String;
                val viewModel = accessCounter as CategoryViewModel

                // A blank name, such as spaces only, just sets viewMode to EMPTY_NAME: the form
                // keeps its earlier name and no job starts.
                if(item.isBlank()) viewModel.viewMode.update {
                    TransactionsViewMode.EMPTY_NAME
                } else {
                    // A non-blank name first clears the error mode and then is stored; the rename
                    // job starts only when loadJob is set.
                    viewModel.viewMode.update { null }
                    viewModel.form.update { it?.copy(name = item) }
                    if (viewModel.loadJob != null) {
                        viewModel.viewModelScope.launch {
                            categoryRenameJob(viewModel, item)
                        }
                    }
                }
            }

            2 -> {
                val viewModel = accessCounter as CategoryViewModel
                val item = item as IconStyle
                // The form always takes the new style, and categoryDeleteJob also runs when
                // loadJob is set.
                viewModel.form.update { it?.copy(iconStyle = item) }
                if (viewModel.loadJob != null) {
                    viewModel.viewModelScope.launch {
                        categoryDeleteJob(viewModel, item = item)
                    }
                }
            }

            3 -> {
                val viewModel = accessCounter as CategoryViewModel
                val item = item as Boolean
                // Follows the same pattern as case 2 for the archived flag and hands the flag to
                // categoryLoadingFlagSetter.
                viewModel.form.update { it?.copy(isArchived = item) }
                if (viewModel.loadJob != null) {
                    viewModel.viewModelScope.launch {
                        categoryLoadingFlagSetter(vm = viewModel, item = item)
                    }
                }
            }

            4 -> {
                val viewModel = accessCounter as CategoryViewModel
                val list = item as List<Int>
                // With no loadJob the subcategories are reordered to follow the id list. Ids [3,
                // 1] over subcategories with ids 1, 2 and 3 give [3, 1]. Entries left out of the
                // list are dropped, unknown ids are skipped and a repeated id repeats its
                // subcategory.
                if (viewModel.loadJob == null)
                    viewModel.subcategories.update {
                        val byId = it.associateBy { subcategory -> subcategory.id }
                        list.mapNotNull { id -> byId[id] }
                    }
                else {
                    // With a loadJob the id list goes to categoryReplaceJob, and the local list is
                    // not touched here.
                    viewModel.viewModelScope.launch {
                        categoryReplaceJob(vm = viewModel, list = list)
                    }
                }
            }

            // The cast to Throwable? lets a null argument through.
            5 -> (accessCounter as o7.k0_2)
                .k(item as Throwable?)

            6 -> {
                val viewModel = accessCounter as SectionsViewModel;
                item as List<Int>
                // Each section's temporaryIndex becomes the position of its id in the list, or -1
                // if the id is absent: for [5, 2], id 2 gets 1 and id 7 gets -1.
                viewModel.items.update {
                    // The when is the lambda's result, so it must be exhaustive. A new section
                    // type must be handled here and in case 7 before this compiles.
                    it.map { prev ->
                        when (prev) {
                            is AccountsSection -> prev.copy(
                                temporaryIndex = item.indexOf(prev.id)
                            )

                            is BudgetsSection -> prev.copy(
                                temporaryIndex = item.indexOf(prev.id)
                            )

                            is CategoriesSection -> prev.copy(
                                temporaryIndex = item.indexOf(prev.id)
                            )

                            is ChartsSection -> prev.copy(
                                temporaryIndex = item.indexOf(prev.id)
                            )

                            is TransactionsSection -> prev.copy(
                                temporaryIndex = item.indexOf(prev.id)
                            )
                        }
                    }
                }
            }

            7 -> {
                item as Int
                val viewModel = accessCounter as SectionsViewModel;

                // Only sections whose id equals the argument have isExpense flipped; all others
                // are returned unchanged.
                viewModel.items.update {
                    it.map { prev ->
                        when (prev) {
                            is AccountsSection -> {
                                if (prev.id == item)
                                    prev.copy(isExpense = !prev.isExpense)
                                else prev
                            }

                            is BudgetsSection -> {
                                if (prev.id == item)
                                    prev.copy(isExpense = !prev.isExpense)
                                else prev
                            }

                            is CategoriesSection -> {
                                if (prev.id == item)
                                    prev.copy(isExpense = !prev.isExpense)
                                else prev
                            }

                            is ChartsSection -> {
                                if (prev.id == item)
                                    prev.copy(isExpense = !prev.isExpense)
                                else prev
                            }

                            is TransactionsSection -> {
                                if (prev.id == item)
                                    prev.copy(isExpense = !prev.isExpense)
                                else prev
                            }
                        }
                    }
                }
            }

            8 -> {
                item as String?
                val viewModel = accessCounter as RecurringTransactionViewModel;
                // A null note is passed straight to setNote.
                viewModel.setNote(item)
            }

            9 -> {
                item as LocalDate
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(startDate = item)
                }
            }

            10 -> {
                item as String
                val viewModel = accessCounter as RecurringTransactionViewModel;
                // The interval is stored as raw text; nothing here parses or checks it, and the
                // same holds for the finish count and the amount.
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(repeatInterval = item)
                }
            }

            11 -> {
                item as RepeatPeriod
                val viewModel = accessCounter as RecurringTransactionViewModel;
                // Choosing WORKDAYS forces repeatInterval to "1"; any other period keeps the
                // current interval text.
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(
                        repeatPeriod = item,
                        repeatInterval = if (item == RepeatPeriod.WORKDAYS) "1"
                        else form.repeatInterval
                    )
                }
            }

            12 -> {
                item as String
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(finishedCount = item)
                }
            }

            13 -> {
                item as Boolean
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(autoConfirmation = item)
                }
            }

            14 -> {
                item as TransactionType2
                val viewModel = accessCounter as RecurringTransactionViewModel;
                // A change of transaction type also clears the chosen category, subcategory and
                // transfer account.
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(
                        transactionType = item,
                        categoryId = null,
                        subcategoryId = null,
                        transferToAccountId = null
                    )
                }
            }

            15 -> {
                item as String
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(amount = item)
                }
            }

            16 -> {
                item as Int
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(accountId = item)
                }
            }

            17 -> {
                item as Int
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(transferToAccountId = item)
                }
            }

            18 -> {
                item as Int
                val viewModel = accessCounter as RecurringTransactionViewModel;
                // A new category clears any subcategory chosen earlier.
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(categoryId = item, subcategoryId = null)
                }
            }

            else -> {
                // Every index outside 0 to 18, negative ones included, lands here and sets a
                // nullable subcategory id.
                item as Int?
                val viewModel = accessCounter as RecurringTransactionViewModel;
                viewModel.form.update { form: RecurringInput?  ->
                    form?.copy(subcategoryId = item)
                }
            }
        }
    }
}
