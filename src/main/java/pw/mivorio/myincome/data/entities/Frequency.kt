package pw.mivorio.myincome.data.entities

/**
 * Repeat period of a recurring transaction, stored by name in recurring_transactions.period.
 */
enum class Frequency(val label: String) {
    DAILY("Daily"),
    WORK_DAYS("Work days"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly"),
    YEARLY("Yearly")
}
