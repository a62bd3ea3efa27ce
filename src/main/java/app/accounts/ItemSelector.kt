/*
 * Rewrites every account's includeBalance flag from a list of selected ids, then saves all
 * accounts back.
 */
package app.accounts

import app.repository.AccountSource

class ItemSelector(
    private val accountSource: AccountSource
) {

    suspend fun applySelection(selectedIds: List<Int>) {
        // Archived accounts are fetched too, so their flags change as well.
        val accounts = accountSource.getAccountsFiltered(includeArchived = true, includeAccountIds = emptyList())

        // An empty selection includes every account, not none.
        val updated = if (selectedIds.isEmpty()) {
            accounts.map { it.copy(includeBalance = true) }
        } else {
            accounts.map {
                it.copy(
                    includeBalance = selectedIds.contains(it.id)
                )
            }
        }

        accountSource.insertAccounts(updated)
    }
}
