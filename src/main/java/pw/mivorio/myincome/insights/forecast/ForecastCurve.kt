/*
 * Fits a straight line to paired x and y values by least squares, then evaluates it at any x,
 * rounded to two decimals. The lists must have equal length, and an empty list makes the mean
 * division throw.
 */
package pw.mivorio.myincome.insights.forecast

import java.math.BigDecimal
import java.math.MathContext

/**
 * The least-squares line through the points (x, y), used to carry the balance history forward.
 */
class ForecastCurve(xVals: List<BigDecimal>, yVals: List<BigDecimal>) {

    private val slope: BigDecimal
    private val intercept: BigDecimal

    init {
        val n = BigDecimal(xVals.size)
        val meanX = xVals.fold(BigDecimal.ZERO, BigDecimal::add).divide(n, MathContext.DECIMAL64)
        val meanY = yVals.fold(BigDecimal.ZERO, BigDecimal::add).divide(n, MathContext.DECIMAL64)
        var sxy = BigDecimal.ZERO
        var sxx = BigDecimal.ZERO
        xVals.indices.forEach { i ->
            val dx = xVals[i] - meanX
            sxy += dx * (yVals[i] - meanY)
            sxx += dx * dx
        }
        // When every x is equal, sxx is zero and the line stays flat at the mean of y.
        slope = if (sxx.signum() == 0) BigDecimal.ZERO else sxy.divide(sxx, MathContext.DECIMAL64)
        intercept = meanY - slope * meanX
    }

    /**
     * For the points (0,1) and (1,3), the slope is 2 and the intercept is 1, so valueAt(2) gives
     * 5.00.
     */
    fun valueAt(x: BigDecimal): BigDecimal = (intercept + slope * x).setScale(2, BigDecimal.ROUND_HALF_UP)
}
