/*
 * Calls Y.R5_2.b with the string for resource 2131886231 and two values read through composer.k;
 * when changed masked by 17 equals 16 and composer.x() is true, it calls composer.K() instead.
 */
package app.template

object TextButtonContent : Function3<C.E0_2, b0.o_2, Int, Unit> {
    override fun invoke(scope: C.E0_2, composer: b0.o_2, changed: Int) {
        if ((changed and 17) != 16 || !composer.x()) {
            Y.R5_2.b(da.b_2.k0(2131886231, composer), null, (composer.k(Y.H0_2.a) as Y.F0_2).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(Y.E6_2.a) as Y.D6_2).n, composer, 0, 0, 65530)
        } else { composer.K() }
    }
}
