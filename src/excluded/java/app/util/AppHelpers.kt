/*
 * Helpers for several app layers: mapping account rows to and from the account model, Compose
 * widgets and color pickers for budgets, amounts and categories, bit packing of float pairs,
 * recurring-date arithmetic, and moving the work database files into the no-backup directory. Two
 * pieces of state persist across calls: the today icon is built on first access and reused from a
 * private field, and the query and transaction dispatchers are created once per database and kept
 * in its dispatchers map. The account mappers are inverses except for currency details, which are
 * rebuilt from the code on every load.
 */
package app.util

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import app.account.Account
import app.budget3.BudgetStatus
import app.category.CategoryType
import app.colors.AppColors
import app.currency.AmountSign
import app.currency.Currency2
import app.currency.CurrencyCode
import app.currency.CurrencyTable
import app.currency.IconStyle
import app.currency.Money2
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.db.AppDatabase2
import app.dialog.CommonDialog
import app.filters.CategoryFiltersSection
import app.insets.currentInsets
import app.insets.insetPadding
import app.io.DelegatingSource
import app.koin.InstanceDescriptor
import app.koin.KoinApplicationHolder
import app.koin.ScopeRegistry
import app.layout.ContentMeasurePolicy
import app.recurring.RecurringTransaction
import app.scope.KoinScopeViewModel
import app.scope.ScopeHolder
import app.scope.ScopeOwner
import app.scope.ScopeSource
import app.scope2.UiHelpers
import settings.SettingsProvider
import app.sheet.DragHandle
import app.transactions.filter.FilterItem
import app.ui.export.WorkDatabaseFiles
import app.ui.export.WorkLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.LocalDate
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * File name looked up both in the regular database directory and in the no-backup directory by
 * migrateWorkDatabase.
 */
private const val WORK_DATABASE_NAME = "androidx.work.workdb"

// Caches for further icon vectors built on first use
var primaryIconCache: ImageVector? = null
var secondaryIconCache: ImageVector? = null

/**
 * Null hashes to 0, and mixHash of 0 stays 0, so null and any object whose hashCode is 0 give the
 * same result.
 */
internal fun hashOf(obj: Any?): Int {
    val h = if (obj != null) obj.hashCode() else 0
    return h.mixHash()
}
/**
 * Throws IllegalArgumentException when the stored code fails the format check. A code missing from
 * CurrencyTable still loads, with its own code as the symbol and the symbol placed before the
 * amount.
 */
internal fun AccountEntity.toCurrencyModel(): Account {
    val style = IconStyle(icon, color)
    
    // Only length and the absence of lowercase letters are checked, so a code such as "US1" passes
    // while "usd" throws.
    require(currencyCode.length == 3 && currencyCode == currencyCode.uppercase()) {
        "Currency code must be 3 uppercase letters, got: $currencyCode"
    }
    
    val currency = CurrencyTable.currenciesByCode[CurrencyCode(currencyCode)]
        ?: Currency2(
            code = currencyCode,
            symbol = currencyCode,
            isBefore = true
        )
    
    return Account(
        accountId = id,
        type = type,
        name = name,
        details = details,
        iconStyle = style,
        currency = currency,
        balance = balance,
        creditLimit = creditLimit,
        isPrimary = isPrimary,
        isArchived = isArchived,
        includeBalance = include_balance,
        orderIndex = order_index
    )
}

/**
 * Only currency.code is stored, so symbol and placement are lost and come back from CurrencyTable,
 * or from the fallback, on the next toCurrencyModel.
 */
