/*
 * Filter list item that wraps a single transaction type.
 */
package app.filter

import app.transaction2.TransactionType2

data class TypeFilter(
    val type: TransactionType2
): ScreenEvent()
