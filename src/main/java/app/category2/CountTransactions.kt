package app.category2

import app.dao.TransactionRepository
import kotlinx.coroutines.flow.FlowCollector

suspend fun CategoryViewModel.countTransactions(collector: FlowCollector<Int?>) {

	val categoryId = selectedCategoryId

	// Emits null rather than zero when nothing is selected, so callers can tell the two apart.
	if (categoryId == null) {
		collector.emit(null)
	} else {
		val dao = (transactionRepository as TransactionRepository).transactionDao
		// SELECT COUNT(*) FROM transactions WHERE categoryId = ?, with the category id.
		val count = dao.countByCategory(categoryId)
		collector.emit(count)
	}

}