internal fun Account.toDataCurrency(): AccountEntity {
    return AccountEntity(
        id = accountId,
        name = name,
        details = details,
        currencyCode = currency.code,
        balance = balance,
        creditLimit = creditLimit,
        type = type,
        icon = iconStyle.icon,
        color = iconStyle.color,
        isPrimary = isPrimary,
        isArchived = isArchived,
        include_balance = includeBalance,
        order_index = orderIndex
    )
}
internal fun colorToHex(color: Color): String {
    // Masking drops the alpha byte, so opaque red (0xFFFF0000) gives "#FF0000" and a
    // half-transparent red gives the same string.
    val rgb = color.toArgb() and 0x00FFFFFF
    return "#%06X".format(rgb)
}
@Composable
internal fun CategoryFilterDialog(
    categoryFilters: List<FilterItem>,
    categories: LinkedHashMap<Long, CategoryEntity>?,
    onSave: (List<FilterItem>) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Dismissing never calls onSave, and saving does not call onDismissRequest here, so closing
    // after Done is left to the caller.
    CommonDialog(
        onDismiss = onDismissRequest,
        content = {FilterContent(
            categoryFilters = categoryFilters,
            categories = categories
        ) { onSave(it) }}
    )
}
@Composable
internal fun FilterContent(
    modifier: Modifier = Modifier,
    categoryFilters: List<FilterItem>,
    categories: LinkedHashMap<Long, CategoryEntity>?,
    onSave: (List<FilterItem>) -> Unit
) {
    // Copied once on first composition with no key, so later changes to categoryFilters are not
    // picked up while this content stays composed.
    val selectedFilterType = remember { mutableStateListOf(*categoryFilters.toTypedArray()) }

    Column(modifier = modifier) {

        Column(
            modifier = Modifier.insetPadding(currentInsets()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DragHandle(null)
            Text(
                text = stringResource(R.string.category_filter),
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, bottom = 12.dp),
                color = MaterialTheme.colorScheme.q,
                style = MaterialTheme.typography.h
            )
        }
        // The last argument removes a filter from the shared state list, which recomposes both
        // this section and the Done button's enabled state.
        CategoryFiltersSection(
            Modifier.weight(1f),
            selectedFilterType,
            categories,
            emptyList(),
            false,
            { item: FilterItem -> selectedFilterType.remove(item) }
        )

        // onSave receives the live state list itself, not a copy, and the button stays disabled
        // while the list is empty.
        Button(
            onClick = { onSave(selectedFilterType) },
            modifier = Modifier
                .padding(top = 4.dp, bottom = 12.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            enabled = selectedFilterType.isNotEmpty()
        ) {
            Text(text = stringResource(R.string.done))
        }
    }


}
/**
 * The mask is needed because toLong sign-extends: without it a negative val2 would fill the high
 * half with ones. Example: 1f (0x3F800000) and -1f (0xBF800000) pack to 0x3F800000BF800000.
 */
internal fun packFloats(val1: Float, val2: Float): Long {
    val v1 = val1.toRawBits().toLong()
    val v2 = val2.toRawBits().toLong()
    return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}
@Composable
fun ComposableBox(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier, measurePolicy = ContentMeasurePolicy)
}

@Composable
fun OptionRow(
    modifier: Modifier = Modifier,
    label: String,
    enabled: Boolean = true,
    subtitle: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The button role is set explicitly and the row is fixed at 48dp. When disabled, the same
    // surface color is drawn at half alpha instead of switching colors.
    Surface(
        onClick = onClick,
        modifier = modifier
            .semantics { role = Role.Button }
            .height(48.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.c,
        color = if (enabled) {
            MaterialTheme.colorScheme.h
        } else {
            MaterialTheme.colorScheme.h.copy(alpha = 0.5f)
        }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Optional icons
            leadingIcon?.invoke()
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.h,
                    color = MaterialTheme.colorScheme.q
                )
                // Only a null subtitle is omitted, so an empty string still adds an empty second
                // line.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.h,
                        color = MaterialTheme.colorScheme.q
                    )
                }
            }
            trailingIcon?.invoke()
        }
    }
}
@Composable
internal fun getTypeColor(type: BudgetStatus): Color {
    // The when is exhaustive over BudgetStatus, so adding a status fails compilation until it gets
    // a color here.
    return when (type){
        BudgetStatus.SAFE -> AppColors.colors().positive
        BudgetStatus.OVERSPENT -> AppColors.colors().negative
        BudgetStatus.WARNING -> AppColors.colors().warning
    }
}
/**
 * read returns -1 only at end of stream, so a read of 0 bytes loops again instead of stopping. The
 * source is not closed here.
 */
@Throws(IOException::class)
private fun copyStream(source: InputStream, target: ByteArrayOutputStream) {
    val buffer = ByteArray(8192)
    var read = source.read(buffer)
    while (read >= 0) {
        target.write(buffer, 0, read)
        read = source.read(buffer)
    }
}
inline fun equalInts(value1: Int, value2: Int): Boolean {
    return value1 == value2
}
/**
 * Follows a chain of DelegatingSource wrappers until a ScopeHolder is reached. Any other source
 * type ends the chain with null.
 */
fun ScopeSource.resolveScopeOwner(): ScopeOwner? {
    return when (this) {
        is ScopeHolder -> owner
        is DelegatingSource -> source.resolveScopeOwner()
        else -> null
    }
}

