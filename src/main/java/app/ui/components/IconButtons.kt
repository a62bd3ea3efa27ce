package app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Top app bar actions of the Compose version's forms (the first commit's util/AppUtils.kt, out of
// the build, has the same DeleteIconButton).

/** An icon button with the delete icon. */
@Composable
fun DeleteIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}

/** An icon button with the save icon. */
@Composable
fun SaveIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Save, contentDescription = null)
    }
}
