/*
 * Writes a value into one shared MutableState, and the case index fixed at construction decides
 * how. Each branch casts the argument to the type its case expects, and some also cast the current
 * state, so a type mismatch throws ClassCastException. Every index from 9 up, and any negative
 * index, stores an Int.
 */
package app.category2

import androidx.compose.runtime.MutableState
import app.category.Category
import app.icons.IconStyle
import b1.A_2
import K0.p_2
import java.time.LocalDate

// One callback per case index, each writing into the same state holder.
internal class ValueSetterFunction(
    private val accessCounter: MutableState<Any?>,
    private val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> accessCounter.value = p1 as Category
            // Cases 1 and 2 behave the same: they keep the stored IconStyle and replace only its
            // name.
            1 -> accessCounter.value = (accessCounter.value as IconStyle).copy(name = p1 as String)
            2 -> accessCounter.value = (accessCounter.value as IconStyle).copy(
                name = p1 as String
            )
            3 -> {
                accessCounter.value = p1 as LocalDate
            }
            4 -> {
                accessCounter.value = p1 as LocalDate
            }
            5 -> {
                // The argument is only type-checked, and the state is written only while it is not
                // already true.
                p1 as p_2
                if (accessCounter.value as Boolean != true)
                    accessCounter.value = true
            }
            6 -> {
                accessCounter.value = p1 as A_2
            }
            7 -> {
                // The argument's value is ignored and the stored flag is flipped, so true becomes
                // false.
                p1 as Boolean
                accessCounter.value = !(accessCounter.value as Boolean)
            }
            8 -> {
                accessCounter.value = p1 as A_2
            }
            9 -> {
                accessCounter.value = p1 as Int
            }
            else -> accessCounter.value = p1 as Int
        }
    }
}
