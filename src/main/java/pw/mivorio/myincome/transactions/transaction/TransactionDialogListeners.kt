package pw.mivorio.myincome.transactions.transaction

import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.databinding.DialogTransactionNoteBinding
import java.math.BigDecimal
import java.util.Date

/** Tab 0 income, 1 expense, 2 transfer; a new type drops the category picked for the old one. */
class TabSelectionListener(private val fragment: TransactionDialogFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val type = when (tab.position) {
            0 -> TransactionType.INCOME
            1 -> TransactionType.EXPENSE
            else -> TransactionType.TRANSFER
        }
        val viewModel = fragment.viewModel
        if (viewModel.transactionTypeFlow.value != type) {
            viewModel.categoryFlow.value = null
            viewModel.subcategoryFlow.value = null
            viewModel.transactionTypeFlow.value = type
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}

/** Makes [chip] the only checked chip of its row. */
fun Ref.ObjectRef<Chip?>.checkOnly(chip: Chip) {
    if (element !== chip) element?.isChecked = false
    chip.isChecked = true
    element = chip
}

/** The source account chip: it becomes the only checked one and sets the currency symbol. */
class TopChipClickListener(
    private val entry: Map.Entry<Account, Boolean>,
    private val fragment: TransactionDialogFragment,
    private val selected: Ref.ObjectRef<Chip?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selected.checkOnly(v as Chip)
        fragment.viewModel.fromAccountFlow.value = entry.key
        fragment.binding?.currencySymbolText?.text = entry.key.currency.symbol
    }
}

/** A subcategory chip; tapping the checked one again clears the subcategory. */
class ExpandableChipClickListener(
    private val subcategory: Subcategory,
    private val fragment: TransactionDialogFragment,
    private val selected: Ref.ObjectRef<Chip?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val chip = v as Chip
        if (selected.element === chip) {
            chip.isChecked = false
            selected.element = null
            fragment.viewModel.subcategoryFlow.value = null
        } else {
            selected.checkOnly(chip)
            fragment.viewModel.subcategoryFlow.value = subcategory
        }
    }
}

/** Scrolls a chip row once, after layout, so the selected chip is in view. */
open class ChipScrollListener(
    private val group: ChipGroup,
    private val scrollView: () -> HorizontalScrollView?,
    private val chip: Chip
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        group.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView()?.smoothScrollTo(chip.left, 0)
    }
}

class TopChipScrollListener(group: ChipGroup, fragment: TransactionDialogFragment, chip: Chip) :
    ChipScrollListener(group, { fragment.binding?.topScrollView }, chip)

class BottomChipScrollListener(group: ChipGroup, fragment: TransactionDialogFragment, chip: Chip) :
    ChipScrollListener(group, { fragment.binding?.bottomScrollView }, chip)

class BottomExpandableScrollListener(group: ChipGroup, fragment: TransactionDialogFragment, chip: Chip) :
    ChipScrollListener(group, { fragment.binding?.bottomExpandableScrollView }, chip)

/** Fetches a fresh rate for the pair shown in the exchange-rate dialog. */
class ExchangeRateCoroutine(
    private val fragment: TransactionDialogFragment,
    private val from: pw.mivorio.myincome.data.model.Currency,
    private val to: pw.mivorio.myincome.data.model.Currency
) : ExchangeRateDialog.RateLoader {
    override suspend fun load(): BigDecimal = fragment.viewModel.getFreshExchangeRates(from.code, to.code)
}

/** Takes the rate confirmed in the exchange-rate dialog. */
class ExchangeRateCallback(private val fragment: TransactionDialogFragment) : (BigDecimal) -> Unit {
    override fun invoke(rate: BigDecimal) {
        fragment.viewModel.exchangeRateFlow.value = rate
    }
}

/** Takes the date picked in the calendar. */
class DateSelectedListener(private val fragment: TransactionDialogFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.viewModel.setDate(date)
    }
}

/** Prepares the in-app review for this sheet. */
fun PrepareReviewCoroutine(viewModel: TransactionDialogViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.reviewHelper.prepare()
}

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/** Stores the edited note; blank text clears it. */
class NoteSaveClickListener(
    private val fragment: TransactionDialogFragment,
    private val binding: DialogTransactionNoteBinding
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.noteFlow.value =
            binding.transactionDialogNoteText.text.toString().trim().ifBlank { null }
    }
}

/** Stops loading note suggestions once the note dialog is gone. */
class NoteDismissListener(private val job: Ref.ObjectRef<Job?>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        job.element?.cancel()
    }
}

/** Fills the note dialog with the most used earlier notes; a tap puts one in the field. */
fun NoteDialogCoroutine(
    fragment: TransactionDialogFragment,
    dialog: AlertDialog,
    binding: DialogTransactionNoteBinding
): suspend CoroutineScope.() -> Unit = {
    val notes = fragment.viewModel.getMostUsedNotes()
    if (dialog.isShowing) {
        notes.forEach { note ->
            val chip = Chip(fragment.requireContext()).apply {
                text = note
                setOnClickListener {
                    binding.transactionDialogNoteText.setText(note)
                    binding.transactionDialogNoteText.setSelection(note.length)
                }
            }
            binding.noteSuggestionsChipGroup.addView(chip)
        }
        binding.noteSuggestionsChipGroup.visibility = if (notes.isEmpty()) View.GONE else View.VISIBLE
    }
}

/** The keyboard's done key saves the note and closes the dialog. */
class NoteEditorActionListener(
    private val fragment: TransactionDialogFragment,
    private val dialog: AlertDialog
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: android.view.KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.viewModel.noteFlow.value = v?.text?.toString()?.trim()?.ifBlank { null }
        dialog.dismiss()
        return true
    }
}
