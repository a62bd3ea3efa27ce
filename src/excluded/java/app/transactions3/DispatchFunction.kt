/*
 * Forwards a RelationMap to one of four TransactionsViewMode methods chosen by i; any value other
 * than 0, 1 or 2 goes to collectRelationMap.
 */
package app.transactions3

import relations.RelationMap

internal class DispatchFunction(
  val viewMode: TransactionsViewMode,
  val i: Int,
) : Function1<RelationMap, Unit> {
  override fun invoke(p1: RelationMap) {
    when(i) {
      0 -> viewMode.applyRelationMap(p1)
      1 -> viewMode.mergeRelationMap(p1)
      2 -> viewMode.storeRelationMap(p1)
      else -> viewMode.collectRelationMap(p1)
    }
  }
}
