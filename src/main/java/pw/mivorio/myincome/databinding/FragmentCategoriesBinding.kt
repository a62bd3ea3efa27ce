package pw.mivorio.myincome.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart

/** Views of fragment_categories, bound by CategoriesFragment. */
class FragmentCategoriesBinding(
    val root: ConstraintLayout,
    val allCategoriesButton: ImageView,
    val categoriesRecyclerView: RecyclerView,
    val dateNavigationBackButton: ImageView,
    val dateNavigationButton: ImageView,
    val dateNavigationNextButton: ImageView,
    val dateNavigationText: TextView,
    val dateNavigationTextLayout: LinearLayout,
    val divider: View,
    val expensesChartToggleIndicator: ImageView,
    val incomeChartToggleIndicator: ImageView,
    val pieChart: PieChart,
    val totalAmountText: TextView
)
