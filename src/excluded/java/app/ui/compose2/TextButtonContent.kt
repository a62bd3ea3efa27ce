/*
 * Supplies text-button labels as reusable Compose content: each instance draws one string resource
 * in a theme colour chosen by its caseIndex. Index 0 uses the primary colour, 1 uses
 * onSurfaceVariant, and any other index draws a third string in onSurface. Each body skips when
 * its changed flags show no change and the composer is skipping.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

class TextButtonContent(private val caseIndex: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * p2 is the Composer and p3 its changed flags. For example, p3=0x10 while the composer skips
     * leaves the previously drawn label in place.
     */
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        when (caseIndex) {
            0 -> {
                val __composer = p2
                val changed = p3
                if ((changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    Text(
                        stringResource(2131886359, __composer),
                        color = __composer.consume(LocalColorScheme).primary,
                        composer = __composer,
                    )
                }
            }

            1 -> {
                val __composer = p2
                val changed = p3
                if ((changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    Text(
                        stringResource(2131886247, __composer),
                        color = __composer.consume(LocalColorScheme).onSurfaceVariant,
                        composer = __composer,
                    )
                }
            }

            else -> {
                val __composer = p2
                val changed = p3
                if ((changed and 0x11) == 0x10 && __composer.skipping) {
                    __composer.skipToGroupEnd()
                } else {
                    Text(
                        stringResource(2131886299, __composer),
                        color = __composer.consume(LocalColorScheme).onSurface,
                        composer = __composer,
                    )
                }
            }
        }
    }

    /**
     * One instance per index is created with the class and can be passed repeatedly as the same
     * object; each holds nothing but its index.
     */
    companion object {
        val firstButtonText = TextButtonContent(0)
        val secondButtonText = TextButtonContent(1)
        val thirdButtonText = TextButtonContent(2)
    }
}
