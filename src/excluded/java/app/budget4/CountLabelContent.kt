/*
 * Draws a horizontal row holding a counter icon, a 4-unit spacer and the count as text, with the
 * icon and text tinted in the palette's label color. The row's layout node is built by hand. The
 * measure policy, composition locals, key hash and materialized modifier are written into the
 * node, then the children are emitted and the group is closed.
 */
package app.budget4

import app.dispatch2.DecimalUtils
import helpers.Helpers
import layout.Arrangements
import layout.RowPolicies
import layout.Spacers
import material.ColorLocals
import material.ColorPalette
import material.IconComposables
import material.TextComposables
import material.TypeScale
import material.TypographyLocals
import modifiers.Alignments
import modifiers.BaseModifier
import modifiers.ModifierMaterializer
import nodes.NodeOps
import runtime.AppComposer
import runtime.NodeUpdater

class CountLabelContent(
  val count: Int,
  val mode: Int
) : Function2<AppComposer, Int, Unit> {
  override fun invoke(composer: AppComposer, changed: Int) {
    // When the masked flags show no change and the composer is skipping, the group is skipped
    // instead of being emitted again.
    if ((changed and 3) == 2 && composer.isSkipping()) {
      composer.skipGroup()
    } else {
      val base = BaseModifier.instance
      val e = androidx.compose.foundation.layout.a_2.m(base, 12f, 0.0f, 2)

      val alignment = Alignments.rowAlignment
      val rowMeasurePolicy = RowPolicies.rowPolicy(
        Arrangements.horizontal, alignment, composer, 48
      )
      val keyHash = composer.keyHash
      val localMap = composer.localMap()

      val modifier = ModifierMaterializer.materialize(composer, e)
      val nodeFactory = NodeOps.create
      // Emit the row's layout node, creating it only while inserting
      composer.startNode()
      if (composer.isInserting) {
        composer.createNode(nodeFactory)
      } else {
        composer.reuseNode()
      }

      NodeUpdater.set(NodeOps.setPolicy, composer, rowMeasurePolicy)

      NodeUpdater.set(NodeOps.setLocals, composer, localMap)
      val keyHashSetter = NodeOps.setKeyHash
      // The key hash is written only on first insertion or when the remembered value differs, so
      // recompositions where it is unchanged skip the update.
      if (composer.isInserting || composer.rememberedValue() != keyHash) {
        Helpers.applyKeyHash(
          keyHash, composer, keyHash, keyHashSetter
        )
      }

      NodeUpdater.set(NodeOps.setModifier, composer, modifier)

      val iconModifier = androidx.compose.foundation.layout.c_2.o(base, 18f)
      val icon = DecimalUtils.countIcon()
      val colors = ColorLocals.current
      IconComposables.icon(
        icon, null, iconModifier, (composer.consume(colors) as ColorPalette).labelColor, composer, 432, 0
      )
      Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(base, 4f))

      // A count of 7 is shown as "7", with no formatting or cap applied.
      val text = count.toString()
      val style = (composer.consume(TypographyLocals.current) as TypeScale).labelStyle

      TextComposables.text(
        text, null, (composer.consume(colors) as ColorPalette).labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
      )

      // Closes the node opened by startNode, so the icon, spacer and text above become its
      // children.
      composer.endGroup(true)
    }
  }
}
