package app.transactions.filter

/** An entry of a filter list; entries with the same [id] are the same sort of filter. */
interface FilterEntry {
    val id: Int
}
