package app.statesync

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.TransactionRepository
import app.persistence.TransactionDaoImpl
import app.persistence.TransactionDaoQueryCallable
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
        val dao = (database as TransactionRepository).dao
        // The query has six placeholders, so the argument count must stay 6 if the SQL changes.
        val query = RoomSQLiteQuery.acquire(
            "SELECT note, COUNT(*) as noteCount FROM transactions WHERE note IS NOT NULL AND type = ? AND (? IS NULL OR categoryId = ?) AND (? IS NULL OR subcategoryId = ?) GROUP BY note ORDER BY noteCount DESC LIMIT ?",
            6
        )
        query.bindString(1, TransactionDaoImpl.typeToString(type))
        // the category and subcategory filters are each bound twice: for the IS NULL test and for the match
        if (categoryId == null) query.bindNull(2) else query.bindLong(2, categoryId.toLong())
        if (categoryId == null) query.bindNull(3) else query.bindLong(3, categoryId.toLong())
        if (subcategoryId == null) query.bindNull(4) else query.bindLong(4, subcategoryId.toLong())
        if (subcategoryId == null) query.bindNull(5) else query.bindLong(5, subcategoryId.toLong())
        // This returns at most 100 distinct notes, ordered by how often each is used; null notes
        // are excluded.
        query.bindLong(6, 100)

        // The flow runs the query again whenever the transactions table changes.
        return CoroutinesRoom.createFlow(
            dao.db,
            false,
            arrayOf("transactions"),
            TransactionDaoQueryCallable(dao, query, 10)
        ).map { rows -> rows.map { it.note } }
    }
}
