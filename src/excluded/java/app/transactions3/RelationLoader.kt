package app.transactions3

/** Hands a batch of keyed rows to the [Converters] loader chosen by [mode]. */
class RelationLoader(val converter: Converters, val mode: Int) : Function1<r.m_2<*>, Unit> {
    /**
     * Any mode other than 0 or 1, including negative ones, loads subcategories.
     */
    override fun invoke(map: r.m_2<*>) {
        when (mode) {
            0 -> converter.loadAccounts(map)
            1 -> converter.loadCategories(map)
            else -> converter.loadSubcategories(map)
        }
    }
}
