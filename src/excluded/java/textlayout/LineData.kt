/*
 * Holds the value, line style, optional border and formatter for one chart overlay line. It
 * defines value equality and a matching hash code over those four and four fixed layout fields.
 */
package textlayout

import app.core.NavGraphDispatcher
import app.statistics.ui.StoreValueReader
import app.backup.AccountsCard
import app.fonts.LineStyle
import app.util.HorizontalAnchor
import app.util.VerticalAnchor
import app.budget3.Decoration
import java.text.DecimalFormat

class LineData(
    val value: StoreValueReader,
    val line: LineStyle,
    val border: AccountsCard?,

    val format: NavGraphDispatcher,
) : ChartOverlay {

    /**
     * This and the next three fields are constants, the same in every instance, so equality in
     * practice depends only on the constructor values.
     */
    val horizontalAnchor: HorizontalAnchor = HorizontalAnchor.Start

    val verticalAnchor: VerticalAnchor = VerticalAnchor.Top
    val spacing: Float = 0f
    val decoration: Decoration? = null

    // value and format take part in both equality and the hash code
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is LineData &&
            value == other.value &&
            line == other.line &&
            border == other.border &&
            format == other.format &&
            horizontalAnchor == other.horizontalAnchor &&
            verticalAnchor == other.verticalAnchor &&
            spacing == other.spacing &&
            decoration == other.decoration

    /**
     * Each field is folded in with the multiplier 31, and a null field counts as 0. With a null
     * border, that step becomes result = 31 * result + 0.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + line.hashCode()
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + horizontalAnchor.hashCode()
        result = 31 * result + verticalAnchor.hashCode()
        result = 31 * result + spacing.hashCode()
        // The decoration field is always null, so this step only multiplies the running result by
        // 31.
        result = 31 * result + (decoration?.hashCode() ?: 0)
        return result
    }

    companion object {
        private val format = DecimalFormat("#.##;\u2212#.##")
    }
}
