/*
 * Provides an abstract base whose interface methods a, b, c and d are answered through two
 * lookups, findParent and findChild, that subclasses supply, plus a companion of static helpers.
 * The helpers map transactions between database records (TransactionWithDetails,
 * TransactionEntity) and domain types, with INCOME and EXPENSE going through toRegularType and
 * TRANSFER kept apart. Others cover Compose UI (back handling, reorderable rows, a month-day
 * dialog, a dashed chart guideline and a chart icon), Ktor headers, body decoding and plugin
 * creation, time-unit conversion and Parcel unmarshalling. The only shared state is
 * insertChartCache, which getInsertChartIcon fills on its first call and returns on every later
 * call.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.account.toAccount
import app.calendar.DatePickerContent
import app.category.toCategory
import app.category.toSubcategory
import app.data.entity.TransactionEntity
import app.data.entity.TransactionWithDetails
import app.transaction2.RegularTransaction
import app.transaction2.RegularTransactionRef
import app.transaction2.RegularTransactionType
import app.transaction2.Transaction
import app.transaction2.TransactionRef
import app.transaction2.TransactionType
import app.transaction2.TransferTransaction
import app.transaction2.TransferTransactionRef
import app.ui.composables.ReorderState
import app.ui.composables.ReorderableItemScope
import com.google.android.gms.common.internal.Preconditions
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.compose.common.vicoTheme
import com.patrykandpatrick.vico.core.common.Fill
import com.patrykandpatrick.vico.core.common.Insets
import com.patrykandpatrick.vico.core.common.ValueWrapper
import com.patrykandpatrick.vico.core.common.component.LineComponent
import com.patrykandpatrick.vico.core.common.shape.DashedShape
import com.patrykandpatrick.vico.core.common.shape.Shape
import io.ktor.client.call.body
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMessage
import io.ktor.http.charset
import io.ktor.utils.io.charsets.decode
import kotlinx.io.Source
import java.nio.charset.Charset
import java.time.MonthDay
import java.util.Collections
import java.util.Locale
import kotlin.reflect.KProperty
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Subclasses implement only findParent and findChild, and every interface method is routed through
 * those two.
 */
abstract class AppUtils : X0.e_2 {

    /**
     * a forwards to findChild, and b below forwards to findParent.
     */
    override fun a(offset: Int): Int {
        return findChild(offset)
    }

    override fun b(offset: Int): Int {
        return findParent(offset)
    }

    // Two steps up; -1 when either step has no result.
    override fun c(offset: Int): Int {
        val parent = findParent(offset)
        if (parent == -1) {
            return -1
        }
        // The value returned is the first step's result; the second lookup only checks that a
        // further step exists. If findParent(5) is 3 and findParent(3) is 1, c(5) returns 3.
        return if (findParent(parent) == -1) -1 else parent
    }

    // Two steps down; -1 when either step has no result.
    override fun d(offset: Int): Int {
        val child = findChild(offset)
        if (child == -1) {
            return -1
        }
        // As in c, the first child is returned once findChild(child) is not -1: with findChild(2)
        // = 4 and findChild(4) = 9, d(2) gives 4.
        return if (findChild(child) == -1) -1 else child
    }

    /**
     * c and d read -1 from this lookup as no result.
     */
    abstract fun findParent(offset: Int): Int

    /**
     * c and d read -1 from this lookup as no result.
     */
    abstract fun findChild(offset: Int): Int

