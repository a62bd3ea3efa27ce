package app.budget3

/** The state of the budget details screen; [Loaded] once the budget and its period are read. */
internal sealed class BudgetDetailsState
