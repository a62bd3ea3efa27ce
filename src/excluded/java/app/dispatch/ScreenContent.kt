/*
 * Picks the composable to show from an integer kind and casts the untyped state and contentArg to
 * the types that kind expects. Kinds 0, 1 and 3, and every other value, hand view models or
 * navigation to existing screens. Kind 2 shows one page of a selection list, reading items or
 * groups from SettingsUiState and writing the user's choices back into a shared MutableState of
 * ItemSelection.
 */
package app.dispatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import app.about.navigateToAbout
import app.advancedsettings.navigateToAdvancedSettings
import app.billing.navigateToBilling
import app.details.DetailsScreen
import app.exportdata.navigateToExportData
import app.items.ItemList
import app.notifications.navigateToNotifications
import app.screens.ChildScreen
import app.selection.ItemSelection
import app.settings.SettingsUiState
import app.settings.ui.SettingsDetailScreen
import app.settings.ui.SettingsScreen
import app.viewmodel.DetailsViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.SettingsViewModel

/**
 * Callers must pass argument types that match kind, or a cast throws ClassCastException; page is
 * read only for kind 2.
 */
@Composable
private fun ScreenContent(kind: Int, state: Any, contentArg: Any, page: Int) {
  when (kind) {
    0 -> {
      val navController = contentArg as NavController
      // Each callback is a function reference bound to this NavController.
      SettingsScreen(
        state as MainViewModel,
        navController::navigateToBilling,
        navController::navigateToNotifications,
        navController::navigateToExportData,
        navController::navigateToAdvancedSettings,
        navController::navigateToAbout,
      )
    }
    1 -> ChildScreen(state as MainViewModel, contentArg as () -> Unit)
    2 -> {
      val uiState = state as SettingsUiState
      // Both pages write into the same ItemSelection, each replacing only its own field through
      // copy so the other page's choice is kept.
      val selection = contentArg as MutableState<ItemSelection>
      // Page 0 lists the items, every other page the grouped items; each shows a message when empty
      if (page == 0) {
        if (uiState.items.isEmpty()) {
          Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
              text = stringResource(2131886308),
              modifier = Modifier.align(Alignment.Center),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodySmall,
            )
          }
        } else {
          // remember keeps one callback instance across recompositions; it reads selection.value
          // at call time, so it still sees the latest selection.
          ItemList(
            uiState.items,
            selection.value.items,
            remember { { selection.value = selection.value.copy(items = it) } },
          )
        }
      } else {
        val groups = uiState.groups
        val subgroups = uiState.subgroups
        // The empty message shows only when groups and subgroups are both empty; if either has
        // entries the grouped list is drawn.
        if (groups.isEmpty() && subgroups.isEmpty()) {
          Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
              text = stringResource(2131886309),
              modifier = Modifier.align(Alignment.Center),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodySmall,
            )
          }
        } else {
          GroupedItemList(
            selection.value.groups,
            groups,
            subgroups,
            true,
            remember { { selection.value = selection.value.copy(groups = it) } },
          )
        }
      }
    }
    3 -> SettingsDetailScreen(state as MainViewModel, contentArg as SettingsViewModel)
    else -> DetailsScreen(state as MainViewModel, contentArg as DetailsViewModel)
  }
}
