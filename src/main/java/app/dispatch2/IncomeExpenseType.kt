package app.dispatch2

/** The series the analytics screen can chart: income, expenses, and income against expenses. */
enum class IncomeExpenseType {
    INCOME,
    EXPENSES,
    INCOME_VS_EXPENSES,
}
