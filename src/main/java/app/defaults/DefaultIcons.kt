package app.defaults

import app.model.IconStyle

/** The icons new items start with in the Compose version's forms. */
object DefaultIcons {
    /** A new expense category (the View program's new-category icon, in its expense red). */
    val expenseIcon = IconStyle("ic_shopping_4", "#ef5350")

    /** A new income category, in the income green. */
    val incomeIcon = IconStyle("ic_recurring_income", "#66bb6a")

    /** A new budget (the View program's new-budget icon and colour). */
    val budget = IconStyle("ic_account_1", "#26a69a")
}
