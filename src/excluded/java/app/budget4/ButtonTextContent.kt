/*
 * Row content that draws a single text from a string resource, and skips its group when the
 * composer reports that nothing changed.
 */
package app.budget4

import app.budget3.UiUtils
import layout.ContentRowScope
import material.TextComposables
import runtime.AppComposer

object ButtonTextContent : Function3<ContentRowScope, AppComposer, Int, Unit> {

  override fun invoke(row: ContentRowScope, composer: AppComposer, changed: Int) {
    // Mask 17 yielding 16 while the composer is skipping means the prior text is reused.
    if ((changed and 17) == 16 && composer.isSkipping()) {
      composer.skipGroup()
    } else {
      TextComposables.text(
        UiUtils.stringResource(2131886259, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
      )
    }
  }
}
