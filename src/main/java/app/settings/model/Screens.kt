package app.settings.model

import app.transactions.filter.DateRangeLabel

/** Per-screen settings. No preference stores them yet, so each holds its default. */
data class Screens(
    val accountDetail: AccountDetailScreen = AccountDetailScreen(),
)

/** The account details screen's settings. */
data class AccountDetailScreen(
    val filterDefaults: FilterDefaults = FilterDefaults(),
)

/** The date filter a screen opens with: the current [defaultPeriod] (this month unless set). */
data class FilterDefaults(
    val defaultPeriod: DateRangeLabel = DateRangeLabel.MONTH,
)
