package pw.mivorio.myincome.insights.forecast

import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal

/**
 * One row under the forecast chart: a name, its amount at the end of the range, and the icon and
 * colour it is shown with.
 */
data class ForecastItem(
    val name: String,
    val amount: BigDecimal,
    val settings: Settings,
    val icon: String,
    val color: String
)

/**
 * Largest amount first.
 */
class ListSorter : Comparator<ForecastItem> {
    override fun compare(a: ForecastItem, b: ForecastItem): Int = b.amount.compareTo(a.amount)
}
