/*
 * Packs many unrelated one-argument lambdas into a single function class, where the integer given
 * at construction picks which branch of invoke runs. Callers cast an instance to the function type
 * they need, as the column layer does with id 0, and some branches create further instances, as
 * the content transitions use ids 26 and 27 for their offsets. Each branch casts its argument to
 * the type it expects, so applying an instance to the wrong type throws ClassCastException.
 */
package app.chart

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import animations.OffsetLambdas
import budgets.DayData
import cartesian.ColumnMergeMode
import categories.CategoryItem
import entries.EntryHolder
import extras.ExtraStore
import java.net.HttpURLConnection
import java.time.LocalDate
import javax.net.ssl.HttpsURLConnection
import lists.ListItem
import records.Record
import results.ResultItem
import utils.compareNullable
import wrappers.ItemWrapper

/** Several small lambdas sharing one class; [classId] selects which body runs. */
class ConfigBlock(private val classId: Int) : (Any?) -> Any? {

    constructor(config: e6.d_2) : this(29)

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            0 -> {
                obj as ExtraStore
                ColumnMergeMode(8f)
            }
            1 -> (obj as EntryHolder).entry.key
            // The epoch day gives each DayData a Long; for example, 1970-01-05 becomes 4.
            2 -> (obj as DayData).date.toEpochDay()
            3 -> {
                obj as LocalDate
                Unit
            }
            4 -> (obj as CategoryItem).key
            5 -> c8.a_2.a(obj as d7.c_2<*>)
            6 -> {
                obj as Record
                true
            }
            7 -> {
                obj as ExtraStore
                0
            }
            8 -> {
                obj as ExtraStore
                0
            }
            9 -> {
                obj as ExtraStore
                0
            }
            10 -> {
                // Either element of the pair may be null, but a non-null element that is not
                // Comparable makes the cast throw.
                val pair = obj as Pair<*, *>
                compareNullable(pair.first as Comparable<*>?, pair.second as Comparable<*>?)
            }
            // The uppercase format writes an Int as eight hex digits, so 255 becomes 000000FF.
            11 -> (obj as Int).toHexString(HexFormat.UpperCase)
            12 -> (obj as Float).toString()
            13 -> {
                val client = obj as e6.c_2
                j6.k.a
                client.e.f(p6.f_2.j, Z.u_2(3, null, 2))
                val pipeline = client.f
                val phase = q6.a_2.k
                pipeline.f(phase, j6.j(client, null))
                pipeline.f(phase, Z.u_2(3, null, 3))
                Unit
            }
            14 -> {
                obj as i6.f_2
                Unit
            }
            15 -> {
                // The !! throws NullPointerException on null, so Unit is returned only for
                // non-null input.
                obj!!
                Unit
            }
            16 -> {
                obj!!
                f.f_2.a.invoke()
            }
            17 -> obj == null
            18 -> (obj as ResultItem).value
            19 -> (obj as ListItem).key
            20 -> (obj as EntryHolder).entry
            21 -> {
                obj as HttpsURLConnection
                Unit
            }
            22 -> {
                obj as HttpURLConnection
                Unit
            }
            23 -> (obj as ItemWrapper).item.key
            // Entering content starts one full height above its place, because id 27 negates the
            // height, and fades in on a spring of stiffness 400. Leaving content slides out,
            // shrinks to 85% over 300 ms and fades on a stiffer spring.
            24 -> {
                obj as AnimatedContentTransitionScope<*>
                (slideInVertically(initialOffsetY = ConfigBlock(27) as (Int) -> Int) +
                    fadeIn(spring(stiffness = 400f))) togetherWith
                    (slideOutVertically(targetOffsetY = OffsetLambdas(1) as (Int) -> Int) +
                        scaleOut(tween(300, easing = FastOutSlowInEasing), 0.85f) +
                        fadeOut(spring(stiffness = 1500f)))
            }
            // This branch has the same shape as id 24, but entering content also scales down from
            // 1.2505 to full size over 300 ms, and leaving content scales to 0.9.
            25 -> {
                obj as AnimatedContentTransitionScope<*>
                val enter = slideInVertically(initialOffsetY = ConfigBlock(26) as (Int) -> Int)
                val easing = FastOutSlowInEasing
                (enter + scaleIn(tween(300, easing = easing), 1.2505f) +
                    fadeIn(tween(300, easing = easing))) togetherWith
                    (slideOutVertically(targetOffsetY = OffsetLambdas(1) as (Int) -> Int) +
                        fadeOut(spring(stiffness = 400f)) +
                        scaleOut(targetScale = 0.9f))
            }
            // Ids 26 and 27 both negate a height, so a height of 200 pixels becomes an offset of
            // -200.
            26 -> -(obj as Int)
            27 -> -(obj as Int)
            28 -> {
                val builder = obj as k6.b_2
                builder.a(j6.a_2.c, T1.p_2(3, null))
                builder.a(j6.a_2.b, j6.c_2(2, null))
                Unit
            }
            else -> {
                // Every id not listed above reaches this branch, including 29 from the secondary
                // constructor and any negative id. A non-j6.o_2 argument makes the cast throw.
                val validatorConfig = obj as j6.o_2
                validatorConfig.c = false
                validatorConfig.a.add(j6.e_2(2, null))
                Unit
            }
        }
    }
}
