package home

import androidx.lifecycle.ViewModel
import app.transactions.filter.DateRangeLabel

/**
 * The home screen's view model. Its card actions (applyDateRange, refreshBalance, reorderCards)
 * run in its scope and go through [repository].
 */
class HomeViewModel(val repository: HomeRepository) : ViewModel()

/** Where the home screen's date range, balance refresh and card order go. */
interface HomeRepository {
    /** The cards' store of their order. */
    val cardStore: HomeCardStore

    /** Shows the cards for the date range [label]. */
    suspend fun applyDateRange(label: DateRangeLabel)

    /** Refreshes the balance; [force] is passed on as the caller gives it. */
    suspend fun refresh(force: Boolean)
}

/** Keeps the home cards in the order given. */
interface HomeCardStore {
    suspend fun saveCards(cards: List<Any>)
}
