package pw.mivorio.myincome.insights.budgets.budgetcreate

/** Which accounts a budget counts. */
enum class BudgetAccountsType(val label: String) {
    ALL("All accounts"),
    CUSTOM("Chosen accounts");

    override fun toString() = label
}

/** Which categories a budget counts. */
enum class BudgetCategoriesType(val label: String) {
    ALL("All categories"),
    CATEGORIES("Chosen categories"),
    SUBCATEGORIES("Chosen subcategories");

    override fun toString() = label
}

/** How often a budget starts again; ONE_TIME runs from its start to its end date once. */
enum class BudgetPeriod(val label: String) {
    ONE_TIME("One time"),
    DAILY("Daily"),
    WEEKLY("Weekly"),
    BIWEEKLY("Every two weeks"),
    MONTHLY("Monthly"),
    YEARLY("Yearly");

    override fun toString() = label
}

/** What stops a budget from being saved. */
enum class BudgetCreateError(val message: String) {
    EMPTY_NAME("Enter a name"),
    AMOUNT_ERROR("Enter an amount"),
    EMPTY_ACCOUNTS("Choose at least one account"),
    EMPTY_CATEGORIES("Choose at least one category"),
    EMPTY_SUBCATEGORIES("Choose at least one subcategory"),
    INVALID_DATES("The end date must not be before the start date")
}
