/*
 * Emits the trailing part of a top bar row. When count is non-zero it draws a badge surface
 * showing the count, then a 6-unit spacer, then either an icon button that calls onAction or, when
 * actionsFlag is 0, a 4-unit spacer. The badge click handler is kept in a composer slot and
 * rebuilt only when onNavigate changes. Each optional branch sits in its own keyed group, so the
 * composer can match slots across recompositions when a branch appears or disappears.
 */
package app.budget4

import app.ui.InvokeAction
import drawing.Clipping
import lambdas.ComposableLambdas
import layout.ContentRowScope
import layout.Spacers
import material.ColorLocals
import material.ColorPalette
import material.IconButtonComposables
import material.ShapeLocals
import material.ShapeScale
import material.SurfaceComposables
import modifiers.BaseModifier
import runtime.AppComposer
import runtime.Slots
import semantics.ElementRole

class LargeTopBarContent(
  val count: Int,
  val onNavigate: () -> Unit,
  val actionsFlag: Int,
  val onAction: () -> Unit,
) : Function3<ContentRowScope, AppComposer, Int, Unit> {
  override fun invoke(row: ContentRowScope, composer: AppComposer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.isSkipping()) {
      composer.skipGroup()
    } else {
      // This group is opened whether or not the badge is drawn and closed after it, which keeps
      // the later slots at stable positions.
      composer.startGroup(-1884836975)
      val base = BaseModifier.instance
      if (count != 0) {
        val navigationIconModifier = Clipping.clip(
          androidx.compose.foundation.layout.c_2.f(base, 32f),
          (composer.consume(ShapeLocals.current) as ShapeScale).badgeShape
        )
        val role = ElementRole(0)

        composer.startGroup(-1884830069)
        val onNavigate = this.onNavigate
        val navigateChanged = composer.changed(onNavigate)
        // Remembered click action, recreated when the callback changes
        var remembered = composer.rememberedValue()
        // Slots.empty means nothing has been stored yet, as on the first composition.
        if (navigateChanged || remembered === Slots.empty) {
          remembered = InvokeAction(onNavigate, 4)
          composer.updateRemembered(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val rememberedOnNavigate = remembered as () -> Unit
        composer.endGroup(false)

        SurfaceComposables.surface(
          androidx.compose.foundation.a_2.d(navigationIconModifier, false, null, role, rememberedOnNavigate, 3),
          null,
          (composer.consume(ColorLocals.current) as ColorPalette).badgeColor,
          0L, 0.0f, 0.0f, null,
          ComposableLambdas.remember(-651401933, CountLabelContent(count, 0), composer),
          composer, 12582912, 122
        )
      }

      composer.endGroup(false)
      Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(base, 6f))

      // For example, an actionsFlag of 1 shows the button, while 0 leaves a 4-unit gap.
      if (actionsFlag != 0) {
        composer.startGroup(1700922380)
        val content = BudgetsSingletons.actionIcon
        IconButtonComposables.iconButton(onAction, null, false, null, null, content, composer, 196608, 30)
        composer.endGroup(false)
      } else {
        composer.startGroup(1701207270)
        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(base, 4f))
        composer.endGroup(false)
      }
    }
  }
}
