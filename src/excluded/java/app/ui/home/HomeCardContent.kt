/*
 * Fills a column with the home card list, passing null first and forwarding item clicks.
 */
package app.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import widgets.HomeCardList

@Composable
fun ColumnScope.HomeCardContent(onItemClick: (Any?) -> Unit) {
    HomeCardList(null, onItemClick)
}
