/*
 * Holds a header and a footer lazy-list item, each a SectionLabel showing a string resource with
 * 18dp horizontal and 8dp vertical padding.
 */
package app.account2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import widgets.SectionLabel

object LazyItemRenderer {

    val HeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(2131886275), Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
    }

    val FooterItem: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(2131886298), Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
    }
}