@Composable
fun getAmountColor(amount: Money2): Color {
    return when (amount.sign){
        AmountSign.POSITIVE -> AppColors.colors().positive
        AmountSign.NEGATIVE -> AppColors.colors().negative
        // Zero uses a theme color rather than an AppColors entry, so it follows the Material
        // scheme instead of the positive and negative palette.
        AmountSign.ZERO -> MaterialTheme.colorScheme.s
    }
}
@Composable
fun CategoryType.getSignColor(): Color {
    return when(this){
        CategoryType.INCOME -> AppColors.colors().positive
        CategoryType.EXPENSE -> AppColors.colors().negative
    }
}
/**
 * Checks run in order: a KoinScopeViewModel's own scope wins, then a SettingsProvider's registry,
 * then the global application. If the global application is missing, error throws
 * IllegalStateException, and a registry of another type fails the cast.
 */
fun ComponentCallbacks.getKoinScope(): InstanceDescriptor {
    if(this is KoinScopeViewModel) {
        return scope
    }
    if(this is SettingsProvider){
        return (settings.scopeRegistry as ScopeRegistry).rootScope
    }
    val application = KoinApplicationHolder.instance ?: error("KoinApplication has not been started")
    return (application.scopeRegistry as ScopeRegistry).rootScope
}
internal fun RecurringTransaction.addPeriod(): LocalDate {
    var result: LocalDate = scheduledDate
    val count = repeatInterval
    // The branches follow repeatPeriod's declaration order, so reordering that enum changes which
    // step each stored period takes.
    when (repeatPeriod.ordinal) {
        0 -> {
            result = result.plusDays(count.toLong())
        }

        1 -> {
            val days: Long = count.toLong()
            // A negative interval would never enter the loop and would leave the date unchanged,
            // so it is rejected with IllegalArgumentException.
            require(days >= 0L) { "Days to add must be non-negative" }
            var added = 0L
            // Only days that are not skipped count towards the total
            while (added < days) {
                // Dates for which UiHelpers.isWeekend is true are stepped over without counting.
                // For example, with count 2 and one such date right after the start, the result
                // lands three days later.
                result = result.plusDays(1L)
                if (!UiHelpers.isWeekend(result)) {
                    added++
                }
            }
        }

        2 -> {
            result = result.plusWeeks(count.toLong())
        }

        3 -> {
            result = result.plusMonths(count.toLong())
        }

        4 -> {
            result = result.plusYears(count.toLong())
        }

        else -> throw NoWhenBranchMatchedException()
    }
    return result
}
inline fun getQueryDispatcher(database: AppDatabase2): CoroutineDispatcher {
    // The first call wraps the executor and stores it under this key, so later calls for the same
    // database return the same dispatcher.
    var result: Any? = database.dispatchers["QueryDispatcher"]
    if (result == null) {
        result = database.internalQueryExecutor.asCoroutineDispatcher()
        database.dispatchers["QueryDispatcher"] = result
    }
    return result as CoroutineDispatcher
}
/**
 * Cycles through items by index. For example, i = 5 with 3 items returns items[2]. An empty list
 * throws IllegalStateException before any division happens.
 */
internal fun getRepeatedItem(
    i: Int,
    items: List<*>
): Any? {
    if (items.isEmpty()) {
        throw IllegalStateException("Cannot get repeated item from empty collection.")
    }

    val idx = i % (items.size.takeIf { it > 0 } ?: 1)
    return items[idx]
}
private var _today: ImageVector? = null

/**
 * The first access builds a 24×24 vector with one black-filled path made of three closed subpaths
 * and stores it in _today, and every later access returns that same instance.
 */
