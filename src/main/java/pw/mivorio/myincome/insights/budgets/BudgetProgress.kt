package pw.mivorio.myincome.insights.budgets

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import pw.mivorio.myincome.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * How much of a budget is spent, in percent, and the colour that shows it.
 */
object BudgetProgress {

    /** Spent as a whole percent of amount, rounded down; 100 when something is spent of nothing. */
    fun calculateProgress(amount: BigDecimal, spent: BigDecimal): Int =
        if (amount.signum() <= 0) {
            if (spent.signum() > 0) 100 else 0
        } else {
            spent.multiply(BigDecimal(100)).divide(amount, 0, RoundingMode.DOWN).toInt()
        }

    /** Green below 75 %, orange up to 100 %, red past it. */
    fun progressColor(context: Context, progress: Int): ColorStateList =
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when {
                    progress < 75 -> R.color.green
                    progress <= 100 -> R.color.orange
                    else -> R.color.red
                }
            )
        )
}
