/*
 * Implements t_2 with fixed rules: c and d return value unchanged, a caps positive values at 0.0,
 * and b picks its result from the store or fallback.
 */
package app.statistics.ui

import V5.t_2
import extras.e_2
import extras.f_2
import java.math.BigDecimal

internal class ThresholdValueRule(
    private val key: e_2,
) : t_2 {
    override fun c(value: Double, store: f_2): Double = value

    /**
     * A stored 5.0 with fallback 3.0 returns 5.0. No stored value, with value and fallback both
     * 0.0, returns 1.0. A fallback of -2.0 returns 0.0.
     */
    override fun b(value: Double, fallback: Double, store: f_2): Double {
        val rawFromStore = (store.b(key) as BigDecimal?)?.toDouble()

        return when {
            rawFromStore != null && rawFromStore > fallback -> rawFromStore
            value == 0.0 && fallback == 0.0 -> 1.0
            fallback < 0.0 -> 0.0
            else -> fallback
        }
    }

    override fun a(value: Double, floor: Double, store: f_2): Double =
        if (value > 0.0) 0.0 else value

    override fun d(value: Double, store: f_2): Double = value
}
