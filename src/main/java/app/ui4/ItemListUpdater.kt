/*
 * Applies a selection callback to a snapshot list of ints: mode 0 replaces the whole list, and any
 * other mode toggles one value.
 */
package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.functions.Function1

internal class ItemListUpdater(
    private val mode: Int,
    private val list: SnapshotStateList<Int>,
) : Function1<Any?, Unit>
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        data: Any?,
    )
    {
        when (mode)
        {
            0 -> {
                data as List<Int>

                list.clear()
                list.addAll(data)
            }

            else -> {
                data as Int

                // Toggle example: [2, 5] with 5 becomes [2]; with 9 it becomes [2, 5, 9].
                if (list.contains(data))
                {
                    list.remove(data)
                }
                else
                {
                    list.add(data)
                }
            }
        }
    }
}
