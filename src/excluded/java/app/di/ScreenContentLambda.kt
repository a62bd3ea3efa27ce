/*
 * Holds several one-argument functions in one class, where `arity` picks the branch and five
 * untyped fields hold whatever that branch casts them to. The two secondary constructors fix the
 * selector at 0 and 4 and map their parameters into the fields in a different order from the
 * primary constructor. Branches 0, 2 and 4 call `p` on the received argument with the item count,
 * an optional key function, an item-type function and wrapped item content built from the fields.
 * Branch 1 handles a chosen Uri for a pending export. Branch 3 and the final branch write computed
 * values through `d` under keys held in the fields.
 */
package app.di

import Va.O_2
import Y.X4_2
import amount.AmountUtils
import android.content.Context
import android.net.Uri
import b0.X_2
import export.ExportLambda
import export.ExportUiState
import export.FileExportAction
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import period.Period
import period.PeriodSelection
import sections.SectionKeyLambda
import summary.AmountSummary

class ScreenContentLambda(
    private val provider: Any?,
    private val registry: Any?,
    private val openInputStream: Any?,
    private val bridge: Any?,
    private val styleActions: Any?,
    private val arity: Int
) : Function1<Any?, Any?> {

    /**
     * The fifth parameter goes into the third field and `bridge` into the fourth, so arguments do
     * not line up with the primary constructor's order.
     */
    constructor(provider: List<*>, registry: Function1<*, *>, bridge: Context, styleActions: Locale, openInputStream: Function1<*, *>) : this(provider, registry, openInputStream, bridge, styleActions, 0)

    /**
     * Fixes the selector at 4; the list, options, focus, callback and state reach the fields in
     * the order branch 4 reads them back.
     */
    constructor(provider: l0.p_2<*>, openInputStream: O_2, bridge: C0.a_2, registry: Function1<*, *>, styleActions: X_2) : this(provider, registry, openInputStream, bridge, styleActions, 4)

    override fun invoke(p0: Any?): Any? {
        when (arity) {
            0 -> {
                val rawData = p0 as D.i_2
                val fontCache = provider as List<*>
                // The item count is read once per call; keys come from ModuleLambda(0), which keys
                // headers by epoch day and entries and groups by id.
                val sizeAtStart = fontCache.size
                val factoryFactory = ItemKeyLambda(0, ModuleLambda(0), fontCache)
                val customTypefaceIds = ItemTypeLambda(0, fontCache)
                val resources = styleActions as Locale
                val pendingExportsExclude = registry as Function1<*, *>
                val engineFingerprint = openInputStream as Function1<*, *>
                val externalSerializers = bridge as Context
                val itemContent2 = ItemContentLambda(fontCache, pendingExportsExclude, externalSerializers, resources, engineFingerprint)
                rawData.p(sizeAtStart, factoryFactory, customTypefaceIds, j0.a_2(-1091073711, itemContent2, true))
                return Unit
            }
            1 -> {
                val selected = p0 as Uri?
                val headerImageFile = provider as ExportUiState
                val errorSource = openInputStream as Function0<*>
                val currentEngine = headerImageFile.pendingAction
                // The export starts only when a Uri is present and the pending action is a
                // FileExportAction; a null Uri, or a missing or different pending action, runs the
                // callback instead.
                if (selected != null && currentEngine != null && currentEngine is FileExportAction) {
                    val dispatchedKeepWindowsOpen = bridge as Context
                    val selectionHash = styleActions as X4_2
                    (registry as CoroutineScope).launch(
                        block = ExportLambda(
                            selected,
                            currentEngine,
                            dispatchedKeepWindowsOpen,
                            selectionHash,
                            errorSource,
                            null
                        )
                    )
                } else {
                    errorSource.invoke()
                }
                return Unit
            }
            2 -> {
                val rawData = p0 as D.i_2
                val fontCache = provider as List<*>
                val sizeAtStart = fontCache.size
                val customTypefaceIds = ItemTypeLambda(6, fontCache)
                val fourthAction = bridge as Function1<*, *>
                val fifthAction = styleActions as Function1<*, *>
                val firstAction = registry as Function1<*, *>
                val secondAction = openInputStream as Function1<*, *>
                val itemContent = ItemContentLambda(fontCache, firstAction, secondAction, fourthAction, fifthAction)
                // Unlike branches 0 and 4, no key function is passed here.
                rawData.p(sizeAtStart, null, customTypefaceIds, j0.a_2(-632812321, itemContent, true))
                return Unit
            }
            3 -> {
                val imageCache = p0 as b6.f_2
                // Period.DAY is always written, while the amount key is written only when an
                // amount exists and is otherwise left untouched.
                imageCache.d(provider as b6.e_2, Period.DAY)
                val newValue = (registry as AmountSummary).amount
                if (newValue != null) {
                    imageCache.d(openInputStream as b6.e_2, newValue)
                }
                // 1 when no amount is set and every value passes isZero, otherwise 5
                val age = if (newValue == null) {
                    // An empty map passes `all`, so with no amount set it yields 1.
                    if ((styleActions as LinkedHashMap<*, *>).values.all { AmountUtils.isZero(it as BigDecimal) }) 1 else 5
                } else 5
                imageCache.d(bridge as b6.e_2, age)
                return Unit
            }
            4 -> {
                val rawData = p0 as D.i_2
                val keyLambda = Q5.a_2(19)
                val fontCache = provider as l0.p_2<*>
                val sizeAtStart = fontCache.size
                val factoryFactory = SectionKeyLambda(25, keyLambda, fontCache)
                val customTypefaceIds = ItemTypeLambda(9, fontCache)
                val state = styleActions as X_2
                val options = openInputStream as O_2
                val focus = bridge as C0.a_2
                val onAction = registry as Function1<*, *>
                val itemContent = ItemContentLambda(fontCache, options, focus, onAction, state)
                rawData.p(sizeAtStart, factoryFactory, customTypefaceIds, j0.a_2(-632812321, itemContent, true))
                return Unit
            }
            else -> {
                val imageCache = p0 as b6.f_2
                val input = registry as PeriodSelection
                // True only when the selection has exactly one entry.
                val newValue = input.entries.size == 1
                imageCache.d(provider as b6.e_2, newValue)
                val typefaceRegistryList = bridge as ArrayList<*>
                // 1 when every value passes isZero, 3 when the values are all equal, otherwise 4
                val v4 = if (typefaceRegistryList.all { AmountUtils.isZero(it as BigDecimal) }) {
                    1
                } else if (typefaceRegistryList.toSet().size == 1) {
                    3
                } else {
                    4
                }
                imageCache.d(openInputStream as b6.e_2, v4)
                val scrim = input.period
                // The selection's period is written after the count-based value.
                imageCache.d(styleActions as b6.e_2, scrim)
                return Unit
            }
        }
    }
}
