/*
 * Holds the rounded-corner shapes, 8 to 16 dp, used for chips, list items, medium surfaces and
 * cards.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Corner shapes the Compose screens share. */
object AppShapes {
    val chip = RoundedCornerShape(8.dp)
    val listItem = RoundedCornerShape(12.dp)
    /**
     * Same 12 dp radius as listItem.
     */
    val medium = RoundedCornerShape(12.dp)
    val card = RoundedCornerShape(16.dp)
}
