package pw.mivorio.myincome.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.LineChart

/** Views of fragment_insight_stats. */
class FragmentInsightStatsBinding(
    val root: ConstraintLayout,
    val dailyAvgExpenses: TextView,
    val dailyAvgIncome: TextView,
    val divider: View,
    val monthlyAvgExpenses: TextView,
    val monthlyAvgIncome: TextView,
    val statsChart: LineChart,
    val statsDateNavigationBackButton: ImageView,
    val statsDateNavigationButton: ImageView,
    val statsDateNavigationNextButton: ImageView,
    val statsDateNavigationText: TextView,
    val statsDateNavigationTextLayout: LinearLayout,
    val weeklyAvgExpenses: TextView,
    val weeklyAvgIncome: TextView
)
