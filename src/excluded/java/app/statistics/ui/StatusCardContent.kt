/*
 * Draws a clickable status card: an outer column holds a row with the title text and a coloured
 * status text, followed by a call with c_2.o(companion, 4f) and a progress bar. The click callback
 * and the progress value are each stored in the composer and reused until they change. The status
 * colour is chosen from the ordinal of status.kind. Depending on the incoming flags and
 * composer.x(), the whole body can be skipped through composer.K().
 */
package app.statistics.ui

import app.colors.ColorsTheme
import app.ui.helpers.ComposeUtils
import b0.k
import b0.o_2
import C.B0_2
import C.B_2
import C.F0_2
import money.Money2
import n0.Modifier
import Y.O2_2
import Y.R5_2

internal class StatusCardContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val progress: Float,
    private val text: String,
    private val status: Money2,
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, i: Int) {
        // Skipping needs the low two bits of i to equal 2 and composer.x() to be true. With i = 0
        // or i = 3, the card is always drawn.
        if ((i and 3) == 2 && composer.x()) {
            composer.K()
        } else {
            val scope = androidx.compose.foundation.layout.c_2.e(modifier, 1f)
            composer.Q(-578775364)
            val clickAction = onClick
            val changed = composer.f(clickAction)
            var cachedClick = composer.G()

            // A new click lambda is stored only when composer.f reports a change or the stored
            // value is k.a. The lambda calls clickAction rather than onClick, so it keeps the
            // callback it was built with.
            if (changed || cachedClick === k.a) {
                cachedClick = {
                    clickAction.invoke()
                }
                composer.a0(cachedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = cachedClick as () -> Unit
            composer.p(false)


            val clickable = androidx.compose.foundation.a_2.d(scope, false, null, null, clickHandler, 7)
            val rowModifier = androidx.compose.foundation.layout.a_2.m(clickable, 12f, 0f, 2)


            val cardModifier = androidx.compose.foundation.layout.c_2.f(rowModifier, 64f)
            // Outer column layout node
            val columnPolicy = B_2.a(C.m_2.e, n0.b_2.w, composer, 6)
            val compoundKey = composer.P
            val ownerScope = composer.m()
            val materialized = n0.a_2.d(composer, cardModifier)
            val factory = M0.j.b
            composer.U()
            // The same node sequence appears twice, for the column here and the row below. The row
            // reuses this factory and the setCompoundKey read below.
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, columnPolicy)
            b0.d_2.W(M0.j.e, composer, ownerScope)
            val setCompoundKey = M0.j.g
            // setCompoundKey is applied only when composer.O is true or the stored value differs
            // from compoundKey.
            if (composer.O || !(composer.G() == compoundKey)) {
                o2.u_2.s(compoundKey, composer, compoundKey, setCompoundKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            // Inner row with the title and the status text
            val alignment = n0.b_2.u
            val companion = n0.n_2.a
            val rowPolicy = B0_2.b(C.m_2.a, alignment, composer, 48)
            val compoundKey2 = composer.P
            val ownerScope2 = composer.m()
            val materialized2 = n0.a_2.d(composer, companion)
            composer.U()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, rowPolicy)
            b0.d_2.W(M0.j.e, composer, ownerScope2)
            if (composer.O || !(composer.G() == compoundKey2)) {
                o2.u_2.s(compoundKey2, composer, compoundKey2, setCompoundKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized2)
            val weighted = F0_2.a.a(companion, 1f, true)
            val textColor = O2_2.b(composer).q
            val textStyle = O2_2.d(composer).k
            R5_2.b(
                text,
                weighted,
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65528
            )
            val statusStyle = O2_2.d(composer).k
            // Ordinal 0 uses the theme's positive colour, 1 its negative colour and 2 field o of
            // O2_2.b. Any other ordinal reaches the throw, so adding a kind needs a branch here.
            // Each branch wraps its read in its own composer.Q key.
            val statusColor: Long = when (status.kind.ordinal) {
                0 -> {
                    composer.Q(460698965)
                    val result = ColorsTheme.colors(composer).positive
                    composer.p(false)
                    result
                }

                1 -> {
                    composer.Q(460702069)
                    val result = ColorsTheme.colors(composer).negative
                    composer.p(false)
                    result
                }

                2 -> {
                    composer.Q(460705113)
                    val result = O2_2.b(composer).o
                    composer.p(false)
                    result
                }

                else -> throw W4.k.s(460695649, composer, false)
            }
            R5_2.b(
                status.text,
                null,
                statusColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                statusStyle,
                composer,
                0,
                0,
                65530
            )
            // The row's children end here; the c_2.o call and the progress bar after it sit in the
            // outer column, which is closed by the last composer.p(true).
            composer.p(true)
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(companion, 4f))
            composer.Q(147956825)
            val value = progress
            val progressChanged = composer.c(value)
            var cachedProgress = composer.G()

            // The bar receives a () -> Float rather than the Float. A new lambda is stored only
            // when composer.c(value) is true or the slot holds k.a, so an unchanged progress keeps
            // the same provider object.
            if (progressChanged || cachedProgress === k.a) {
                cachedProgress = { value }
                composer.a0(cachedProgress)
            }
            @Suppress("UNCHECKED_CAST")
            val progressProvider = cachedProgress as () -> Float
            composer.p(false)

            ComposeUtils.ProgressBar(null, null, progressProvider, composer, 0, 3)
            composer.p(true)
        }
    }
}
