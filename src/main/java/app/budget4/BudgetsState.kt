package app.budget4

/** The state of the budget list screen; [BudgetsLoaded] once the budgets are read and summed. */
sealed class BudgetsState
