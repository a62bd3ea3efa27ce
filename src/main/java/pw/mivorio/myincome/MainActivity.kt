/*
 * Hosts the main navigation. It picks the graph's start destination from preferences, showing the
 * lock screen when locked and the stored default screen otherwise. It then links the bottom bar to
 * the NavController, shows the bar only on a fixed set of destinations, and routes back presses
 * through the back stack before falling back to the dashboard tab. Each resume asks the billing
 * repository to resume its transaction.
 */
package pw.mivorio.myincome

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity(R.layout.activity_main) {

    val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        viewModel.billingRepo.resumeTransaction()
    }

    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
        // The start destination is changed on the inflated graph before setGraph, so the first
        // screen shown already reflects the lock state.
        navGraph.setStartDestination(if (viewModel.prefsHelper.locked) {
            R.id.lockscreen_fragment
        } else {
            viewModel.prefsHelper.getDefaultScreen().screenId
        })
        navController.setGraph(navGraph, null)

        val navBarView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navBarView.setupWithNavController(navController)
        // An empty reselect listener makes tapping the already selected tab do nothing.
        navBarView.setOnNavigationItemReselectedListener {}
        // The bar stays visible on these destinations, including the three dialogs, and is hidden
        // everywhere else.
        val tl = setOf(
            R.id.dashboard_fragment,
            R.id.categories_fragment,
            R.id.insights_fragment,
            R.id.transactions_fragment,
            R.id.settings_fragment,
            R.id.account_details_dialog,
            R.id.transaction_dialog,
            R.id.export_csv_dialog,
        )
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navBarView.isVisible = destination.id in tl
        }

        // Back first pops the stack. With nothing to pop, it finishes on the dashboard tab and
        // otherwise navigates to the dashboard, so a second back press then exits.
        onBackPressedDispatcher.addCallback(this) {
            if (navController.popBackStack()) return@addCallback
            when (navBarView.selectedItemId) {
                R.id.dashboard_fragment -> finish()
                else -> navController.navigate(R.id.dashboard_fragment)
            }
        }
    }
}
