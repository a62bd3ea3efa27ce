package app.budget2

/** What is wrong with the budget form's input, checked in this order before saving. */
enum class BudgetError {
    EMPTY_NAME,
    INVALID_AMOUNT,
    INVALID_REPEAT_INTERVAL,
    INVALID_END_DATE,
}
