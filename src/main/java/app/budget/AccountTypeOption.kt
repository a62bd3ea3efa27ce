package app.budget

/** The period of a budget; ONE_TIME runs once from its start date to its end date. */
enum class AccountTypeOption {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    ONE_TIME,
}
