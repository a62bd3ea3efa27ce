/*
 * Shared parts of the category forms: a drag-to-reorder callback, small dialog button listeners,
 * the subcategory name dialogs, and an adapter that lists a category's subcategories with their
 * action buttons. The adapter only reports taps to its Listener. A row tap calls onClick, onEdit
 * and onItemClicked in that order, and the delete button calls onDelete and then onDeleteClicked.
 * The name dialogs hand the trimmed text to an OnNameEntered callback, which each screen supplies.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.Subcategory

/** Errors of the new category form, shown on the name field. */
enum class NewCategoryError(val message: String) {
    EMPTY_NAME("Name can't be empty!")
}

/** Drag-to-reorder of a vertical list; [onMoveFinished] runs once the dragged row is dropped. */
abstract class ReorderCallback : ItemTouchHelper.Callback() {
    /**
     * Rows can be dragged up and down only. The swipe flags are 0, so swiping is off and onSwiped
     * has nothing to do.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * ItemTouchHelper calls this when the interaction with a row ends, after the drop animation.
     * Calling super first restores the row's view before subclasses react.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onMoveFinished()
    }

    /**
     * It can run after a pick-up with no moves at all, so overrides must cope with there being
     * nothing to save.
     */
    open fun onMoveFinished() {}
}

/** Runs [action] when the dialog's button is pressed. */
class DeleteConfirmListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    /**
     * The dialog and the pressed button are ignored, so the action runs for whichever button this
     * listener is attached to.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}

/** Runs [action] when the dialog's button is pressed. */
class ConvertConfirmListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}

object CancelButtonListener : DialogInterface.OnClickListener {
    /**
     * Only dismisses the dialog, and does nothing if the dialog is null.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
}

object ConvertCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
}

object DiscardCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
}

/** Subcategory name dialogs: one to add a subcategory, one to rename it. */
object SubcategoryDialogs {
    /**
     * Declared as a fun interface so callers can pass a lambda as the callback.
     */
    fun interface OnNameEntered {
        fun onName(name: String)
    }

    /**
     * The add dialog opens with an empty field, and the edit dialog opens with the current name.
     */
    fun showAddDialog(context: Context, callback: OnNameEntered) =
        showNameDialog(context, "New subcategory", "", callback)

    fun showEditDialog(context: Context, subcategory: Subcategory, callback: OnNameEntered) =
        showNameDialog(context, "Edit subcategory", subcategory.name, callback)

    private fun showNameDialog(context: Context, title: String, name: String, callback: OnNameEntered) {
        val input = EditText(context).apply { id = R.id.subcategory_name_input; setText(name) }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.dialog_save) { _, _ ->
                // A blank name is not saved.
                val text = input.text.toString().trim()
                // The text is trimmed before the check and before the callback, so "  Food " is
                // passed on as "Food", and input made only of spaces just closes the dialog.
                if (text.isNotBlank()) callback.onName(text)
            }
            .setNegativeButton(R.string.dialog_cancel, CancelButtonListener)
            .show()
    }
}

/** The rename dialog of an existing category's subcategory. */
object SubcategoryActions {
    /**
     * Delegates unchanged to SubcategoryDialogs.showEditDialog.
     */
    fun showDialog(context: Context, subcategory: Subcategory, callback: SubcategoryDialogs.OnNameEntered) =
        SubcategoryDialogs.showEditDialog(context, subcategory, callback)
}

/**
 * The subcategories of the category form. The row opens the rename dialog; its buttons delete,
 * archive or turn the subcategory into a category.
 */
class SubcategoryAdapter(private val listener: Listener) :
    ListAdapter<Subcategory, SubcategoryAdapter.ViewHolder>(Diff) {

    /**
     * Every method has an empty default body, so a screen implements only the events it handles.
     */
    interface Listener {
        fun onClick(subcategory: Subcategory) {}
        fun onEdit(subcategory: Subcategory, subcategoryPosition: Int) {}
        fun onDelete(subcategory: Subcategory, subcategoryPosition: Int) {}
        fun onLongClick(subcategory: Subcategory) {}
        fun onItemClicked(subcategory: Subcategory, position: Int) {}
        fun onDeleteClicked(subcategory: Subcategory, position: Int) {}
        fun onArchiveClicked(subcategory: Subcategory) {}
        fun onConvertClicked(subcategory: Subcategory) {}
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.subcategory_name)
        val delete: ImageView = view.findViewById(R.id.subcategory_delete_button)
        val archive: ImageView = view.findViewById(R.id.subcategory_archive_button)
        val convert: ImageView = view.findViewById(R.id.subcategory_convert_button)
    }

    /**
     * Uses the subcategory id. Unsaved rows carry the distinct negative ids given by
     * ButtonClickListener, so ids stay unique within one list.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subcategory = getItem(position)
        holder.name.text = subcategory.name
        holder.itemView.alpha = if (subcategory.isArchived) 0.5f else 1f
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so it
            // reflects later moves. It is RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            val pos = holder.bindingAdapterPosition
            listener.onClick(subcategory)
            listener.onEdit(subcategory, pos)
            listener.onItemClicked(subcategory, pos)
        }
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener { listener.onLongClick(subcategory); true }
        holder.delete.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            listener.onDelete(subcategory, pos)
            listener.onDeleteClicked(subcategory, pos)
        }
        // A subcategory not saved yet (id 0 or below) can't be archived or turned into a category.
        val saved = subcategory.id > 0
        holder.archive.visibility = if (saved) View.VISIBLE else View.GONE
        holder.convert.visibility = if (saved) View.VISIBLE else View.GONE
        // The listeners are set even when the buttons are GONE, and a hidden button receives no
        // taps.
        holder.archive.setOnClickListener { listener.onArchiveClicked(subcategory) }
        holder.convert.setOnClickListener { listener.onConvertClicked(subcategory) }
    }

    private object Diff : DiffUtil.ItemCallback<Subcategory>() {
        /**
         * Rows match by id. Any other change to the subcategory makes areContentsTheSame false, so
         * the row is rebound.
         */
        override fun areItemsTheSame(oldItem: Subcategory, newItem: Subcategory) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Subcategory, newItem: Subcategory) = oldItem == newItem
    }
}
