/*
 * Wraps a handler so that each call casts the payload to the type its mode expects, forwards it
 * and then dismisses the dialog. Modes 0 and 3 expect a list, 1 and 2 an Int, 4 an
 * AccountListItem, 5 a Category, and any other mode a Subcategory.
 */
package app.ui4

import app.category.Category
import app.category.Subcategory
import app.ui.dialog.Dialog
import app.ui.model.AccountListItem
import kotlin.jvm.functions.Function1

internal class DismissingCallback(
    private val handler: Function1<Any?, Unit>,
    private val dialogRef: Dialog,
    private val mode: Int,
) : Function1<Any?, Unit>
{
    override fun invoke(
        data: Any?,
    ) = when (mode)
    {
        0, 3 -> {
            data as List<*>

            handler(data)
        }

        1, 2 -> {
            data as Int

            handler(data)
        }

        4 -> {
            data as AccountListItem

            handler(data)
        }

        5 -> {
            data as Category

            handler(data)
        }

        else -> {
            data as Subcategory

            handler(data)
        }
    }.let {
        // Runs only after handler returns; a failed cast throws first and leaves the dialog open.
        dialogRef.dismiss()
    }
}
