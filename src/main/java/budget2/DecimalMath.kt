/*
 * Divides to two decimals, half up (10/3 gives 3.33), returning zero rather than throwing on a
 * zero divisor.
 */
package budget2

import app.dispatch2.isZero
import java.math.BigDecimal
import java.math.RoundingMode

object DecimalMath {
  fun divideOrZero(
    numerator: BigDecimal,
    denominator: BigDecimal
  ): BigDecimal = if (denominator.isZero()) BigDecimal.ZERO else numerator.divide(
    /* divisor = */ denominator,
    /* scale = */ 2,
    /* rounding mode */
    RoundingMode.HALF_UP
  )
}
