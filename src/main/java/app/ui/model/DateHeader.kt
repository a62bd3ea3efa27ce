/*
 * A ListItem that pairs a date with a total amount of Money.
 */
package app.ui.model

import app.money.Money
import java.time.LocalDate

data class DateHeader(
	val date: LocalDate,
	val totalAmount: Money,
) : ListItem()
