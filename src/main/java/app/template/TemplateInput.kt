/*
 * Holds a template's form fields, with the amount kept as text and ids nullable.
 */
package app.template

import app.transaction2.TransactionType2

data class TemplateInput(
    val name: String,
    val transactionType: TransactionType2,
    val amount: String,
    val accountId: Int?,
    val transferToAccountId: Int?,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val note: String?,
)
