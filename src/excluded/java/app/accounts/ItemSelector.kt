package app.accounts

import data.AccountSource
import app.calendar.ui.loadAccounts

class ItemSelector(
    private val accountSource: AccountSource
) {

    suspend fun applySelection(selectedIds: List<Int>) {
        val accounts = accountSource.loadAccounts()

        // An empty selection includes every account's balance; otherwise only accounts whose id is
        // in selectedIds are included.
        val updated = if (selectedIds.isEmpty()) {
            accounts.map { it.copy(includeBalance = true) }
        } else {
            accounts.map {
                it.copy(
                    includeBalance = selectedIds.contains(it.accountId)
                )
            }
        }

        accountSource.insertAccounts(updated)
    }
}
