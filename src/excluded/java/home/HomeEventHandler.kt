/*
 * Wraps view-model calls as objects that implement Kotlin function types, so each can be passed
 * wherever a lambda of that type is expected. Every handler holds one view model and forwards its
 * single argument unchanged to one method of it, returning nothing and keeping no state of its
 * own.
 */
package home

import app.category.CategoryType
import currency.CurrencyViewModel
import app.transactions.filter.DateRangeLabel
import model.Currency
import app.queue.ui.RecurringTransactionsViewModel
import app.settings.model.QueueMode

/**
 * This and UpdateDateRangeLabelHandler both take a DateRangeLabel but reach different view-model
 * methods, so using one in place of the other still compiles.
 */
class SetDateRangeLabelHandler(
  val viewModel: HomeViewModel,
) : (DateRangeLabel) -> Unit {
  override fun invoke(label: DateRangeLabel) {
    viewModel.setDateRangeLabel(label)
  }
}

class SetCategoryTypeHandler(
  val viewModel: HomeViewModel,
) : (CategoryType) -> Unit {
  override fun invoke(type: CategoryType) {
    viewModel.setCategoryType(type)
  }
}

class UpdateDateRangeLabelHandler(
  val viewModel: HomeViewModel,
) : (DateRangeLabel) -> Unit {
  override fun invoke(label: DateRangeLabel) {
    viewModel.updateDateRangeLabel(label)
  }
}

class SetCurrencyHandler(
  val viewModel: CurrencyViewModel,
) : (Currency) -> Unit {
  override fun invoke(currency: Currency) {
    viewModel.setCurrency(currency)
  }
}

class SetQueueModeHandler(
  val viewModel: RecurringTransactionsViewModel,
) : (QueueMode) -> Unit {
  override fun invoke(mode: QueueMode) {
    viewModel.setQueueMode(mode)
  }
}

/**
 * This and QueueDueRecurringHandler share the type (Int) -> Unit; only the called method tells
 * them apart.
 */
class SetDueCheckIntervalHandler(
  val viewModel: RecurringTransactionsViewModel,
) : (Int) -> Unit {
  override fun invoke(value: Int) {
    viewModel.setDueCheckInterval(value)
  }
}

class QueueDueRecurringHandler(
  val viewModel: RecurringTransactionsViewModel,
) : (Int) -> Unit {
  override fun invoke(value: Int) {
    viewModel.queueDueRecurringTransactions(value)
  }
}

class SaveRecurringListHandler(
  val viewModel: RecurringTransactionsViewModel,
) : (List<Any>) -> Unit {
  override fun invoke(list: List<Any>) {
    viewModel.saveRecurringList(list)
  }
}
