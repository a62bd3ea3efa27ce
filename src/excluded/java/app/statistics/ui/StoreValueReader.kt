/*
 * Reads key from the store: kind 0 yields a Double, with 0.0 when absent, and other kinds yield
 * the stored Int or null.
 */
package app.statistics.ui

import extras.e_2
import extras.f_2
import java.math.BigDecimal

internal class StoreValueReader(
    private val key: e_2,
    private val kind: Int,
) : (f_2) -> Any? {
    override fun invoke(store: f_2): Any? = when (kind) {
        0 ->
            (store.b(key) as BigDecimal?)?.toDouble() ?: 0.0

        else -> store.b(key) as Int?
    }
}
