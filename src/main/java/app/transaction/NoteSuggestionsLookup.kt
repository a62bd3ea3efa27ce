package app.transaction

import app.notes.NoteSuggestions
import app.statesync.TopNoteSuggestions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The most used notes of transactions with [input]'s type, category and subcategory, again as they change. */
internal operator fun TopNoteSuggestions.invoke(input: TransactionInput): Flow<NoteSuggestions> =
    suggestNotes(input.transactionType, input.categoryId, input.subcategoryId).map { NoteSuggestions.Loaded(it) }
