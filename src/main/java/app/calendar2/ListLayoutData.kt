/*
 * Holds a plain transaction list, tagged with the list layout type.
 */
package app.calendar2

import app.transaction2.Transaction

data class ListLayoutData(
    val transactions: ArrayList<Transaction>
) : ConfigHolder(LayoutType.LIST)