internal val getTodayIcon: ImageVector
    get() {
        val recorded = _today
        if (recorded != null) return recorded
        val backing = ImageVector.Builder(
            name = "Rounded.Today",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(19.0f, 3.0f)
            horizontalLineToRelative(-1.0f)
            lineTo(18.0f, 2.0f)
            curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            verticalLineToRelative(1.0f)
            lineTo(8.0f, 3.0f)
            lineTo(8.0f, 2.0f)
            curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            verticalLineToRelative(1.0f)
            lineTo(5.0f, 3.0f)
            curveToRelative(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            lineTo(3.0f, 19.0f)
            curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(14.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(21.0f, 5.0f)
            curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            moveTo(18.0f, 19.0f)
            lineTo(6.0f, 19.0f)
            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            lineTo(5.0f, 8.0f)
            horizontalLineToRelative(14.0f)
            verticalLineToRelative(10.0f)
            curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            close()
            moveTo(8.0f, 10.0f)
            horizontalLineToRelative(3.0f)
            curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            verticalLineToRelative(3.0f)
            curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            lineTo(8.0f, 15.0f)
            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            verticalLineToRelative(-3.0f)
            curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            close()
        }
        backing.addPath(
            pathData = path.nodes,
            fill = fill
        )
        val built = backing.build()
        _today = built
        return built
    }
inline fun getTransactionDispatcher(
    database: AppDatabase2
): CoroutineDispatcher {
    // Same caching as getQueryDispatcher but under its own key, so query and transaction work keep
    // separate dispatchers.
    var result: Any? = database.dispatchers["TransactionDispatcher"]
    if (result == null) {
        result = database.internalTransactionExecutor.asCoroutineDispatcher()
        database.dispatchers["TransactionDispatcher"] = result
    }
    return result as CoroutineDispatcher
}
// Reads the 5-bit field that starts at the given shift
fun fiveBitField(value: Int, shift: Int): Int {
    return (value shr shift) and 0x1f
}
// True when neither of the two packed floats is infinite or NaN
fun isFinitePacked(packed: Long): Boolean {
    // Each 32-bit half becomes zero exactly when its exponent bits are all ones. The next line is
    // a per-half zero test: subtracting 1 from each half and masking each half's top bit leaves a
    // set bit only if some half was zero.
    val exponents = (packed and 0x7f8000007f800000L) xor 0x7f8000007f800000L
    return (exponents.inv() and (exponents - 0x100000001L) and (Long.MIN_VALUE or 0x80000000L)) == 0L
}
// The packed pair of NaNs marks an unspecified value
fun isSpecifiedPacked(packed: Long): Boolean {
    // Masking clears both sign bits, so NaN pairs that differ only in sign also count as
    // unspecified.
    return (packed and 0x7fffffff7fffffffL) != 0x7FC000007FC00000L
}
fun isUnspecifiedPacked(packed: Long): Boolean {
    return (packed and 0x7fffffff7fffffffL) == 0x7FC000007FC00000L
}
internal fun migrateWorkDatabase(context: Context) {
    val currentDbFile: File = context.getDatabasePath(WORK_DATABASE_NAME)
    // Without a database in the regular location there is nothing to move, so no target files are
    // touched.
    if (!currentDbFile.exists()) {
        return
    }
    val legacyDbFile: File = context.getDatabasePath(WORK_DATABASE_NAME)
    val newDbFile: File = File(context.getNoBackupFilesDir(), WORK_DATABASE_NAME)
    // The extra files come first, the database file itself last
    val targetFiles: Map<File, File> = WorkDatabaseFiles.EXTRA_SUFFIXES.associate { suffix ->
        File(legacyDbFile.path + suffix) to File(newDbFile.path + suffix)
    } + (legacyDbFile to newDbFile)

    // for every legacy file, atomically move to the new location
    for ((key, value) in targetFiles) {
        val source: File = key
        val target: File = value
        // A missing source is skipped, so a partly finished earlier move is continued file by
        // file. An existing target is overwritten after the warning.
        if (source.exists()) {
            if (target.exists()) {
                // That shouldn't be the case but warn anyways.
                WorkLogger.get().warn(WorkDatabaseFiles.TAG, "Over-writing contents of $target")
            }
            // atomic rename
            source.renameTo(target)
        }
    }
}

@Throws(IOException::class)
fun InputStream.readAllBytes(): ByteArray {
    // The initial capacity is at least DEFAULT_BUFFER_SIZE even when available() reports 0. The
    // stream is read to its end and left open for the caller to close.
    val outputStream = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, available()))
    copyStream(this, outputStream)
    return outputStream.toByteArray()
}

/**
 * Hides this element and its children from accessibility services, for example for purely
 * decorative content.
 */
inline fun Modifier.withSemantics(): Modifier {
    return this.semantics {
        hideFromAccessibility()
    }
}
internal fun RecurringTransaction.isRepeatEnded(): Boolean {
    // Ordinal 0 never ends. Ordinal 1 ends once the scheduled date is strictly after endDate, so a
    // date equal to the end still runs. Ordinal 2 ends once finishedCount reaches endCount. A null
    // end value means the series never ends.
    return when (endType.ordinal) {
        0 -> false
        1 -> {
            val end: LocalDate? = endDate
            end != null && scheduledDate.isAfter(end)
        }

        2 -> {
            val limit = endCount
            limit != null && finishedCount >= limit.toInt()
        }

        else -> throw NoWhenBranchMatchedException()
    }
}
/**
 * Int multiplication wraps on overflow. The rotation moves high bits into the low bits before the
 * final multiply.
 */
internal inline fun Int.mixHash(): Int {
    return (this * -862048943).rotateLeft(15) * 461845907
}
