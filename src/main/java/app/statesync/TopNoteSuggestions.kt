package app.statesync

import app.dao.TransactionRepository
import app.repository.SourceStore
import app.transaction2.TransactionType2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TopNoteSuggestions(private val database: SourceStore) {

    fun suggestNotes(
        type: TransactionType2,
        categoryId: Int?,
        subcategoryId: Int?,
    ): Flow<List<String>> {
        // This cast assumes the store is a TransactionRepository; any other implementation throws
        // ClassCastException.
        val dao = (database as TransactionRepository).transactionDao
        // This returns at most 100 distinct notes, ordered by how often each is used; null notes
        // are excluded. The flow runs the query again whenever the transactions table changes.
        return dao.observeTopNotes(type, categoryId, subcategoryId, 100)
            .map { rows -> rows.map { it.note } }
    }
}
