/*
 * Turns one untyped callback into a variant-specific one: a fixed integer variant picks how the
 * incoming value is cast, unwrapped or converted before it is forwarded. A value of the wrong type
 * throws ClassCastException, and the string branches drop any text that fails their digit check.
 */
package app.timepicker

import androidx.compose.ui.geometry.Offset
import app.category.Category
import app.category.Subcategory
import app.dates.DateRange
import app.geometry.PackedPoint
import app.selection.SelectedItem
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.ui.model.AccountListItem

class TimeSelectCallback(
    private val variant: Int,
    private val callback: (Any?) -> Unit
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (this.variant) {
            // The Int value is used as an index into TimeSlots.times, so an out-of-range index
            // throws.
            0 -> callback(TimeSlots.times[value as Int])
            1, 4, 15, 16 -> callback((value as AccountListItem).accountId)
            3, 18 -> callback((value as Subcategory).id)
            2, 17 -> callback((value as Category).id)
            5 -> callback(DateRangeFilter(DateRangeLabel.CUSTOM, value as DateRange))
            6 -> {
                // Packs x into the high and y into the low 32 bits
                val offset = value as Offset
                // Masking y to 32 bits stops the sign extension of a negative y from overwriting
                // x's bits.
                val packed = (offset.x.toBits().toLong() shl 32) or (offset.y.toBits().toLong() and 0xFFFFFFFFL)
                callback(PackedPoint(packed))
            }
            13 -> {
                val digits = value as String
                // Passes up to three digits with no leading zero, so "120" passes while "012" and
                // "1234" are dropped; an empty string also passes.
                if (digits.all(Character::isDigit) && !digits.startsWith("0") && digits.length <= 3) {
                    callback(digits)
                }
            }
            14 -> callback(value as SelectedItem)
            7, 8, 9, 10, 11, 12 -> callback(value)
            19 -> {
                val digits = value as String
                // Leading zeros are allowed here, so "05" is forwarded.
                if (digits.all(Character::isDigit) && digits.length <= 3) {
                    callback(digits)
                }
            }
            else -> {
                // Any unlisted variant gets the same check as variant 13.
                val digits = value as String
                if (digits.all(Character::isDigit) && !digits.startsWith("0") && digits.length <= 3) {
                    callback(digits)
                }
            }
        }
    }
}
