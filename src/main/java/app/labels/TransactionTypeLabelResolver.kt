package app.labels

import android.content.Context
import app.transaction2.TransactionType2
import pw.mivorio.myincome.R

class TransactionTypeLabelResolver(
    /** Public so callers can read other strings through the same context (the CSV header). */
    val context: Context,
) {

    /**
     * This when is exhaustive over TransactionType2, so a new enum value fails to compile until it
     * gets a string.
     */
    fun labelFor(type: TransactionType2): String = when (type) {
        TransactionType2.EXPENSE -> context.getString(R.string.input_transaction_type_expense)
        TransactionType2.INCOME -> context.getString(R.string.input_transaction_type_income)
        TransactionType2.TRANSFER -> context.getString(R.string.input_transaction_type_transfer)
    }
}
