/*
 * Suspends on j for firstAnimatable with 0, then for secondAnimatable.
 */
package app.budget3

private suspend fun AwaitPairAction(firstAnimatable: D.I_2, secondAnimatable: D.I_2) {
    D.I_2.j(firstAnimatable, 0)
    D.I_2.j(secondAnimatable, 0)
}
