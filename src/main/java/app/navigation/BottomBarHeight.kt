package app.navigation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of the bottom navigation bar (a Material 3 NavigationBar), which screens keep content clear of. */
val BottomBarHeight: Dp = 80.dp