    companion object {
        /**
         * Starts null and is set by getInsertChartIcon after its first build, so later calls reuse
         * one ImageVector.
         */
        @JvmField
        var insertChartCache: ImageVector? = null

        /**
         * Writes value straight into the wrapper; the property argument is not used.
         */
        @JvmStatic
        fun <T> ValueWrapper<T>.setValue(property: KProperty<*>, value: T) {
            this.value = value
        }

        /**
         * INCOME and EXPENSE need an account, an amount and a category, and requireNotNull throws
         * IllegalArgumentException when any is missing. The subcategory may be null. Arguments are
         * positional, so their order must follow RegularTransaction's parameter list.
         */
        @JvmStatic
        fun TransactionWithDetails.toDomain(): Transaction {
            val entity = transaction
            return when (entity.type) {
                TransactionType.INCOME, TransactionType.EXPENSE -> {
                    val type = toRegularType(entity.type)
                    // Throws both when the joined account is absent and when its conversion yields
                    // null.
                    val account = requireNotNull(account?.toAccount())
                    val amount = requireNotNull(entity.amount)
                    val category = requireNotNull(category?.toCategory())
                    val subcategory = subcategory?.toSubcategory()
                    RegularTransaction(
                        type,
                        entity.date,
                        account,
                        amount,
                        entity.baseAmount,
                        category,
                        subcategory,
                        entity.note,
                        entity.excluded,
                        entity.recurringId,
                        entity.id,
                    )
                }
                // Transfers are built without any null checks: the source account, amount,
                // destination account and destination amount may each be null in the result.
                TransactionType.TRANSFER -> TransferTransaction(
                    entity.date,
                    account?.toAccount(),
                    entity.amount,
                    destinationAccount?.toAccount(),
                    entity.destinationAmount,
                    entity.baseAmount,
                    entity.note,
                    entity.excluded,
                    entity.recurringId,
                    entity.id,
                )
            }
        }

        /**
         * Maps a single record using only the stored ids, so nothing related is loaded. The null
         * rules match the TransactionWithDetails overload: account id, amount and category id are
         * required for INCOME and EXPENSE but not for TRANSFER.
         */
        @JvmStatic
        fun TransactionEntity.toDomain(): TransactionRef {
            return when (type) {
                TransactionType.INCOME, TransactionType.EXPENSE -> {
                    val regularType = toRegularType(type)
                    val account = requireNotNull(accountId)
                    val amountValue = requireNotNull(amount)
                    val category = requireNotNull(categoryId)
                    // baseAmount comes before the account id here, while RegularTransaction takes
                    // account and amount first, so the two positional calls are not
                    // interchangeable.
                    RegularTransactionRef(
                        regularType,
                        date,
                        baseAmount,
                        account,
                        amountValue,
                        category,
                        subcategoryId,
                        note,
                        excluded,
                        recurringId,
                        id,
                    )
                }
                TransactionType.TRANSFER -> TransferTransactionRef(
                    date,
                    baseAmount,
                    accountId,
                    amount,
                    destinationAccountId,
                    destinationAmount,
                    note,
                    excluded,
                    recurringId,
                    id,
                )
            }
        }

        @JvmStatic
        fun toRegularType(type: TransactionType): RegularTransactionType {
            return when (type) {
                TransactionType.INCOME -> RegularTransactionType.INCOME
                TransactionType.EXPENSE -> RegularTransactionType.EXPENSE
                TransactionType.TRANSFER -> throw IllegalArgumentException("Cannot convert TRANSFER to RegularTransactionType")
            }
        }

        @JvmStatic
        fun TransactionRef.toEntity(): TransactionEntity {
            return when (this) {
                is TransferTransactionRef -> TransactionEntity(
                    id,
                    date,
                    TransactionType.TRANSFER,
                    baseAmount,
                    accountId,
                    amount,
                    destinationAccountId,
                    destinationAmount,
                    note,
                    excluded,
                    null,
                    null,
                    recurringId,
                )
                is RegularTransactionRef -> {
                    // Exhaustive over RegularTransactionType, so a new constant there fails
                    // compilation here instead of being mapped silently.
                    val entityType = when (type) {
                        RegularTransactionType.INCOME -> TransactionType.INCOME
                        RegularTransactionType.EXPENSE -> TransactionType.EXPENSE
                    }
                    TransactionEntity(
                        id,
                        date,
                        entityType,
                        baseAmount,
                        accountId,
                        amount,
                        null,
                        null,
                        note,
                        excluded,
                        categoryId,
                        subcategoryId,
                        recurringId,
                    )
                }
            }
        }

        /**
         * Registers one back callback for as long as this composable stays in the composition.
         * enabled switches it on and off without registering it again. The newest onBack is always
         * the one invoked.
         */
        @Composable
        @JvmStatic
        fun handleBackPressed(enabled: Boolean = true, onBack: () -> Unit) {
            // The callback object is remembered once, so it reads onBack through this state
            // instead of capturing the first lambda.
            val currentOnBack = rememberUpdatedState(onBack)
            val backCallback = remember {
                // The constructor argument only covers the first composition; later changes to
                // enabled come through the SideEffect below.
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack.value()
                    }
                }
            }
            // Runs after every successful recomposition, so the callback's enabled flag follows
            // the parameter.
            SideEffect {
                backCallback.isEnabled = enabled
            }
            // Composing this outside an owner of a back dispatcher throws IllegalStateException.
            val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
                ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            val backDispatcher = dispatcherOwner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Tied to the lifecycle owner, so the dispatcher invokes the callback only while that
            // lifecycle is at least STARTED. A new owner or dispatcher removes the old
            // registration and adds a new one.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                onDispose {
                    backCallback.remove()
                }
            }
        }

        /**
         * Wraps one row of a reorderable list. The row's position in the root is tracked, and the
         * row's key is added to or removed from state.disabledKeys according to enabled.
         */
        @Composable
        @JvmStatic
        fun ReorderableItem(
            state: ReorderState,
            key: Int?,
            modifier: Modifier,
            enabled: Boolean,
            isDragging: Boolean,
            content: @Composable ReorderableItemScope.(Boolean) -> Unit,
        ) {
            val itemOffset = remember { mutableStateOf(Offset.Zero) }
            // The position is written on every layout pass, so it follows scrolling and moves.
            Box(modifier = modifier.onGloballyPositioned { itemOffset.value = it.positionInRoot() }) {
                // The scope reads the offset through a lambda, so it sees the latest position
                // without being recreated; it is rebuilt only when state or key changes.
                val scope = remember(state, key) { ReorderableItemScope(state, key) { itemOffset.value } }
                content(scope, isDragging)
            }
            // Adds the key to disabledKeys when the row is disabled and removes it when enabled; a
            // null key is added or removed the same way.
            LaunchedEffect(state.disabledKeys, enabled) {
                if (enabled) state.disabledKeys.remove(key) else state.disabledKeys.add(key)
            }
        }

        /**
         * Shows a dialog for picking a month and day. The state is seeded from selected once, so a
         * later change to selected does not reset the day text or the month while the dialog stays
         * composed.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun MonthDayPicker(
            modifier: Modifier = Modifier,
            locale: Locale,
            selected: MonthDay,
            onSelected: (MonthDay) -> Unit,
            onDismiss: () -> Unit,
        ) {
            // The day is kept as text so the input can hold partial or invalid values; errorText
            // starts empty.
            val dayText = remember { mutableStateOf(selected.dayOfMonth.toString()) }
            val month = remember { mutableIntStateOf(selected.month.value) }
            val errorText = remember { mutableStateOf("") }
            val menuExpanded = remember { mutableStateOf(false) }
            BasicAlertDialog(onDismissRequest = onDismiss, modifier = modifier) {
                DatePickerContent(modifier, dayText, errorText, menuExpanded, locale, month, onDismiss, selected, onSelected)
            }
        }

        // Decodes the body with the charset of its Content-Type, or the fallback when none is given.
        @JvmStatic
        suspend fun HttpResponse.readTextBody(fallbackCharset: Charset): String {
            // A missing Content-Type header, or one with no charset parameter, falls back to
            // fallbackCharset.
            val charset = responseContentType()?.charset()
            val decoder = (charset ?: fallbackCharset).newDecoder()
            val input = call.body<Source>()
            // Int.MAX_VALUE removes any practical length cap, so the whole body is decoded into a
            // single string.
            return decoder.decode(input, Int.MAX_VALUE)
        }

        /**
         * Calls b() on builder.a and then returns the shared M6.h_2.b when a's s is zero or less,
         * otherwise builder itself. Callers must use the return value, since it may be a different
         * object.
         */
        @JvmStatic
        fun finishSetBuilder(builder: M6.h_2): M6.h_2 {
            val backing = builder.a
            backing.b()
            return if (backing.s <= 0) M6.h_2.b else builder
        }

        /**
         * Reads the header from the request being built; null when no Content-Type is set.
         */
        @JvmStatic
        fun HttpRequestBuilder.bodyContentType(): ContentType? {
            val value = headers[HttpHeaders.ContentType]
            return if (value != null) ContentType.parse(value) else null
        }

        /**
         * Same parsing as bodyContentType but for any HttpMessage; readTextBody uses it to find
         * the charset.
         */
        @JvmStatic
        fun HttpMessage.responseContentType(): ContentType? {
            val value = headers[HttpHeaders.ContentType]
            return if (value != null) ContentType.parse(value) else null
        }

        /**
         * TimeUnit.convert truncates, so a single conversion factor is used in whichever direction
         * it is not zero. For 1.5 hours to minutes the factor is 60, giving 90.0. For 90 seconds
         * to minutes it is 0, so 90 is divided by 60, giving 1.5.
         */
        @JvmStatic
        fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val targetTimeUnit = targetUnit.toTimeUnit()
            val sourceTimeUnit = sourceUnit.toTimeUnit()
            val sourceInTargets = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (sourceInTargets > 0L) {
                return value * sourceInTargets
            }
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        /**
         * TimeUnit.convert truncates toward zero, so 1500 milliseconds give 1 second, and it
         * clamps to Long.MIN_VALUE or Long.MAX_VALUE on overflow.
         */
        @JvmStatic
        fun convertTime(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Its body is the same as convertTime's, so both truncate and clamp the same way.
         */
        @JvmStatic
        fun convertTimeSaturated(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Forwards its arguments unchanged to Ktor's createClientPlugin.
         */
        @JvmStatic
        fun <T : Any> createConfigured(
            name: String,
            createConfiguration: () -> T,
            body: ClientPluginBuilder<T>.() -> Unit,
        ): ClientPlugin<T> {
            return createClientPlugin(name, createConfiguration, body)
        }

        /**
         * Rebuilds one object from bytes produced by Parcel marshalling. The result is cast to
         * y3.b_2, so a creator for another type throws ClassCastException.
         */
        @JvmStatic
        fun unmarshallParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): y3.b_2 {
            Preconditions.checkNotNull(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data, so it must be reset
            // before the creator reads.
            parcel.setDataPosition(0)
            val result = creator.createFromParcel(parcel) as y3.b_2
            parcel.recycle()
            return result
        }

        /**
         * Pairs the spec's id with its generation.
         */
        @JvmStatic
        fun WorkSpec.generationalId(): WorkGenerationalId {
            return WorkGenerationalId(id, generation)
        }

        /**
         * Builds a 24 by 24 filled icon on the first call and caches it for every later call.
         */
        @JvmStatic
        fun getInsertChartIcon(): ImageVector {
            val cached = insertChartCache
            if (cached != null) {
                return cached
            }
            val builder = ImageVector.Builder(
                name = "Rounded.InsertChart",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            )
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // Outer rounded square from 3 to 21 on both axes with corners of radius 2.
            path.moveTo(19.0f, 3.0f)
            path.lineTo(5.0f, 3.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(14.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(14.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.lineTo(21.0f, 5.0f)
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            // Three rounded bars, 2 wide and centred at x 8, 12 and 16, rise from y 17 to heights
            // 7, 10 and 4. Each is traced in the opposite direction to the square, so under the
            // default nonzero fill they are cut out of it.
            path.moveTo(8.0f, 17.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.verticalLineToRelative(-5.0f)
            path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            path.verticalLineToRelative(5.0f)
            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.close()
            path.moveTo(12.0f, 17.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.lineTo(11.0f, 8.0f)
            path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            path.verticalLineToRelative(8.0f)
            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.close()
            path.moveTo(16.0f, 17.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.verticalLineToRelative(-2.0f)
            path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            path.verticalLineToRelative(2.0f)
            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.close()
            builder.addPath(path.nodes, fill = fill)
            val icon = builder.build()
            insertChartCache = icon
            return icon
        }

        /**
         * Returns the request of the call that produced this response.
         */
        @JvmStatic
        fun HttpResponse.originRequest(): HttpRequest {
            return call.request
        }

        /**
         * Returns the wrapped value; the property argument is not used.
         */
        @JvmStatic
        fun <T> ValueWrapper<T>.getValue(property: KProperty<*>): T {
            return value
        }

        // Maps a single-bit type flag (1, 2, 4, ... 256) to its bit position.
        @JvmStatic
        fun typeIndex(type: Int): Int {
            // Any other value throws, including 0, negatives and combined flags: 64 gives 6, but 3
            // (1 and 2 together) fails.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        // Sp and Em sizes give their value; any other unit falls back to 12.
        @JvmStatic
        fun textUnitValue(textUnit: TextUnit): Float {
            val type = textUnit.type
            // Sp and Em both return the raw number with no conversion, so 2.sp and 2.em both give
            // 2.0. Unspecified gives 12.0.
            return if (type == TextUnitType.Sp) {
                textUnit.value
            } else if (type == TextUnitType.Em) {
                textUnit.value
            } else {
                12.0f
            }
        }

        /**
         * A 1 dp dashed line in the chart theme's line color, with dashes of 4 and gaps of 2.
         * Resize stretches them so that whole dashes fill the line length.
         */
        @Composable
        @JvmStatic
        fun rememberDashedGuideline(): LineComponent {
            return rememberLineComponent(
                fill = fill(vicoTheme.lineColor),
                thickness = 1.0f.dp,
                shape = DashedShape(Shape.Rectangle, 4.0f, 2.0f, DashedShape.FitStrategy.Resize),
                margins = Insets.Zero,
                strokeFill = Fill.Transparent,
                strokeThickness = 0.dp,
                shadow = null,
            )
        }

        /**
         * The returned set cannot be changed: add or remove throws UnsupportedOperationException.
         * A null element is kept as a member.
         */
        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> {
            val set = Collections.singleton(element)
            return set
        }
    }
}
