package pw.mivorio.myincome.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout

/** Views of fragment_all_categories, bound by AllCategoriesFragment. */
class AllCategoriesBinding(
    val root: ConstraintLayout,
    val allCategoriesTabLayout: TabLayout,
    val allCategoriesViewPager: ViewPager2,
    val fabCreateCategory: ExtendedFloatingActionButton,
    val toolbar: MaterialToolbar
)
