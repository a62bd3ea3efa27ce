package app.callbacks

/** Callback of an income or expense category list, given the id of the subcategory picked. */
interface IncomeExpenseType : (Int) -> Unit
