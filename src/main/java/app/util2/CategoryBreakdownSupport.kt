package app.util2

import app.category.Category
import app.model.IconStyle
import app.transactions.filter.DateRangeFilter
import java.time.LocalDate

/** The categories screen before its first breakdown is computed. */
object LoadingState : CategoriesState()

/** The days [mode] covers; all time runs over DateRangeFilter.DEFAULT's days. */
fun calculateRangeForMode(mode: DateRangeFilter): ClosedRange<LocalDate> =
    if (mode.allTime) DateRangeFilter.DEFAULT.dateRange else mode.dateRange

/** The first and last day as ISO dates (2024-05-01). */
fun ClosedRange<LocalDate>.toIsoBounds(): Pair<String, String> = Pair(start.toString(), endInclusive.toString())

/** A copy with the given fields replaced. */
fun CategoryDetails.copy(
    category: Category = this.category,
    amount: String = this.amount,
    percent: Float = this.percent,
    subcategoriesDetails: List<SubcategoryDetails> = this.subcategoriesDetails,
): CategoryDetails = CategoryDetails(category, amount, percent, subcategoriesDetails)

/** A copy with the given fields replaced. */
fun SubcategoryDetails.copy(
    name: String = this.name,
    iconStyle: IconStyle = this.iconStyle,
    amount: String = this.amount,
    percent: Float = this.percent,
    subcategoryId: Int = this.subcategoryId,
): SubcategoryDetails = SubcategoryDetails(name, iconStyle, amount, percent, subcategoryId)
