package pw.mivorio.myincome.insights.forecast

/**
 * The forecast charts. The ordinal is the id of the type's menu item.
 */
enum class ChartType {
    BALANCE,
    TOTAL_INTEREST,
    SPLIT_INTEREST
}
