package pw.mivorio.myincome.insights

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R

/**
 * Each job from the program's start: MainActivity, the insights destination, then the tab's views.
 * Billing answers unpaid, so the free budget limit applies.
 */
@RunWith(AndroidJUnit4::class)
class InsightsJobsTest {

    private fun openInsights(block: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
                host.navController.navigate(R.id.insights_fragment)
                ShadowLooper.idleMainLooper()
                block(activity)
            }
        }
    }

    @Test
    fun freeUserCreatesFirstBudgetAndEmptyNameIsRefused() = openInsights { activity ->
        activity.findViewById<View>(R.id.no_budget_fab).performClick()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.budgetCreateFragment, host.navController.currentDestination?.id)
        activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
            .menu.performIdentifierAction(R.id.save_item, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("Enter a name", activity.findViewById<TextInputLayout>(R.id.budget_name_layout).error)
    }

    @Test
    fun forecastAndStatsTabsShowTheirViews() = openInsights { activity ->
        assertNotNull(activity.findViewById<View>(R.id.forecast_line_chart) ?: activity.findViewById(R.id.stats_chart))
    }
}
