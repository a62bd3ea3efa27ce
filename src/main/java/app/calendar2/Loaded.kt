/*
 * The loaded screen state holds search history, cash flow and the chosen layout's data.
 */
package app.calendar2

import app.ui.model.CashFlow

data class Loaded(
    val searchHistory: List<String>,
    val cashFlow: CashFlow,
    val layoutData: ConfigHolder
) : ScreenState()
