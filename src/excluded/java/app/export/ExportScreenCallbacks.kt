/*
 * Packs several screen callbacks into one function object, with six untyped slots and a type code
 * that are cast back to concrete types inside invoke. Type 0 handles the Uri picked for saving a
 * statement, type 1 builds a section's content, and any other type fills a LazyListScope. Each
 * caller must put values in the slots the chosen branch reads, or the casts throw.
 */
package app.export

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import app.filter.FilterSettings
import app.report.PdfReportGenerator
import app.ui.composables.SectionScope
import app.ui.keys.KeyLambda
import app.di.ItemTypeLambda
import app.ui.lists.SectionContentLambda
import app.ui.reorder.ListItemContent
import app.ui.sections.SectionItemsLambda
import kotlinx.coroutines.launch
import Y.X4_2

class ExportScreenCallbacks(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val type: Int,
) : (Any?) -> Unit {

    /**
     * Stores its arguments with context and onEvent swapped: onEvent goes to fourth and context to
     * fifth, matching the reads in the type 2 branch.
     */
    constructor(
        items: l0.p_2,
        sectionScope: SectionScope,
        holder: C0.a_2,
        context: Context,
        onEvent: (Any?) -> Any?,
        state: b0.X_2,
    ) : this(items, sectionScope, holder, onEvent, context, state, 2)

    override fun invoke(p1: Any?) {
        when (this.type) {
            0 -> {
                // Saves a pending PDF statement to the chosen Uri, otherwise just finishes.
                val uri = p1 as Uri?
                val state = first as Loaded
                val onDismiss = third as () -> Any?
                val exportJob = state.pendingExportJob
                // Only a PDF job is saved, and only when a Uri was picked; a CSV job or a null Uri
                // goes straight to onDismiss.
                if (uri != null && exportJob is PdfStatementExportJob) {
                    val context = fifth as Context
                    val snackbarHost = sixth as X4_2
                    val pdfReportGenerator = fourth as PdfReportGenerator
                    (second as t7.c_2).launch {
                        PdfStatementSaver(uri, pdfReportGenerator, exportJob, context, snackbarHost, onDismiss).invoke()
                    }
                } else {
                    onDismiss()
                }
            }
            1 -> {
                val section = p1 as V5.b_2
                val firstList = first as ArrayList<*>
                val secondList = second as ArrayList<*>
                // The same secondList is passed both to this call and to SectionContentLambda
                // below.
                Z4.u0_2.F(section, SectionItemsLambda(16, firstList, secondList))
                val fifthValue = fifth as b6.e_2
                val sixthValue = sixth as b6.e_2
                val thirdValue = third as b6.e_2
                val filterSettings = fourth as FilterSettings
                SectionContentLambda(thirdValue, filterSettings, fifthValue, secondList, sixthValue, 5).invoke(section.b)
            }
            else -> {
                // Fills the LazyColumn with one item per list entry.
                val scope = p1 as LazyListScope
                val itemKey = j6.l_2(29)
                val items = first as l0.p_2
                val count = items.size
                val key = KeyLambda(16, itemKey, items)
                val contentType = ItemTypeLambda(19, items)
                val state = sixth as b0.X_2
                val sectionScope = second as SectionScope
                val holder = third as C0.a_2
                val context = fifth as Context
                val onEvent = fourth as (Any?) -> Any?
                val itemContent = ListItemContent(items, sectionScope, holder, context, onEvent, state)
                // The key and content type are both derived from the same items list whose size
                // sets count.
                scope.items(count, key, contentType, j0.a_2(-632812321, itemContent, true))
            }
        }
    }
}
