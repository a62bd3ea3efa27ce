package pw.mivorio.myincome.transactions

import common.core.ui.navigation.NewTransaction
import pw.mivorio.myincome.R

/** Transactions list to the transaction dialog; transactionId -1 opens a new transaction. */
class ToTransactionDialog(transactionId: Int, transactionType: String?, accountId: Int, categoryId: Int) :
    NewTransaction(transactionId, transactionType, accountId, categoryId, R.id.action_transactions_fragment_to_transaction_dialog)
