/*
 * Renders one list entry per index: each lambda reads the item at that index, decides whether it
 * is selected and passes it to itemContent. LazyItemContent_4 compares selectedId with
 * idSelector's result; ClickableItemContent compares it with the index and also supplies a click
 * lambda that calls onSelect.
 */
package app.calculator

import androidx.compose.foundation.lazy.LazyItemScope
import b0.k
import b0.o_2
import j0.a_2
import kotlin.jvm.internal.Lambda

internal class LazyItemContent_4(
        val items: List<Any?>,
        val idSelector: (Any?) -> Int,
        val selectedId: Int?,
        val itemContent: a_2,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
  /**
   * Casts the untyped arguments and forwards them to the typed overload; an argument of a
   * mismatched type throws ClassCastException.
   */
  override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?) =
          invoke(a as LazyItemScope, b as Int, c as o_2, d as Int)

  fun invoke(items: LazyItemScope, index: Int, composer: o_2, changed: Int) {
    var changed: Int = changed
    // These bits of changed are filled only when the caller left them zero: 4 or 2 from
    // composer.f(items), then 32 or 16 from composer.d(index).
    if (changed and 6 == 0) {
      changed = changed or (if (composer.f(items)) 4 else 2)
    }
    if (changed and 48 == 0) {
      changed = changed or (if (composer.d(index)) 32 else 16)
    }
    // Skip when nothing changed and the composer allows skipping
    if (changed and 147 != 146 || !composer.x()) {
      val item: Any? = this.items.get(index)

      composer.Q(-717304111)

      val id = this.idSelector(item)
      val isSelected = this.selectedId != null && id == this.selectedId
      this.itemContent.h(item, isSelected, composer, 0)
      composer.p(false)
    } else {
      // Reached only when changed masked with 147 equals 146 and composer.x() is true; for
      // example, an incoming 128 plus 2 and 16 gives 146.
      composer.K()
    }
  }
}

internal class ClickableItemContent(
        val items: List<Any?>,
        val itemContent: a_2,
        val selectedId: Int?,
        val onSelect: (Any?) -> Unit,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
  override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?) =
          invoke(a as LazyItemScope, b as Int, c as o_2, d as Int)

  fun invoke(items: LazyItemScope, index: Int, composer: o_2, changed: Int) {
    var changed: Int = changed
    if (changed and 6 == 0) {
      changed = changed or (if (composer.f(items)) 4 else 2)
    }
    if (changed and 48 == 0) {
      changed = changed or (if (composer.d(index)) 32 else 16)
    }
    // Skip when nothing changed and the composer allows skipping
    if (changed and 147 != 146 || !composer.x()) {
      val item: Any? = this.items.get(index)

      composer.Q(-1946904783)

      // Here the selected id is compared against the item's position
      val isSelected = this.selectedId != null && index == this.selectedId

      composer.Q(-2002464728)
      val onSelect = this.onSelect
      val invalid = composer.f(onSelect) or composer.h(item)
      // Remembered click handler, recreated when the callback or the item changes
      var onClick: Any? = composer.G()
      // The stored lambda captures the item, so it is rebuilt when invalid is true or when the
      // stored value equals k.a.
      if (invalid || onClick == k.a) {
        onClick = { onSelect(item) }
        composer.a0(onClick)
      }
      @Suppress("UNCHECKED_CAST") val onItemClick = onClick as () -> Unit
      composer.p(false)

      this.itemContent.c(item, isSelected, onItemClick, composer, 0)
      composer.p(false)
    } else {
      composer.K()
    }
  }
}
