/*
 * Predicate on FilterEntry that matches entries whose id equals the reference entry's id; every
 * mode value makes this same comparison.
 */
package app.account2

import app.transactions.filter.FilterEntry

class AccountMatcher(
    val reference: FilterEntry,
    val mode: Int,
) : (FilterEntry) -> Boolean {

    override fun invoke(it: FilterEntry): Boolean {
        return when(mode) {
            0 -> {
                (it.id == reference.id)
            }

            else -> {
                (it.id == reference.id)
            }
        }
    }
}
