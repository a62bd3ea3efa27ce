package app.main.core.ui.picker

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** What an [ItemPickerDialog] lists. */
enum class PickerType { ACCOUNT, CATEGORY, ENUM }

/**
 * A single-choice list of [items] with [selected] checked; a tap hands the item to [onPicked] and
 * closes the dialog. Items show their `name` (accounts, categories, enum constants) or toString().
 */
class ItemPickerDialog(
    private val type: PickerType = PickerType.ENUM,
    private val items: List<Any> = emptyList(),
    private val selected: Any? = null,
    private val onPicked: (Any) -> Unit = {},
) : DialogFragment() {

    /**
     * The defaults give the no-argument constructor that a recreation uses. The items and the
     * callback are not saved, so a recreated picker closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = items.map { labelOf(it) }.toTypedArray()
        return MaterialAlertDialogBuilder(requireContext())
            .setSingleChoiceItems(labels, items.indexOf(selected)) { dialog, which ->
                onPicked(items[which])
                dialog.dismiss()
            }
            .create()
    }

    private fun labelOf(item: Any): String =
        if (item is Enum<*>) item.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        else runCatching { item.javaClass.getMethod("getName").invoke(item)?.toString() }.getOrNull() ?: item.toString()
}
