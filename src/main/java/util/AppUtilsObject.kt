package util

import app.settings.model.Settings
import java.math.BigDecimal

/** Small helpers shared by the Compose version's screens and use cases. */
object AppUtils {
    /** The days from [start] to [end], both included. */
    @JvmStatic
    fun <T : Comparable<T>> createClosedRange(start: T, end: T): ClosedRange<T> = start..end

    /** [amount] in the main currency, as the settings' currency format writes it. */
    @JvmStatic
    fun formatCurrency(amount: BigDecimal, settings: Settings): String = app.formatting.formatCurrency(amount, settings)

    /**
     * [percents] scaled to whole percents that add up to exactly 100 (largest remainder first);
     * values at or below zero give 0, and a list with no positive value gives all zeros.
     */
    @JvmStatic
    fun normalizeToHundred(percents: List<Float>): List<Float> {
        val positive = percents.map { if (it > 0f) it.toDouble() else 0.0 }
        val total = positive.sum()
        if (total <= 0.0) return percents.map { 0f }
        val scaled = positive.map { it * 100.0 / total }
        val whole = scaled.map { kotlin.math.floor(it).toInt() }.toMutableList()
        var left = 100 - whole.sum()
        for (i in scaled.indices.sortedByDescending { scaled[it] - whole[it] }) {
            if (left <= 0) break
            if (positive[i] > 0.0) { whole[i]++; left-- }
        }
        return whole.map { it.toFloat() }
    }
}
