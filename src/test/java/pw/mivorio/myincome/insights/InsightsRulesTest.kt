package pw.mivorio.myincome.insights

import org.junit.Assert.assertEquals
import org.junit.Test
import pw.mivorio.myincome.insights.budgets.BudgetAdapter
import pw.mivorio.myincome.insights.budgets.BudgetProgress
import pw.mivorio.myincome.insights.forecast.ForecastCurve
import java.math.BigDecimal

class InsightsRulesTest {

    @Test
    fun budgetProgressCountsOverspendingAndEmptyAmounts() {
        assertEquals(130, BudgetProgress.calculateProgress(BigDecimal(100), BigDecimal(130)))
        assertEquals(100, BudgetProgress.calculateProgress(BigDecimal.ZERO, BigDecimal(5)))
        assertEquals("30 over", BudgetAdapter.leftText(BigDecimal(100), BigDecimal(130)) { it.toPlainString() })
    }

    @Test
    fun forecastCurveCarriesTheTrendForward() {
        val curve = ForecastCurve(
            listOf(BigDecimal(1), BigDecimal(2), BigDecimal(3)),
            listOf(BigDecimal(75), BigDecimal(85), BigDecimal(95))
        )
        assertEquals(BigDecimal("115.00"), curve.valueAt(BigDecimal(5)))
    }
}
