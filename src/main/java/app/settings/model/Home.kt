/*
 * Settings for the five home cards, one field per card type.
 */
package app.settings.model

data class Home(
    val balanceCard: BalanceCard,
    val accountsCard: AccountsCard,
    val cashFlowCard: CashFlowCard,
    val categoriesCard: CategoriesCard,
    val budgetsCard: BudgetsCard,
)
