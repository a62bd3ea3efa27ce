package app.budget2

/** The state of the budget form; [Loaded] once the accounts, categories and input are read. */
sealed class BudgetState
