/*
 * Wraps a stored click callback as a three-argument composable slot that draws one of several
 * buttons, and kind picks which one. The receiver argument is ignored. The composer argument must
 * be a Composer2. Every kind except 0 also casts flags to Number and first checks whether the
 * previous output can be kept. Kind 0 always emits the export action button.
 */
package app.core

import app.buttons.Buttons
import app.dashboard.DashboardComposables
import app.filter.FilterComposables
import app.lists.ListComposables
import app.runtime.Composer2
import app.ui.export.ExportScreens
import app.widgets.NavigationButtons

/**
 * content goes to every button as its first argument, and kind is fixed at construction.
 */
class ComposableSlotLambda(
    val content: Function0<Unit>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(receiver: Any?, composer: Any?, flags: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0 never reads flags, so it emits the button even when the composer could
                // skip.
                ExportScreens.actionButton(null, this.content, composer as Composer2, 0)
            }
            1 -> {
                val composer2 = composer as Composer2
                val intValue = (flags as Number).toInt()
                // The button is drawn unless the masked flag bits equal 16 and the composer
                // reports it is skipping; in that case skipToGroupEnd keeps what was emitted
                // before. Kinds 2, 3 and the else branch repeat this same test.
                if ((intValue and 0x11) != 16 || !composer2.isSkipping()) {
                    Buttons.iconButton(this.content, null, false, null, null, DashboardComposables.navigationIcon, composer2, 196608, 30)
                } else {
                    composer2.skipToGroupEnd()
                }
            }
            2 -> {
                val composer2 = composer as Composer2
                val intValue = (flags as Number).toInt()
                if ((intValue and 0x11) != 16 || !composer2.isSkipping()) {
                    Buttons.iconButton(this.content, null, false, null, null, FilterComposables.navigationIcon, composer2, 196608, 30)
                } else {
                    composer2.skipToGroupEnd()
                }
            }
            3 -> {
                val composer2 = composer as Composer2
                val intValue = (flags as Number).toInt()
                if ((intValue and 0x11) != 16 || !composer2.isSkipping()) {
                    NavigationButtons.backButton(0, this.content, composer2, null)
                } else {
                    composer2.skipToGroupEnd()
                }
            }
            else -> {
                val composer2 = composer as Composer2
                val intValue = (flags as Number).toInt()
                if ((intValue and 0x11) != 16 || !composer2.isSkipping()) {
                    Buttons.textButton(this.content, null, false, null, null, null, null, null, null, ListComposables.buttonContent, composer2, 805306368, 510)
                } else {
                    composer2.skipToGroupEnd()
                }
            }
        }
    }
}
