package app.category2

import android.os.CancellationSignal
import app.budget2.UiHelpers
import app.data.TransactionRepositoryImpl
import app.transactions3.TransactionQueryTask
import util.AppUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun CategoryViewModel.countTransactions(collector: FlowCollector<Int?>) {

	val categoryId = selectedCategoryId

	// Emits null rather than zero when nothing is selected, so callers can tell the two apart.
	if (categoryId == null) {
		collector.emit(null)
	} else {
		val dao = (transactionRepository as TransactionRepositoryImpl).dao
		// The one placeholder takes the category id, bound at index 1.
		val query = UiHelpers.acquireQuery(1, "SELECT COUNT(*) FROM transactions WHERE categoryId = ?")
		query.bindLong(1, categoryId.toLong())
		val signal = CancellationSignal()
		val count = AppUtils.executeQuery(dao.db, false, signal, TransactionQueryTask(dao, query, 0))
		collector.emit(count)
	}

}
