/*
 * Collects top-level helpers behind the backup and settings screens. Route functions resolve a
 * view model and collect its state. They then hand off to a loading view, a progress view or a
 * full screen, and those screens are built from smaller functions that share one pattern: cache a
 * value unless a flag marks it stale. Beside them sit Parcel field writers that frame each value
 * with a header, a parser for comma-separated values with semicolon parameters, and an ISO-8601
 * duration parser that packs results into a tagged Long, along with layout, accessibility, window
 * and scheduling calculations. The Parcel writers rely on beginParcelHeader and finishParcelHeader
 * being called as a pair around the payload, and the duration code relies on packNanos and
 * packMillisOverflow agreeing on the meaning of the low bit. The only mutable file-level state is
 * the cached info icon.
 */
package app.ui.screens2

import activityresult.ResultContract
import alerts.Alerts
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import backup.BackupMenuContent
import backup.BackupMessageEffect
import backup.BackupSingletons
import backup.BackupState
import backup.BackupTopBar
import backup.BackupViewModel
import backup.DotDrawer
import backup.RestartAppEffect
import backupui.BackupBody
import buttons.ButtonContent
import callbacks.StateToggle
import categories.ReorderEffect
import app.category.Category
import categorylist.CategoryItem
import categorylist.CategoryListContent
import categorylist.InitialItemsProvider
import categorylist.MoveHandler
import common.IndexedContentType
import currency.Currency
import currency.CurrencyFormat
import currencyformat.CurrencyFormatDialogContent
import dialogs.Dialogs
import domain.Transaction
import entities.TransactionEntity
import formatting.Formatters
import helpers.Helpers
import keys.KeySelector
import lazyitems.IndexedKey
import loading.Loading
import misc.Producer
import model.AppTheme
import pickers.Pickers
import reorder.ListMove
import resources.Strings
import settings.ConversionEffect
import settings.CurrencyConversion
import settings.Extras
import settings.MainCurrencyChangeAction
import settings.MessageEffect
import settings.SettingsBody
import settings.SettingsSingletons
import settings.SettingsState
import settings.SettingsTopBar
import settings.SettingsViewModel
import settings.SnackbarEffect
import settings.SnackbarHostSlot
import settings.StateReset
import settings.StateSetter
import settings.ThemeIndexSelection
import theme.AppColors
import theme.AppLocals
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToLong

/**
 * Stays null until infoIcon has built the icon once; after that it holds the built value for later
 * reads.
 */
private var cachedInfoIcon: A0.g_2? = null

val infoIcon: A0.g_2
    get() {
        // Later reads return the stored icon instead of rebuilding the path.
        cachedInfoIcon?.let { return it }
        val builder = A0.f_2("Rounded.Info", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
        val fill = app.colorspace.T(u0.u_2.b)
        val path = A0.H_2.e(12f, 2f)
        path.d(6.48f, 2f, 2f, 6.48f, 2f, 12f)
        path.l(4.48f, 10f, 10f, 10f)
        path.l(10f, -4.48f, 10f, -10f)
        path.k(17.52f, 2f, 12f, 2f)
        path.c()
        path.j(12f, 17f)
        path.e(-0.55f, 0f, -1f, -0.45f, -1f, -1f)
        path.n(-4f)
        path.e(0f, -0.55f, 0.45f, -1f, 1f, -1f)
        path.l(1f, 0.45f, 1f, 1f)
        path.n(4f)
        path.e(0f, 0.55f, -0.45f, 1f, -1f, 1f)
        path.c()
        path.j(13f, 9f)
        path.g(-2f)
        path.h(11f, 7f)
        path.g(2f)
        path.n(2f)
        path.c()
        // The icon is built from the finished path and only then stored, so if building throws,
        // the cache stays null and the next read tries again.
        A0.f_2.a(builder, path.a, fill)
        val icon = builder.b()
        cachedInfoIcon = icon
        return icon
    }

/**
 * Keeps the largest line width of the layout. A layout with zero lines has no maximum, so the
 * function throws NoSuchElementException instead of returning 0.
 */
fun maxLineWidth(layout: StaticLayout): Float {
    val lines = (0 until layout.lineCount).iterator()
    if (!lines.hasNext()) {
        throw NoSuchElementException()
    }
    var max = layout.getLineWidth(lines.nextInt())
    while (lines.hasNext()) {
        max = max(max, layout.getLineWidth(lines.nextInt()))
    }
    return max
}

fun draggableHandle(
    scope: Va.y_2,
    modifier: n0.q_2,
    enabled: Boolean = true,
    onDragStarted: (Any?) -> Unit,
    onDragStopped: () -> Unit
): n0.q_2 = n0.a_2.b(modifier, Va.w_2(scope, enabled, null, onDragStarted, onDragStopped, 1))

/**
 * Turns an element count into a capacity. Negative values pass through unchanged and 0 to 2 become
 * n + 1. Below 2^30 the result is n / 0.75 + 1 truncated, so 12 gives 17 and 12 stays under three
 * quarters of it. From 2^30 up the result saturates at Int.MAX_VALUE.
 */
internal fun growCapacity(n: Int): Int {
    return when {
        n < 0 -> n
        n < 3 -> n + 1
        n < (1 shl 30) -> (n / 0.75f + 1).toInt()
        else -> Int.MAX_VALUE
    }
}

/**
 * Collections.singletonMap returns an immutable map with exactly one entry, and it accepts a null
 * key or value as given.
 */
internal fun <K, V> toMap(pair: Pair<K, V>): Map<K, V> = java.util.Collections.singletonMap(pair.first, pair.second)

/** Parses a header value list such as `a; x=1, b; y="z"` into values with their parameters. */
fun parseParameterList(s: String?): List<t6.i_2> {
    // Stays the empty list for null or empty input. Any other input produces at least one item,
    // because reaching the end of the string closes the current item; a whitespace-only string
    // gives one item whose value is empty.
    var result: List<t6.i_2> = emptyList()
    if (s != null) {
        // The lazy holder has no locking and allocates the ArrayList only when the first item is
        // added; isInitialized at the end tells the no-item case apart.
        val items = lazy(LazyThreadSafetyMode.NONE) { ArrayList<t6.i_2>() }
        var start = 0
        // Each pass parses one comma-separated item starting at start and leaves position just
        // past that item's comma, or at the end of the string. For a; x=1, b; y="z" the first pass
        // stops after the comma at index 6 with item a and parameter x=1. The second pass reaches
        // the end with item b and parameter y=z.
        while (start <= s.lastIndex) {
            // Parameters are also created lazily, so an item without an accepted parameter gets
            // emptyList instead of a new list.
            val parameters = lazy(LazyThreadSafetyMode.NONE) { ArrayList<t6.j>() }
            // Set at the item's first semicolon, so the item value ends there and parameter text
            // never enters it. While it is null the value runs to the comma or to the end.
            var valueEnd: Int? = null
            var position = start
            item@ while (true) {
                // The end of input closes the item the same way a comma does but leaves position
                // past the last index, which then ends the outer loop.
                if (position > s.lastIndex) {
                    items.value.add(
                        t6.i_2(
                            trimSubstring(s, start, valueEnd ?: position),
                            if (parameters.isInitialized()) parameters.value else emptyList()
                        )
                    )
                    break@item
                }
                when (s[position]) {
                    ',' -> {
                        items.value.add(
                            t6.i_2(
                                trimSubstring(s, start, valueEnd ?: position),
                                if (parameters.isInitialized()) parameters.value else emptyList()
                            )
                        )
                        position++
                        break@item
                    }
                    ';' -> {
                        // Only the first semicolon fixes where the value ends; later semicolons in
                        // the same item start further parameters.
                        if (valueEnd == null) {
                            valueEnd = position
                        }
                        position++
                        var paramEnd = position
                        while (true) {
                            if (paramEnd > s.lastIndex) {
                                // A name that runs to the end of input without '=' is stored with
                                // an empty value.
                                parameters.addParsedParameter(s, position, paramEnd, "")
                                break
                            }
                            val current = s[paramEnd]
                            if (current == ',' || current == ';') {
                                // A name stopped by ',' or ';' is stored with an empty value, and
                                // position is later moved onto that delimiter so the outer when
                                // handles it next.
                                parameters.addParsedParameter(s, position, paramEnd, "")
                                break
                            }
                            if (current != '=') {
                                paramEnd++
                                continue
                            }
                            val valueStart = paramEnd + 1
                            val nextPosition: Int
                            val value: String
                            // An '=' as the very last character gives an empty value and leaves
                            // position at the end of the string.
                            if (s.length == valueStart) {
                                nextPosition = valueStart
                                value = ""
                            } else if (s[valueStart] != '"') {
                                // An unquoted value runs to the next ',' or ';' or to the end and
                                // is then trimmed; in x= 1 ;y the value is 1 and the next scan
                                // starts on the semicolon.
                                var plainEnd = valueStart
                                while (plainEnd <= s.lastIndex && s[plainEnd] != ',' && s[plainEnd] != ';') {
                                    plainEnd++
                                }
                                nextPosition = plainEnd
                                value = trimSubstring(s, valueStart, plainEnd)
                            } else {
                                // A quoted value is read from just after the opening quote at
                                // paramEnd + 1. A quote counts as closing only when optional
                                // spaces and then ';' or the end of input follow it; any other
                                // quote character is copied into the value.
                                var index = paramEnd + 2
                                val builder = StringBuilder()
                                var closedAt = -1
                                while (index <= s.lastIndex) {
                                    val quotedChar = s[index]
                                    if (quotedChar == '"') {
                                        var after = index + 1
                                        while (after < s.length && s[after] == ' ') {
                                            after++
                                        }
                                        if (after == s.length || s[after] == ';') {
                                            closedAt = index + 1
                                            break
                                        }
                                    }
                                    // A backslash copies the next character literally and skips
                                    // both, but only while index is below lastIndex - 2. Closer to
                                    // the end, the backslash itself is copied.
                                    if (quotedChar == '\\' && index < s.lastIndex - 2) {
                                        builder.append(s[index + 1])
                                        index += 2
                                        continue
                                    }
                                    builder.append(quotedChar)
                                    index++
                                }
                                // closedAt points one past the closing quote, so parsing resumes
                                // right after it. Without a closing quote, position moves to the
                                // end of the string and the value keeps its opening quote.
                                if (closedAt >= 0) {
                                    nextPosition = closedAt
                                    value = builder.toString()
                                } else {
                                    // Unterminated quote: keep the opening quote in the value
                                    nextPosition = index
                                    value = "\"" + builder.toString()
                                }
                            }
                            // The pair is stored under the trimmed name. addParsedParameter drops
                            // the pair when that name is empty, as in a; =1.
                            parameters.addParsedParameter(s, position, paramEnd, value)
                            position = nextPosition
                            // Parsing of the item continues from the character after the value;
                            // for unquoted values that character is the ',' or ';' that ended it.
                            continue@item
                        }
                        // Reached only after a name without '=', with position now on the ',' or
                        // ';' that stopped the scan, or past the end.
                        position = paramEnd
                    }
                    else -> position++
                }
            }
            // The next item starts where this one stopped, just past its comma.
            start = position
        }
        if (items.isInitialized()) {
            result = items.value
        }
    }
    return result
}

fun Lazy<ArrayList<t6.j>>.addParsedParameter(
    s: String,
    start: Int,
    end: Int,
    value: String
) {
    // The caller passes raw slice bounds and the name is trimmed here. A blank name, as in a;;b,
    // is discarded instead of stored.
    val key = trimSubstring(s, start, end)
    if (key.isEmpty()) {
        return
    }
    // Reading this.value creates the parameter list the first time a pair is accepted.
    value.let { this.value.add(t6.j(key, it)) }
}

/** Parses a long; overlong all-digit strings saturate to Long.MIN_VALUE or Long.MAX_VALUE. */
fun parseSignedLong(s: String): Long {
    // One leading sign is left out of the length count, so +12 and -12 both count as two digits.
    val start = if (s.isNotEmpty() && s[0] in "+-") 1 else 0
    // Saturation applies only beyond 16 digits. If any character after the sign is not a digit,
    // the text goes to toLong, which throws NumberFormatException for malformed input. An
    // all-digit string of 17 or more digits returns Long.MIN_VALUE with a leading '-' and
    // Long.MAX_VALUE otherwise, whatever its magnitude, so 10000000000000000 gives Long.MAX_VALUE.
    if (s.length - start > 16) {
        if ((start..s.lastIndex).any { s[it] !in '0'..'9' }) return s.removePrefix("+").toLong()
        return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
    }
    // Short input goes straight to toLong after a '+' is removed; an empty string throws
    // NumberFormatException here.
    return s.removePrefix("+").toLong()
}

/**
 * Returns a launcher held by the composition. The registry owner comes from the composition, or
 * failing that from the Context chain. The callback handed to b0.d_2.e is rebuilt whenever its
 * inputs are flagged, while the holder and the launcher are created only when their slots are
 * empty.
 */
fun rememberLauncherForActivityResult(
    contract: ResultContract,
    onResult: (Any?) -> Unit,
    composer: b0.o_2
): d.h_2 {
    composer.R(-1408504823)
    b0.d_2.S(contract, composer)
    val currentOnResult = b0.d_2.S(onResult, composer)
    val key = ba.a_2.t(arrayOf<Any>(), null, null, d.b_2.b, composer, 3072, 6) as String
    composer.R(1418020823)
    // The Context chain is searched only when the composition lookup returns null.
    var registryOwner = composer.k(d.f_2.a) as f.h_2?
    if (registryOwner == null) {
        var context: Context? = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        // Walks outward through ContextWrapper.baseContext until it finds a context that is also
        // f.h_2. Reaching a context that is not a ContextWrapper ends the walk with null, and the
        // IllegalStateException below follows.
        while (true) {
            if (context !is ContextWrapper) {
                context = null
                break
            }
            if (context is f.h_2) {
                break
            }
            context = context.baseContext
        }
        registryOwner = context as f.h_2?
    }
    composer.p(false)
    if (registryOwner == null) {
        throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    }
    val registry = registryOwner.f()
    composer.R(-1672765924)
    // This pattern recurs throughout the file. A value is built only when composer.G yields the
    // b0.k.a marker, or when an explicit invalid flag is set, and the new value is then passed to
    // composer.a0. Otherwise the object from composer.G is cast and used as is.
    var cachedHolder = composer.G()
    val empty = b0.k.a
    if (cachedHolder === empty) {
        cachedHolder = d.a_2()
        composer.a0(cachedHolder)
    }
    val holder = cachedHolder as d.a_2
    composer.p(false)
    composer.R(-1672765850)
    var cachedLauncher = composer.G()
    if (cachedLauncher === empty) {
        cachedLauncher = d.h_2(holder)
        composer.a0(cachedLauncher)
    }
    val launcher = cachedLauncher as d.h_2
    composer.p(false)
    composer.R(-1672765582)
    // The effect callback is rebuilt when composer.f flags the holder, registry, key, contract or
    // the current-callback wrapper. The holder and launcher above have no such flags.
    val invalid = composer.f(holder) or composer.f(registry) or composer.f(key) or composer.f(contract) or
        composer.f(currentOnResult)
    var effect = composer.G()
    if (invalid || effect === empty) {
        effect = K.K0_2(holder, registry, key, contract, currentOnResult, 3)
        composer.a0(effect)
    }
    composer.p(false)
    b0.d_2.e(registry, key, contract, effect as (Any?) -> Any?, composer)
    composer.p(false)
    return launcher
}

/**
 * Gives info a one-cell position for node among those children of its parent that carry a T0.t_2.A
 * entry: in one row when allWithinThreshold returns true, in one column otherwise. It returns
 * without touching info when there is no parent, when the parent lacks T0.t_2.e, when the parent's
 * T0.b_2 has a negative a or b, or when node lacks T0.t_2.A.
 */
fun setCollectionItemInfo(info: K1.e_2, node: T0.q_2) {
    // A node that holds a T0.t_2.g entry makes the function throw ClassCastException before any
    // other check.
    if (node.i().a.get(T0.t_2.g) != null) {
        throw ClassCastException()
    }
    val parent = node.j() ?: return
    if (parent.i().a.get(T0.t_2.e) == null) {
        return
    }
    val collectionInfo = parent.i().a.get(T0.t_2.f) as T0.b_2?
    if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
        return
    }
    if (!node.i().a.containsKey(T0.t_2.A)) {
        return
    }
    // currentIndex counts the qualifying siblings whose c.t() is smaller than node's. With
    // siblings at 3, 5 and 8 and node at 5 the index is 1; node itself is in the list, since it
    // carries T0.t_2.A too.
    val selectableSiblings = ArrayList<T0.q_2>()
    val children = T0.q_2.h(parent, true, 4)
    var currentIndex = 0
    for (i in 0 until children.size) {
        val child = children[i] as T0.q_2
        if (child.i().a.containsKey(T0.t_2.A)) {
            selectableSiblings.add(child)
            if (child.c.t() < node.c.t()) {
                currentIndex++
            }
        }
    }
    if (selectableSiblings.isNotEmpty()) {
        val horizontal = allWithinThreshold(selectableSiblings)
        // In the horizontal case the node sits in row 0 at column currentIndex; otherwise it sits
        // in column 0 at row currentIndex. Each cell spans one row and one column.
        val rowIndex = if (horizontal) 0 else currentIndex
        val columnIndex = if (horizontal) currentIndex else 0
        // A T0.t_2.A entry with a null value counts as false.
        val selected = node.i().a.get(T0.t_2.A) ?: false
        info.j(w3.j.u(selected as Boolean, rowIndex, 1, columnIndex, 1))
    }
}

/**
 * Chooses by SDK level. Level 35 and up and levels 30 to 34 each call a different A1.b_2 function;
 * older releases edit the decor view's systemUiVisibility directly.
 */
fun setLightSystemBars(window: Window, isLight: Boolean) {
    if (Build.VERSION.SDK_INT >= 35) {
        A1.b_2.i(window, isLight)
    } else if (Build.VERSION.SDK_INT >= 30) {
        A1.b_2.h(window, isLight)
    } else {
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Only the three layout flags change and all other systemUiVisibility bits are kept:
        // isLight clears them, false sets them.
        decor.systemUiVisibility = if (isLight)
            flags and layoutFlags.inv()
        else
            flags or layoutFlags
    }
}

/**
 * Uses StaticLayout.Builder with font padding included and a spacing multiplier of 1f, so
 * lineSpacingExtra is added in pixels to each line. Ellipsizing uses the same width as wrapping,
 * and the defaults mean unlimited lines, no ellipsis and normal alignment.
 */
fun buildStaticLayout(
    source: CharSequence,
    paint: TextPaint,
    width: Int,
    maxLines: Int = Int.MAX_VALUE,
    lineSpacingExtra: Float = 0f,
    ellipsize: TextUtils.TruncateAt? = null,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
): StaticLayout = StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
    .setAlignment(alignment)
    .setLineSpacing(lineSpacingExtra, 1f)
    .setIncludePad(true)
    .setEllipsize(ellipsize)
    .setEllipsizedWidth(width)
    .setMaxLines(maxLines)
    .build()

/**
 * Cuts first and trims afterwards, so the indices refer to the untrimmed string; substring throws
 * IndexOutOfBoundsException for bounds that are out of range or reversed.
 */
fun trimSubstring(s: String, startIndex: Int, endIndex: Int) = s.substring(startIndex, endIndex).trim()

/**
 * The fields are passed by position, so this order must match the parameter order of the
 * Transaction constructor.
 */
fun TransactionEntity.toDomain(): Transaction =
    Transaction(accountId, id, type, day, month, year, interval, name, note, amount)

/**
 * For units up to and including SECONDS, the ha.a_2.n result goes straight into packNanos without
 * the range test. Larger units take the Long path, which tests the range first.
 */
fun Int.toDurationInt(unit: g7.c_2): Long = if (unit <= g7.c_2.SECONDS) {
    packNanos(ha.a_2.n(toLong(), unit, g7.c_2.NANOSECONDS))
} else {
    toLong().toDurationLong(unit)
}

/**
 * Produces a tagged Long. Inside the range, the ha.a_2.n result into NANOSECONDS is packed with
 * low bit 0. Outside it, the MILLISECONDS result is clamped to plus or minus 4611686018427387903,
 * which is 2^62 - 1, and packed with low bit 1, so doubling it still fits in a Long.
 */
fun Long.toDurationLong(unit: g7.c_2): Long {
    // The bound 4611686018426999999 is taken through ha.a_2.n from NANOSECONDS into the caller's
    // unit, so the comparison below is made in that unit.
    val range = ha.a_2.n(4611686018426999999L, g7.c_2.NANOSECONDS, unit)
    return if (this in -range..range) {
        packNanos(ha.a_2.n(this, unit, g7.c_2.NANOSECONDS))
    } else {
        packMillisOverflow(
            ha.a_2.m(this, unit, g7.c_2.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }
}

/**
 * Writes nothing for null. A value gets a header with content size 4, followed by 1 for true or 0
 * for false.
 */
fun writeBoolean(
    dest: Parcel,
    parcelIndex: Int,
    value: Boolean?
) {
    if (value == null) return
    writeParcelHeader(dest, parcelIndex, 4)
    dest.writeInt(if (value) 1 else 0)
}

/**
 * For a null bundle, ignoreNull set to true writes a header with size 0, and false writes nothing.
 * A bundle is framed by beginParcelHeader and finishParcelHeader, so its byte length is filled in
 * after it is written.
 */
fun writeBundle(
    dest: Parcel,
    parcelIndex: Int,
    bundle: Bundle?,
    ignoreNull: Boolean
) {
    if (bundle == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
        return
    }

    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeBundle(bundle)
    finishParcelHeader(startIndex, dest)
}

/**
 * Same null rule as writeBundle. Parcel.writeByteArray stores its own element count inside the
 * frame, and the frame length covers it.
 */
fun writeByteArray(
    dest: Parcel,
    parcelIndex: Int,
    bytes: ByteArray?,
    ignoreNull: Boolean
) {
    if (bytes == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
        return
    }
    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeByteArray(bytes)
    finishParcelHeader(startIndex, dest)
}

/**
 * A null value leaves the parcel untouched. A value takes 8 bytes of content after its one-int
 * header.
 */
fun writeDouble(
    dest: Parcel,
    parcelIndex: Int,
    value: Double?
) {
    if (value == null) return
    writeParcelHeader(dest, parcelIndex, 8)
    dest.writeDouble(value)
}

/**
 * A null binder writes nothing, and there is no ignoreNull flag for a size-0 header. A binder is
 * written with writeStrongBinder inside a frame whose length is filled in afterwards.
 */
fun writeIBinder(
    dest: Parcel,
    parcelIndex: Int,
    binder: IBinder?
) {
    if (binder == null) return
    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeStrongBinder(binder)
    finishParcelHeader(startIndex, dest)
}

/**
 * Follows the writeBundle null rule, with Parcel.writeIntArray producing the framed payload.
 */
fun writeIntArray(
    dest: Parcel,
    parcelIndex: Int,
    values: IntArray?,
    ignoreNull: Boolean
) {
    if (values == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
        return
    }

    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeIntArray(values)
    finishParcelHeader(startIndex, dest)
}

/**
 * A fixed size of 4 goes straight into the header, so no back-patching is needed, unlike the
 * framed writers.
 */
fun writeInt(
    dest: Parcel,
    parcelIndex: Int,
    value: Int?
) {
    if (value == null) return
    writeParcelHeader(dest, parcelIndex, 4)
    dest.writeInt(value)
}

/**
 * Like writeInt, but with a declared size of 8 for the Long that follows.
 */
fun writeLong(
    dest: Parcel,
    parcelIndex: Int,
    value: Long?
) {
    if (value == null) return
    writeParcelHeader(dest, parcelIndex, 8)
    dest.writeLong(value)
}

/**
 * The parcelable writes itself with the given flags between beginParcelHeader and
 * finishParcelHeader, so the recorded length covers whatever writeToParcel produced.
 */
fun writeParcelable(
    dest: Parcel,
    parcelIndex: Int,
    parcelable: Parcelable?,
    flags: Int,
    ignoreNull: Boolean
) {
    if (parcelable == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
    } else {
        val startIndex = beginParcelHeader(parcelIndex, dest)
        parcelable.writeToParcel(dest, flags)
        finishParcelHeader(startIndex, dest)
    }
}

/**
 * Null handling matches writeBundle; a string is written with Parcel.writeString inside a frame.
 */
fun writeString(
    dest: Parcel,
    parcelIndex: Int,
    value: String?,
    ignoreNull: Boolean
) {
    if (value == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
        return
    }
    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeString(value)
    finishParcelHeader(startIndex, dest)
}

/**
 * Shows a single-choice dialog that lists the AppTheme entries by name with theme preselected, and
 * passes ThemeIndexSelection as the index callback.
 */
fun ThemeSelectionDialog(
    theme: AppTheme,
    onThemeSelected: (AppTheme) -> Unit,
    onDismiss: () -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-2142700238)
    // Each parameter owns a three-bit slot starting at bit 1: theme uses bits 1 to 3,
    // onThemeSelected bits 4 to 6 and onDismiss bits 7 to 9. A slot the caller left at zero is
    // filled here: with the higher value (4, 32 or 256) when composer.f or composer.h returns
    // true, and with the lower value (2, 16 or 128) otherwise.
    var dirty = if ((changed and 6) == 0) (if (composer.f(theme)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onThemeSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 256 else 128)
    }
    // 0x93 selects bit 0 and the lower bit of each slot, and 146 is 0x92. The body is therefore
    // skipped only when bit 0 is clear, each slot holds its lower value and composer.x() is true.
    // The re-entry lambda below passes changed or 1, which sets bit 0, so it never skips.
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
    } else {
        val themes = AppTheme.entries
        val title = Strings.stringResource(2131886729, composer)
        composer.Q(-140886794)
        val themeNames = themes.map { Strings.themeName(it, composer) }
        composer.p(false)
        // indexOf returns -1 when theme is not among the entries.
        val selectedIndex = themes.indexOf(theme)
        composer.Q(-140882890)
        // (dirty and 0x70) == 32 is the higher value of the onThemeSelected slot, so the index
        // callback is rebuilt when that slot holds it or when composer.h flags the entries list.
        val invalid = ((dirty and 0x70) == 32) or composer.h(themes)
        var onIndexSelected = composer.G()
        if (invalid || onIndexSelected === b0.k.a) {
            onIndexSelected = ThemeIndexSelection(themes, onThemeSelected)
            composer.a0(onIndexSelected)
        }
        composer.p(false)
        // (dirty shl 9) and 0x70000 moves the onDismiss slot from bits 7 to 9 to bits 16 to 18.
        // That is the sixth argument slot of SingleChoiceDialog, where onDismiss is passed.
        Dialogs.SingleChoiceDialog(
            null, title, themeNames, selectedIndex, onIndexSelected as (Any?) -> Unit, onDismiss, composer,
            (dirty shl 9) and 0x70000
        )
    }
    // The lambda stored through composer.r() calls this function again with the same arguments and
    // with bit 0 of changed set.
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        ThemeSelectionDialog(theme, onThemeSelected, onDismiss, cmp, changed or 1)
    }
}

/**
 * Writes nothing for null. A list is written with Parcel.writeStringList inside a frame whose
 * length is filled in afterwards.
 */
fun writeStringList(
    dest: Parcel,
    parcelIndex: Int,
    values: List<String>?
) {
    if (values == null) return
    val startIndex = beginParcelHeader(parcelIndex, dest)
    dest.writeStringList(values)
    finishParcelHeader(startIndex, dest)
}

/**
 * The slots do not follow the parameter order: modifier uses bits 1 to 3, isLoading bits 4 to 6
 * and onClick bits 7 to 9. The third argument to Y.W2_2.b is !isLoading, and ButtonContent
 * receives isLoading as well.
 */
fun LoadingButton(changed: Int, onClick: () -> Unit, composer: b0.o_2, modifier: n0.q_2, isLoading: Boolean) {
    composer.S(-93591105)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(isLoading)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
    } else {
        // ((dirty shr 6) and 0xe) moves onClick's slot down to bits 1 to 3, and ((dirty shl 3) and
        // 0x70) moves modifier's slot up to bits 4 to 6, matching the first two arguments of
        // Y.W2_2.b.
        Y.W2_2.b(
            onClick, modifier, !isLoading, null, null, null, null, null, null,
            j0.b_2.c(478482383, ButtonContent(5, isLoading), composer), composer,
            ((dirty shr 6) and 0xe) or 0x30000000 or ((dirty shl 3) and 0x70), 504
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        LoadingButton(changed or 1, onClick, cmp, modifier, isLoading)
    }
}

/**
 * Writes the element count and then, for each element, either 0 for null or a byte length followed
 * by the element's own bytes.
 */
fun writeParcelArray(
    dest: Parcel,
    parcelIndex: Int,
    values: Array<Parcelable?>?,
    parcelableFlags: Int
) {
    if (values == null) return
    val startIndex = beginParcelHeader(parcelIndex, dest)
    val length = values.size
    dest.writeInt(length)
    for (i in 0 until length) {
        val element = values[i]
        if (element != null) {
            // The 1 written here is a placeholder. After writeToParcel, the code seeks back to
            // lenPreWritePos, overwrites the placeholder with the number of bytes the element
            // wrote, and jumps forward to the end again; an element that writes 12 bytes ends up
            // with 12 in front of it.
            val lenPreWritePos = dest.dataPosition()
            dest.writeInt(1)
            val lenWritePos = dest.dataPosition()
            element.writeToParcel(dest, parcelableFlags)
            val lenPostWritePos = dest.dataPosition()
            val dataLen = lenPostWritePos - lenWritePos
            dest.setDataPosition(lenPreWritePos)
            dest.writeInt(dataLen)
            dest.setDataPosition(lenPostWritePos)
        } else {
            dest.writeInt(0)
        }
    }
    finishParcelHeader(startIndex, dest)
}

/**
 * Lays out the backup screen for a Loaded state. It owns a snackbar host state and three boolean
 * states that decide whether the backup, restore and delete-account confirmations are shown. Each
 * confirmation calls its matching callback on confirm and receives a StateToggle over its own
 * boolean as dismiss. The top bar receives showDeleteDialog and the body receives showBackupDialog
 * and showRestoreDialog; these are the only other places those states go.
 */
fun BackupScreen(
    state: BackupState.Loaded,
    onNavigateBack: () -> Unit,
    onSignOut: () -> Unit,
    onBackup: () -> Unit,
    onUpdateSettings: (BackupState.Loaded.BackupSettings) -> Unit,
    onRestore: () -> Unit,
    onDeleteAccount: () -> Unit,
    onMessageShown: () -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-314590348)
    // There are eight three-bit slots from bit 1: state, onNavigateBack, onSignOut, onBackup,
    // onUpdateSettings, onRestore, onDeleteAccount and onMessageShown.
    var dirty = if ((changed and 6) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onNavigateBack)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onSignOut)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onBackup)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onUpdateSettings)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.h(onRestore)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.h(onDeleteAccount)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.h(onMessageShown)) 8388608 else 4194304)
    }
    // 0x492493 selects bit 0 and the lower bit of all eight slots, and 4793490 is that mask
    // without bit 0.
    if ((dirty and 0x492493) == 4793490 && composer.x()) {
        composer.K()
    } else {
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.Q(-523236590)
        var cachedSnackbar = composer.G()
        val empty = b0.k.a
        if (cachedSnackbar === empty) {
            cachedSnackbar = Y.X4_2()
            composer.a0(cachedSnackbar)
        }
        val snackbarHostState = cachedSnackbar as Y.X4_2
        composer.p(false)
        composer.Q(-523234280)
        // The message effect is rebuilt when the state slot holds 4, when composer.h flags the
        // context, or when the onMessageShown slot (bits 22 to 24) holds its higher value 8388608.
        val invalid = ((dirty and 0xe) == 4) or composer.h(context) or ((dirty and 0x1c00000) == 8388608)
        var messageEffect = composer.G()
        if (invalid || messageEffect === empty) {
            messageEffect = BackupMessageEffect(state, snackbarHostState, context, onMessageShown, null)
            composer.a0(messageEffect)
        }
        composer.p(false)
        b0.d_2.g(messageEffect as suspend t7.c_2.() -> Unit, composer, state.message)
        composer.Q(-523226508)
        var cachedBackupDialog = composer.G()
        val policy = b0.Q_2.f
        if (cachedBackupDialog === empty) {
            cachedBackupDialog = b0.d_2.O(false, policy)
            composer.a0(cachedBackupDialog)
        }
        val showBackupDialog = cachedBackupDialog as b0.X_2
        if (o2.u_2.k(composer, false, -523224761, showBackupDialog) as Boolean) {
            val message = Strings.stringResource(2131886169, composer)
            val confirmLabel = Strings.stringResource(2131886247, composer)
            val icon = BackupSingletons.backupDialogIcon
            val text = BackupSingletons.backupDialogText
            composer.Q(-523210642)
            var dismiss = composer.G()
            if (dismiss === empty) {
                dismiss = StateToggle(showBackupDialog, 17)
                composer.a0(dismiss)
            }
            composer.p(false)
            // ((dirty shl 9) and 0x380000) moves onBackup's slot from bits 10 to 12 to bits 19 to
            // 21. That is the slot of ConfirmationDialog's seventh argument, where onBackup is
            // passed.
            Alerts.ConfirmationDialog(
                null, icon, text, message, 0L, confirmLabel, onBackup, dismiss as () -> Unit, composer,
                ((dirty shl 9) and 0x380000) or 0xc001b0, 17
            )
        }
        var cachedRestoreDialog = A0.H_2.h(-523206412, composer, false)
        if (cachedRestoreDialog === empty) {
            cachedRestoreDialog = b0.d_2.O(false, policy)
            composer.a0(cachedRestoreDialog)
        }
        val showRestoreDialog = cachedRestoreDialog as b0.X_2
        if (o2.u_2.k(composer, false, -523204648, showRestoreDialog) as Boolean) {
            val message = Strings.stringResource(2131886330, composer)
            val confirmLabel = Strings.stringResource(2131886247, composer)
            val icon = BackupSingletons.restoreDialogIcon
            val text = BackupSingletons.restoreDialogText
            composer.Q(-523190157)
            var dismiss = composer.G()
            if (dismiss === empty) {
                dismiss = StateToggle(showRestoreDialog, 18)
                composer.a0(dismiss)
            }
            composer.p(false)
            // onRestore's slot, bits 16 to 18, needs only a shift by 3 to reach bits 19 to 21.
            Alerts.ConfirmationDialog(
                null, icon, text, message, 0L, confirmLabel, onRestore, dismiss as () -> Unit, composer,
                ((dirty shl 3) and 0x380000) or 0xc001b0, 17
            )
        }
        var cachedDeleteDialog = A0.H_2.h(-523185644, composer, false)
        if (cachedDeleteDialog === empty) {
            cachedDeleteDialog = b0.d_2.O(false, policy)
            composer.a0(cachedDeleteDialog)
        }
        val showDeleteDialog = cachedDeleteDialog as b0.X_2
        if (o2.u_2.k(composer, false, -523183763, showDeleteDialog) as Boolean) {
            val message = Strings.stringResource(2131886397, composer)
            val errorColor = (composer.k(Y.H0_2.a) as Y.F0_2).w
            val confirmLabel = Strings.stringResource(2131886247, composer)
            val icon = BackupSingletons.deleteDialogIcon
            val text = BackupSingletons.deleteDialogText
            composer.Q(-523165707)
            var dismiss = composer.G()
            if (dismiss === empty) {
                dismiss = StateToggle(showDeleteDialog, 19)
                composer.a0(dismiss)
            }
            composer.p(false)
            // onDeleteAccount already occupies bits 19 to 21, so its slot is masked in place. This
            // dialog also passes errorColor where the other two pass 0L, and it ends with 1
            // instead of 17.
            Alerts.ConfirmationDialog(
                null, icon, text, message, errorColor, confirmLabel, onDeleteAccount, dismiss as () -> Unit,
                composer, (dirty and 0x380000) or 0xc001b0, 1
            )
        }
        composer.p(false)
        Y.h4_2.a(
            null,
            j0.b_2.c(1494668848, BackupTopBar(state, onNavigateBack, onSignOut, showDeleteDialog, 0), composer),
            null,
            j0.b_2.c(1981742574, SnackbarHostSlot(snackbarHostState, 3), composer),
            null, 0, 0L, 0L, null,
            j0.b_2.c(
                -1554344955,
                BackupBody(state, onUpdateSettings, showBackupDialog, context, showRestoreDialog, 4),
                composer
            ),
            composer, 805309488, 501
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        BackupScreen(
            state, onNavigateBack, onSignOut, onBackup, onUpdateSettings, onRestore, onDeleteAccount,
            onMessageShown, cmp, changed or 1
        )
    }
}

/**
 * Uses the same per-element framing as writeParcelArray, except that elements are written with
 * flags 0 and a null list can still produce a size-0 header when ignoreNull is true.
 */
fun writeParcelList(
    dest: Parcel,
    parcelIndex: Int,
    values: List<Parcelable?>?,
    ignoreNull: Boolean
) {
    if (values == null) {
        if (ignoreNull) {
            writeParcelHeader(dest, parcelIndex, 0)
        }
        return
    }
    val startIndex = beginParcelHeader(parcelIndex, dest)
    val length = values.size
    dest.writeInt(length)
    for (i in 0 until length) {
        val element = values[i]
        if (element != null) {
            val lenPreWritePos = dest.dataPosition()
            dest.writeInt(1)
            val lenWritePos = dest.dataPosition()
            element.writeToParcel(dest, 0)
            val lenPostWritePos = dest.dataPosition()
            val dataLen = lenPostWritePos - lenWritePos
            dest.setDataPosition(lenPreWritePos)
            dest.writeInt(dataLen)
            dest.setDataPosition(lenPostWritePos)
        } else {
            dest.writeInt(0)
        }
    }
    finishParcelHeader(startIndex, dest)
}

/**
 * Resolves a BackupViewModel when none is supplied and collects its state. It then shows
 * BackupProgressScreen for Processing, BackupScreen for Loaded and a loading screen for anything
 * else. A restart effect keyed on the current state receives the launch intent, onRestoreCompleted
 * and the collected state.
 */
fun BackupRoute(
    viewModel: BackupViewModel?,
    onNavigateBack: () -> Unit,
    onRestoreCompleted: () -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-711092965)
    // Unless the caller set the viewModel slot, it is marked 2 without asking composer, so the
    // view model never counts as flagged for the skip test.
    var dirty = if ((changed and 6) == 0) changed or 2 else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onNavigateBack)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onRestoreCompleted)) 256 else 128)
    }
    val resolvedViewModel: BackupViewModel?
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
        resolvedViewModel = viewModel
    } else {
        composer.M()
        val dirtyDefaults: Int
        // Bit 0 set in changed marks a re-entry call. Unless composer.w() returns true, the passed
        // viewModel is then used as is instead of being resolved again.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.K()
            // Clearing bits 1 to 3 drops the viewModel slot from the flags passed on below.
            dirtyDefaults = dirty and 0xe.inv()
            resolvedViewModel = viewModel
        } else {
            composer.R(-1614864554)
            // Without a ViewModelStoreOwner in the composition, this throws IllegalStateException
            // before any view model is created.
            val owner = j2.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = Extras.defaultExtras(owner)
            val koinScope = Q7.a_2.a(composer)
            val created = Helpers.resolveViewModel(
                BackupViewModel::class, owner.viewModelStore, null, extras, null, koinScope, null
            )
            composer.p(false)
            resolvedViewModel = created as BackupViewModel
            dirtyDefaults = dirty and 0xe.inv()
        }
        composer.q()
        // resolvedViewModel is also what the re-entry lambda captures, so re-entry calls receive
        // the model resolved here.
        val vm = resolvedViewModel!!
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.Q(365969580)
        var cachedIntent = composer.G()
        val empty = b0.k.a
        if (cachedIntent === empty) {
            // getLaunchIntentForPackage can return null, so restartIntent is nullable and
            // FLAG_ACTIVITY_CLEAR_TOP is added only to an intent that exists. The intent is
            // computed only while its slot is empty.
            cachedIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            composer.a0(cachedIntent)
        }
        val restartIntent = cachedIntent as Intent?
        composer.p(false)
        val state = Loading.collectAsState(vm.state, composer)
        val currentState = state.value as BackupState
        composer.Q(365977530)
        // (dirtyDefaults and 0x380) == 256 is the higher value of the onRestoreCompleted slot.
        val invalid = ((dirtyDefaults and 0x380) == 256) or
            (composer.f(state) or composer.h(context) or composer.h(restartIntent))
        var restartEffect = composer.G()
        if (invalid || restartEffect === empty) {
            restartEffect = RestartAppEffect(context, restartIntent, onRestoreCompleted, state, null)
            composer.a0(restartEffect)
        }
        composer.p(false)
        b0.d_2.g(restartEffect as suspend t7.c_2.() -> Unit, composer, currentState)
        val value = state.value as BackupState
        if (value is BackupState.Processing) {
            composer.Q(365987404)
            BackupProgressScreen(0, composer)
            composer.p(false)
        } else if (value is BackupState.Loaded) {
            composer.Q(-1539222147)
            val loaded = state.value as BackupState.Loaded
            composer.Q(365994217)
            // Each bound method reference is cached in its own slot and rebuilt only when
            // composer.h flags vm or the slot is empty.
            val signOutInvalid = composer.h(vm)
            var signOut = composer.G()
            if (signOutInvalid || signOut === empty) {
                signOut = vm::signOut
                composer.a0(signOut)
            }
            composer.p(false)
            composer.Q(365996012)
            val backupInvalid = composer.h(vm)
            var backupData = composer.G()
            if (backupInvalid || backupData === empty) {
                backupData = vm::backupData
                composer.a0(backupData)
            }
            composer.p(false)
            composer.Q(365998079)
            val settingsInvalid = composer.h(vm)
            var updateSettings = composer.G()
            if (settingsInvalid || updateSettings === empty) {
                updateSettings = vm::updateAutomaticBackupSettings
                composer.a0(updateSettings)
            }
            composer.p(false)
            composer.Q(366000589)
            val restoreInvalid = composer.h(vm)
            var restoreData = composer.G()
            if (restoreInvalid || restoreData === empty) {
                restoreData = vm::restoreData
                composer.a0(restoreData)
            }
            composer.p(false)
            composer.Q(366002607)
            val deleteInvalid = composer.h(vm)
            var deleteAccount = composer.G()
            if (deleteInvalid || deleteAccount === empty) {
                deleteAccount = vm::deleteAccount
                composer.a0(deleteAccount)
            }
            composer.p(false)
            composer.Q(366004494)
            val messageInvalid = composer.h(vm)
            var messageShown = composer.G()
            if (messageInvalid || messageShown === empty) {
                messageShown = vm::messageShown
                composer.a0(messageShown)
            }
            composer.p(false)
            // dirtyDefaults and 0x70 passes on only onNavigateBack's slot, which is bits 4 to 6 in
            // both functions. The other callbacks are the cached method references and get no
            // flags.
            BackupScreen(
                loaded,
                onNavigateBack,
                signOut as () -> Unit,
                backupData as () -> Unit,
                updateSettings as (BackupState.Loaded.BackupSettings) -> Unit,
                restoreData as () -> Unit,
                deleteAccount as () -> Unit,
                messageShown as () -> Unit,
                composer,
                dirtyDefaults and 0x70
            )
            composer.p(false)
        } else {
            composer.Q(366006566)
            Loading.LoadingScreen(null, composer, 0)
            composer.p(false)
        }
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        BackupRoute(resolvedViewModel, onNavigateBack, onRestoreCompleted, cmp, changed or 1)
    }
}

/**
 * Starts a frame whose length is not yet known. The first int carries parcelIndex in its low 16
 * bits, with 0xffff in the high half instead of a size, so parcelIndex has to fit in 16 bits. A 0
 * placeholder follows, and the returned position, just past that placeholder, marks the start of
 * the payload for finishParcelHeader.
 */
fun beginParcelHeader(
    parcelIndex: Int,
    dest: Parcel
): Int {
    val defaultParcelOverrideId = 0xffff0000.toInt()
    dest.writeInt(parcelIndex or defaultParcelOverrideId)
    dest.writeInt(0) // placeholder so we can update it later
    return dest.dataPosition()
}

/**
 * Holds an editable format state and passes it, with currency and both callbacks, to
 * CurrencyFormatDialogContent inside Y.i_2.d.
 */
fun CurrencyFormatDialog(
    modifier: n0.q_2?,
    currencyFormat: CurrencyFormat,
    currency: Currency,
    onSave: (CurrencyFormat) -> Unit,
    onDismiss: () -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-361161057)
    // changed or 6 sets both bits of the modifier slot, so modifier is not compared, and its lower
    // bit already satisfies the skip test.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(currencyFormat)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(currency)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onSave)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 16384 else 8192)
    }
    val resolvedModifier: n0.q_2?
    if ((dirty and 0x2493) == 9362 && composer.x()) {
        composer.K()
        resolvedModifier = modifier
    } else {
        // While the body runs, the modifier used is n0.n_2.a, and that value is also what the
        // re-entry lambda passes back.
        resolvedModifier = n0.n_2.a
        composer.Q(1286385821)
        var cachedFormat = composer.G()
        if (cachedFormat === b0.k.a) {
            // The state is created from currencyFormat only while the slot is empty; no flag ties
            // it to a later currencyFormat argument.
            cachedFormat = b0.d_2.O(currencyFormat, b0.Q_2.f)
            composer.a0(cachedFormat)
        }
        val formatState = cachedFormat as b0.X_2
        composer.p(false)
        // ((dirty shr 12) and 0xe) moves onDismiss from bits 13 to 15 down to bits 1 to 3,
        // matching its first-argument position, and ((dirty shl 3) and 0x70) moves the modifier
        // slot to bits 4 to 6.
        Y.i_2.d(
            onDismiss, resolvedModifier, null,
            j0.b_2.c(1101201189, CurrencyFormatDialogContent(currency, formatState, onDismiss, onSave, 1), composer),
            composer, ((dirty shr 12) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70), 4
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        CurrencyFormatDialog(resolvedModifier, currencyFormat, currency, onSave, onDismiss, cmp, changed or 1)
    }
}

/**
 * Closes a frame opened by beginParcelHeader. It seeks back 4 bytes to the placeholder, writes the
 * number of payload bytes and returns to the end; with headerPosition 8 and the end at 28, the
 * placeholder becomes 20.
 */
fun finishParcelHeader(headerPosition: Int, dest: Parcel) {
    val endPosition = dest.dataPosition()
    dest.setDataPosition(headerPosition - 4) // header position is one after the placeholder
    dest.writeInt(endPosition - headerPosition)
    dest.setDataPosition(endPosition)
}

/**
 * Draws one dot from two u.J_2 values. scale feeds one DotDrawer block and color another, and each
 * block is rebuilt only when its own slot holds the higher value or its cache slot is empty.
 */
fun AnimatedDot(modifier: n0.q_2?, color: u.J_2, scale: u.J_2, composer: b0.o_2, changed: Int) {
    composer.S(638429100)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(color)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(scale)) 256 else 128)
    }
    val resolvedModifier: n0.q_2?
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
        resolvedModifier = modifier
    } else {
        val base = n0.n_2.a
        val sized = androidx.compose.foundation.layout.c_2.o(androidx.compose.foundation.layout.a_2.k(base, 6f), 24f)
        composer.Q(1645716638)
        var layerBlock = composer.G()
        val empty = b0.k.a
        // (dirty and 0x380) == 256 is the higher value of the scale slot, bits 7 to 9.
        if ((dirty and 0x380) == 256 || layerBlock === empty) {
            layerBlock = DotDrawer(scale, 0)
            composer.a0(layerBlock)
        }
        composer.p(false)
        val layered = androidx.compose.ui.graphics.a_2.a(sized, layerBlock as (Any?) -> Unit)
        composer.Q(1645720260)
        var drawBlock = composer.G()
        // (dirty and 0x70) == 32 is the higher value of the color slot, bits 4 to 6.
        if ((dirty and 0x70) == 32 || drawBlock === empty) {
            drawBlock = DotDrawer(color, 1)
            composer.a0(drawBlock)
        }
        composer.p(false)
        C.t_2.a(androidx.compose.ui.draw.a_2.a(layered, drawBlock as (Any?) -> Unit), composer, 0)
        resolvedModifier = base
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        AnimatedDot(resolvedModifier, color, scale, cmp, changed or 1)
    }
}

/**
 * Packs parcelIndex into the low 16 bits and contentSize into the high 16 bits of one int; index 3
 * with size 4 gives 0x00040003. contentSize must stay below 0xffff, because 0xffff in the high
 * half is the marker that beginParcelHeader writes.
 */
fun writeParcelHeader(
    dest: Parcel,
    parcelIndex: Int,
    contentSize: Int
) {
    dest.writeInt(parcelIndex or (contentSize shl 16))
}

/**
 * Splits categories into non-archived and archived arrays and hands both to a reorderable list.
 * MoveHandler and ReorderEffect each receive pendingMove, and the effect is keyed on its current
 * value, together with onUpdateListOrder for the effect.
 */
fun ReorderableCategoryList(
    modifier: n0.q_2,
    categories: List<Category>,
    contentPadding: C.u0_2?,
    onUpdateListOrder: (Any?) -> Unit,
    onCategoryClick: (Category) -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(1977408511)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // The contentPadding slot is forced to 0x180 without a comparison; the body builds its own
    // padding and does not read contentPadding.
    var dirty2 = (if ((changed and 0x30) == 0) dirty or (if (composer.h(categories)) 32 else 16) else dirty) or 0x180
    if ((changed and 0xc00) == 0) {
        dirty2 = dirty2 or (if (composer.h(onUpdateListOrder)) 2048 else 1024)
    }
    val dirty3 = if ((changed and 0x6000) == 0) dirty2 or (if (composer.h(onCategoryClick)) 16384 else 8192) else dirty2
    val resolvedPadding: C.u0_2?
    if ((dirty3 and 0x2493) == 9362 && composer.x()) {
        composer.K()
        resolvedPadding = contentPadding
    } else {
        val padding = androidx.compose.foundation.layout.a_2.a(0f, 8f, 1)
        val listState = D.L_2.a(0, 0, 3, composer)
        val haptics = composer.k(N0.q0_2.j) as C0.a_2
        composer.Q(357605720)
        val visibleInvalid = composer.f(categories)
        var cachedVisible = composer.G()
        val empty = b0.k.a
        if (visibleInvalid || cachedVisible === empty) {
            // Both arrays are rebuilt only when composer.f flags categories. A category whose
            // isArchived is true lands only in the second array.
            val visible = categories.filter { !it.isArchived }.toTypedArray()
            cachedVisible = b0.d_2.N(*visible)
            composer.a0(cachedVisible)
        }
        val visibleCategories = cachedVisible as l0.p_2
        composer.p(false)
        composer.Q(357610199)
        val archivedInvalid = composer.f(categories)
        var cachedArchived = composer.G()
        if (archivedInvalid || cachedArchived === empty) {
            val archived = categories.filter { it.isArchived }.toTypedArray()
            cachedArchived = b0.d_2.N(*archived)
            composer.a0(cachedArchived)
        }
        val archivedCategories = cachedArchived as l0.p_2
        var cachedMove = A0.H_2.h(357614625, composer, false)
        if (cachedMove === empty) {
            cachedMove = b0.d_2.O(null, b0.Q_2.f)
            composer.a0(cachedMove)
        }
        val pendingMove = cachedMove as b0.X_2
        composer.p(false)
        val noInputs = arrayOf<Any>()
        composer.Q(357617689)
        val initInvalid = composer.f(visibleCategories)
        var initializer = composer.G()
        if (initInvalid || initializer === empty) {
            initializer = InitialItemsProvider(2, visibleCategories)
            composer.a0(initializer)
        }
        composer.p(false)
        // savedState comes from ba.a_2.t with an empty input array and an initializer built from
        // visibleCategories.
        val savedState = ba.a_2.t(noInputs, null, null, initializer as () -> Any?, composer, 0, 6) as b0.X_2
        val move = pendingMove.value as ListMove?
        composer.Q(357622453)
        // (dirty3 and 0x1c00) == 2048 is the higher value of the onUpdateListOrder slot.
        val syncInvalid = composer.f(visibleCategories) or composer.f(archivedCategories) or
            ((dirty3 and 0x1c00) == 2048)
        var syncEffect = composer.G()
        if (syncInvalid || syncEffect === empty) {
            syncEffect = ReorderEffect(visibleCategories, archivedCategories, onUpdateListOrder, pendingMove, null)
            composer.a0(syncEffect)
        }
        composer.p(false)
        b0.d_2.g(syncEffect as suspend t7.c_2.() -> Unit, composer, move)
        composer.Q(357633236)
        val moveInvalid = composer.f(visibleCategories) or composer.f(archivedCategories)
        var onMove = composer.G()
        if (moveInvalid || onMove === empty) {
            onMove = MoveHandler(visibleCategories, archivedCategories, pendingMove, null, 2)
            composer.a0(onMove)
        }
        composer.p(false)
        val reorderState = ma.c_2.F(listState, onMove as suspend t7.c_2.(Any?, Any?) -> Unit, composer)
        composer.Q(357657099)
        // The content lambda is rebuilt when any value it captures is flagged, including
        // onCategoryClick holding its higher value 16384.
        val contentInvalid = composer.f(reorderState) or composer.f(visibleCategories) or composer.h(haptics) or
            ((dirty3 and 0xe000) == 16384) or composer.f(archivedCategories) or composer.f(savedState)
        var content = composer.G()
        if (contentInvalid || content === empty) {
            content = CategoryListContent(
                reorderState, visibleCategories, onCategoryClick, archivedCategories, pendingMove, haptics,
                savedState, 1
            )
            composer.a0(content)
        }
        composer.p(false)
        // dirty3 and 0x38e keeps the modifier slot (bits 1 to 3) and the padding slot (bits 7 to
        // 9), which line up with the first and third arguments of Ca.b_2.e.
        Ca.b_2.e(
            modifier, listState, padding, false, null, null, null, false, content as (Any?) -> Unit, composer,
            dirty3 and 0x38e, 248
        )
        resolvedPadding = padding
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        ReorderableCategoryList(
            modifier, categories, resolvedPadding, onUpdateListOrder, onCategoryClick, cmp, changed or 1
        )
    }
}

/**
 * Formats timestamp, read by Date as milliseconds since the epoch, with SimpleDateFormat in the
 * composition's locale and the default time zone, and inserts it into a string resource. is24Hour
 * chooses HH with no marker over hh with the locale's am/pm marker, so a time of 14:05 shows as
 * 14:05 or as 02:05 followed by that marker.
 */
fun LastBackupTimeText(modifier: n0.q_2?, timestamp: Long, is24Hour: Boolean, composer: b0.o_2, changed: Int) {
    composer.S(-1665780767)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.e(timestamp)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(is24Hour)) 256 else 128)
    }
    val resolvedModifier: n0.q_2?
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.K()
        resolvedModifier = modifier
    } else {
        resolvedModifier = n0.n_2.a
        val locale = composer.k(AppLocals.locale) as Locale
        val pattern = if (is24Hour) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd hh:mm aaa"
        Y.R5_2.b(
            Strings.stringResource(
                2131886168, arrayOf<Any>(SimpleDateFormat(pattern, locale).format(Date(timestamp))), composer
            ),
            resolvedModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composer.k(Y.E6_2.a) as Y.D6_2).l, composer, (dirty shl 3) and 0x70, 0, 65532
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        LastBackupTimeText(resolvedModifier, timestamp, is24Hour, cmp, changed or 1)
    }
}

/**
 * Emits three AnimatedDot calls in one row. Each scale runs from 0.2f to 1f on a specification
 * built from u.e_2.r(600, ...), and each color runs between the first and last dotColors entries
 * on one built from u.e_2.r(2000, ...). The second and third dots wrap the same specifications in
 * u.I_2 with offsets -150 and -300.
 */
fun DancingDots(modifier: n0.q_2?, composer: b0.o_2, changed: Int) {
    composer.S(-737758287)
    val resolvedModifier: n0.q_2?
    if (((changed or 6) and 3) == 2 && composer.x()) {
        composer.K()
        resolvedModifier = modifier
    } else {
        resolvedModifier = n0.n_2.a
        val transition = u.e_2.p("Dancing dots", composer, 0)
        val scale1 = u.e_2.g(
            transition, 0.2f, 1f, u.e_2.o(u.e_2.r(600, 0, null, 6), 2, 4), "Dot1", composer, 29112, 0
        )
        val scaleTween2 = u.e_2.r(600, 0, null, 6)
        // The same two offsets are reused for color2 and color3, so each dot's scale and color
        // share one offset.
        val firstOffset: Long = -150
        val scale2 = u.e_2.g(transition, 0.2f, 1f, u.I_2(scaleTween2, 2, firstOffset), "Dot2", composer, 29112, 0)
        val scaleTween3 = u.e_2.r(600, 0, null, 6)
        val secondOffset: Long = -300
        val scale3 = u.e_2.g(transition, 0.2f, 1f, u.I_2(scaleTween3, 2, secondOffset), "Dot3", composer, 29112, 0)
        val color1 = Y2.a_2.p(
            transition,
            (AppColors.current(composer).dotColors.first() as u0.u_2).a,
            (AppColors.current(composer).dotColors.last() as u0.u_2).a,
            u.e_2.o(u.e_2.r(2000, 0, null, 6), 2, 4),
            composer
        )
        val startColor2 = (AppColors.current(composer).dotColors.first() as u0.u_2).a
        val endColor2 = (AppColors.current(composer).dotColors.last() as u0.u_2).a
        val colorTween2 = u.e_2.r(2000, 0, null, 6)
        val color2 = Y2.a_2.p(transition, startColor2, endColor2, u.I_2(colorTween2, 2, firstOffset), composer)
        val startColor3 = (AppColors.current(composer).dotColors.first() as u0.u_2).a
        val endColor3 = (AppColors.current(composer).dotColors.last() as u0.u_2).a
        val colorTween3 = u.e_2.r(2000, 0, null, 6)
        val color3 = Y2.a_2.p(transition, startColor3, endColor3, u.I_2(colorTween3, 2, secondOffset), composer)
        val rowPolicy = C.B0_2.b(C.m_2.a, n0.b_2.t, composer, 0)
        val compoundKey = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, resolvedModifier)
        val factory = M0.j.b
        composer.U()
        // The row's policy, local map, compound key and modifier are set before the three dots are
        // emitted, and composer.p(true) after the third dot closes the row.
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.d0()
        }
        b0.d_2.W(M0.j.f, composer, rowPolicy)
        b0.d_2.W(M0.j.e, composer, localMap)
        val setCompoundKey = M0.j.g
        if (composer.O || composer.G() != compoundKey) {
            o2.u_2.s(compoundKey, composer, compoundKey, setCompoundKey)
        }
        b0.d_2.W(M0.j.d, composer, materialized)
        AnimatedDot(null, color1, scale1, composer, 0)
        AnimatedDot(null, color2, scale2, composer, 0)
        AnimatedDot(null, color3, scale3, composer, 0)
        composer.p(true)
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        DancingDots(resolvedModifier, cmp, changed or 1)
    }
}

fun RoundedActionButton(changed: Int, onClick: () -> Unit, composer: b0.o_2, modifier: n0.q_2) {
    composer.S(714158907)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 32 else 16)
    }
    // The slots are modifier in bits 1 to 3 and onClick in bits 4 to 6; the mask 0x13 and the
    // value 18 test bit 0 and the lower bit of these two slots only.
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        // ((dirty shr 3) and 0xe) moves onClick to bits 1 to 3, and ((dirty shl 3) and 0x70) moves
        // modifier to bits 4 to 6, matching the first two arguments of Y.m5_2.c.
        Y.m5_2.c(
            onClick, modifier, false, (composer.k(Y.G4_2.a) as Y.F4_2).c, (composer.k(Y.H0_2.a) as Y.F0_2).r,
            0L, 0f, 0f, null, null, SettingsSingletons.actionIcon, composer,
            ((dirty shr 3) and 0xe) or ((dirty shl 3) and 0x70), 996
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        RoundedActionButton(changed or 1, onClick, cmp, modifier)
    }
}

/**
 * Uses the same slot layout and shifts as RoundedActionButton. It passes 0x30000000 in addition to
 * Y.W2_2.b, with BackupSingletons.buttonLabel as content.
 */
fun AccentTextButton(changed: Int, onClick: () -> Unit, composer: b0.o_2, modifier: n0.q_2) {
    composer.S(-583705141)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    val dirty2 = if ((changed and 0x30) == 0) dirty or (if (composer.h(onClick)) 32 else 16) else dirty
    if ((dirty2 and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        Y.W2_2.b(
            onClick, modifier, false, null, Y.Q_2.a((composer.k(Y.H0_2.a) as Y.F0_2).j, 0L, composer, 14),
            null, null, null, null, BackupSingletons.buttonLabel, composer,
            ((dirty2 shr 3) and 0xe) or 0x30000000 or ((dirty2 shl 3) and 0x70), 492
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        AccentTextButton(changed or 1, onClick, cmp, modifier)
    }
}

/**
 * changed is its only input besides the composer, so it skips only when changed is 0 and
 * composer.x() is true. Otherwise it emits a text resource, then C.f_2.b with a 12f modifier, then
 * DancingDots, inside a full-width column.
 */
fun BackupProgressScreen(changed: Int, composer: b0.o_2) {
    composer.S(545954469)
    if (changed == 0 && composer.x()) {
        composer.K()
    } else {
        composer.Q(355332831)
        var onBack = composer.G()
        if (onBack === b0.k.a) {
            onBack = Producer(13)
            composer.a0(onBack)
        }
        composer.p(false)
        ha.a_2.e(48, 1, onBack as () -> Unit, composer, false)
        val base = n0.n_2.a
        val fillWidth = androidx.compose.foundation.layout.c_2.d(base, 1f)
        val alignment = n0.b_2.x
        val columnPolicy = C.B_2.a(C.m_2.e, alignment, composer, 54)
        val compoundKey = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, fillWidth)
        val factory = M0.j.b
        composer.U()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.d0()
        }
        b0.d_2.W(M0.j.f, composer, columnPolicy)
        b0.d_2.W(M0.j.e, composer, localMap)
        val setCompoundKey = M0.j.g
        if (composer.O || composer.G() != compoundKey) {
            o2.u_2.s(compoundKey, composer, compoundKey, setCompoundKey)
        }
        b0.d_2.W(M0.j.d, composer, materialized)
        Y.R5_2.b(
            Strings.stringResource(2131886693, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, (composer.k(Y.E6_2.a) as Y.D6_2).j, composer, 0, 0, 65534
        )
        C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, 12f))
        DancingDots(null, composer, 0)
        composer.p(true)
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        BackupProgressScreen(changed or 1, cmp)
    }
}

/**
 * Builds the settings scaffold around a Loaded state. It owns a snackbar host, a pending snackbar
 * message, a progress flag and two dialog flags. MessageEffect is keyed on state.message and
 * receives snackbarMessage; SnackbarEffect is keyed on that message and receives the host and
 * coroutineScope; ConversionEffect is keyed on conversion and receives showProgress. The body
 * receives showCurrencyDialog and showThemeDialog.
 */
fun SettingsScreen(
    state: SettingsState.Loaded,
    onNavigateBack: () -> Unit,
    onMessageShown: () -> Unit,
    onNavigateToBilling: () -> Unit,
    onToggleAppLock: (Boolean) -> Unit,
    onMainCurrencySelected: (Currency) -> Unit,
    onNavigateToNotifications: () -> Unit,
    onThemeSelected: (AppTheme) -> Unit,
    onNavigateToExportData: () -> Unit,
    onNavigateToAdvancedSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
    composer: b0.o_2,
    changed: Int,
    changed1: Int
) {
    composer.S(1623159699)
    // The first flags int holds ten slots, from state through onNavigateToAdvancedSettings.
    // onNavigateToAbout needs an eleventh and lives in bits 1 to 3 of changed1.
    var dirty = if ((changed and 6) == 0) (if (composer.h(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onNavigateBack)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onMessageShown)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToBilling)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onToggleAppLock)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.h(onMainCurrencySelected)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToNotifications)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.h(onThemeSelected)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToExportData)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToAdvancedSettings)) 536870912 else 268435456)
    }
    val dirty1 = if ((changed1 and 6) == 0) changed1 or (if (!composer.h(onNavigateToAbout)) 2 else 4) else changed1
    // 0x12492493 against 306783378, which is 0x12492492, tests bit 0 and the lower bit of the ten
    // slots; (dirty1 and 3) == 2 does the same for the extra slot.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composer.x()) {
        composer.K()
    } else {
        composer.Q(-1274395780)
        var cachedSnackbar = composer.G()
        val empty = b0.k.a
        if (cachedSnackbar === empty) {
            cachedSnackbar = Y.X4_2()
            composer.a0(cachedSnackbar)
        }
        val snackbarHostState = cachedSnackbar as Y.X4_2
        composer.p(false)
        val cachedScope = composer.G()
        val coroutineScope = (
            (if (cachedScope === empty) W4.k.f(b0.d_2.B(composer), composer) else cachedScope) as b0.w_2
            ).a
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        val uriHandler = composer.k(N0.q0_2.p) as N0.d0_2
        val clipboardManager = composer.k(N0.q0_2.d) as N0.n0_2
        val haptics = composer.k(N0.q0_2.j) as C0.a_2
        composer.Q(-1274386298)
        var cachedMessage = composer.G()
        val policy = b0.Q_2.f
        if (cachedMessage === empty) {
            cachedMessage = b0.d_2.O(null, policy)
            composer.a0(cachedMessage)
        }
        val snackbarMessage = cachedMessage as b0.X_2
        var cachedProgress = A0.H_2.h(-1274381314, composer, false)
        if (cachedProgress === empty) {
            cachedProgress = b0.d_2.O(false, policy)
            composer.a0(cachedProgress)
        }
        val showProgress = cachedProgress as b0.X_2
        composer.p(false)
        val isProgressVisible = showProgress.value as Boolean
        val conversion = state.conversion
        // Only CurrencyConversion.InProgress yields progress text; for any other conversion value,
        // ProgressDialog receives null as its text.
        val inProgress = if (conversion is CurrencyConversion.InProgress) conversion else null
        composer.Q(-1274373318)
        val progressText = if (inProgress == null) {
            null
        } else {
            V0.o_2.i(
                Strings.stringResource(2131886721, arrayOf<Any>(Formatters.format(inProgress.progress)), composer)
            )
        }
        composer.p(false)
        Helpers.ProgressDialog(isProgressVisible, progressText, false, composer, 384, 0)
        composer.Q(-1274361858)
        var cachedCurrencyDialog = composer.G()
        if (cachedCurrencyDialog === empty) {
            cachedCurrencyDialog = b0.d_2.O(false, policy)
            composer.a0(cachedCurrencyDialog)
        }
        val showCurrencyDialog = cachedCurrencyDialog as b0.X_2
        if (o2.u_2.k(composer, false, -1274360283, showCurrencyDialog) as Boolean) {
            val title = Strings.stringResource(2131886301, composer)
            composer.Q(-1274351991)
            var dismiss = composer.G()
            if (dismiss === empty) {
                dismiss = StateReset(showCurrencyDialog, 1)
                composer.a0(dismiss)
            }
            composer.p(false)
            // ((dirty shr 3) and 0xe000) moves onMainCurrencySelected from bits 16 to 18 to bits
            // 13 to 15, its fifth-argument slot in CurrencyPickerDialog; 0x30000 fills the next
            // slot, where the newly cached dismiss goes.
            Pickers.CurrencyPickerDialog(
                null, null, title, state.mainCurrency, onMainCurrencySelected, dismiss as () -> Unit, composer,
                ((dirty shr 3) and 0xe000) or 0x30000
            )
        }
        var cachedThemeDialog = A0.H_2.h(-1274347010, composer, false)
        if (cachedThemeDialog === empty) {
            cachedThemeDialog = b0.d_2.O(false, policy)
            composer.a0(cachedThemeDialog)
        }
        val showThemeDialog = cachedThemeDialog as b0.X_2
        if (o2.u_2.k(composer, false, -1274345533, showThemeDialog) as Boolean) {
            composer.Q(-1274340000)
            var dismiss = composer.G()
            if (dismiss === empty) {
                dismiss = StateReset(showThemeDialog, 2)
                composer.a0(dismiss)
            }
            composer.p(false)
            // ((dirty shr 18) and 0x70) moves onThemeSelected from bits 22 to 24 to bits 4 to 6,
            // and 0x180 fills the onDismiss slot for the dismiss lambda cached here.
            ThemeSelectionDialog(
                state.appTheme, onThemeSelected, dismiss as () -> Unit, composer, ((dirty shr 18) and 0x70) or 0x180
            )
        }
        composer.p(false)
        val message = snackbarMessage.value as String?
        composer.Q(-1274336846)
        val scopeInvalid = composer.h(coroutineScope)
        var snackbarEffect = composer.G()
        if (scopeInvalid || snackbarEffect === empty) {
            snackbarEffect = SnackbarEffect(snackbarMessage, snackbarHostState, coroutineScope, null)
            composer.a0(snackbarEffect)
        }
        composer.p(false)
        b0.d_2.g(snackbarEffect as suspend t7.c_2.() -> Unit, composer, message)
        composer.Q(-1274325768)
        // (dirty and 0x380) == 256 is the higher value of the onMessageShown slot.
        val messageInvalid = composer.h(state) or composer.h(context) or ((dirty and 0x380) == 256)
        var messageEffect = composer.G()
        if (messageInvalid || messageEffect === empty) {
            messageEffect = MessageEffect(state, context, onMessageShown, snackbarMessage, null)
            composer.a0(messageEffect)
        }
        composer.p(false)
        b0.d_2.g(messageEffect as suspend t7.c_2.() -> Unit, composer, state.message)
        composer.Q(-1274318035)
        val conversionInvalid = composer.h(state)
        var conversionEffect = composer.G()
        if (conversionInvalid || conversionEffect === empty) {
            conversionEffect = ConversionEffect(state, showProgress, null)
            composer.a0(conversionEffect)
        }
        composer.p(false)
        b0.d_2.g(conversionEffect as suspend t7.c_2.() -> Unit, composer, conversion)
        Y.h4_2.a(
            null,
            j0.b_2.c(603193687, SettingsTopBar(onNavigateBack, 1), composer),
            null,
            j0.b_2.c(-747216423, SnackbarHostSlot(snackbarHostState, 0), composer),
            null, 0, 0L, 0L, null,
            j0.b_2.c(
                1084082402,
                SettingsBody(
                    state, onNavigateToBilling, onToggleAppLock, onNavigateToNotifications, onNavigateToExportData,
                    onNavigateToAdvancedSettings, context, uriHandler, haptics, clipboardManager, onNavigateToAbout,
                    showCurrencyDialog, showThemeDialog
                ),
                composer
            ),
            composer, 805309488, 501
        )
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        SettingsScreen(
            state, onNavigateBack, onMessageShown, onNavigateToBilling, onToggleAppLock, onMainCurrencySelected,
            onNavigateToNotifications, onThemeSelected, onNavigateToExportData, onNavigateToAdvancedSettings,
            onNavigateToAbout, cmp, changed or 1, changed1
        )
    }
}

/**
 * Resolves a SettingsViewModel when needed, following the same re-entry rules as BackupRoute. A
 * Loaded state shows SettingsScreen and handles any pending main-currency choice, Loading shows
 * the loading screen, and any other state throws.
 */
fun SettingsRoute(
    viewModel: SettingsViewModel?,
    onNavigateBack: () -> Unit,
    onNavigateToBilling: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToExportData: () -> Unit,
    onNavigateToAdvancedSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-1531830315)
    // Unless the caller set it, the viewModel slot is marked 2 without a comparison, and
    // dirtyDefaults later clears it before flags are passed on.
    var dirty = if ((changed and 6) == 0) changed or 2 else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onNavigateBack)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToBilling)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToNotifications)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToExportData)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToAdvancedSettings)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.h(onNavigateToAbout)) 1048576 else 524288)
    }
    val resolvedViewModel: SettingsViewModel?
    if ((dirty and 0x92493) == 599186 && composer.x()) {
        composer.K()
        resolvedViewModel = viewModel
    } else {
        composer.M()
        val dirtyDefaults: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.K()
            resolvedViewModel = viewModel
            dirtyDefaults = dirty and 0xe.inv()
        } else {
            composer.R(-1614864554)
            val owner = j2.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = Extras.defaultExtras(owner)
            val koinScope = Q7.a_2.a(composer)
            val created = Helpers.resolveViewModel(
                SettingsViewModel::class, owner.viewModelStore, null, extras, null, koinScope, null
            )
            composer.p(false)
            resolvedViewModel = created as SettingsViewModel
            dirtyDefaults = dirty and 0xe.inv()
        }
        composer.q()
        val vm = resolvedViewModel!!
        val state = Loading.collectAsState(vm.state, composer)
        val value = state.value as SettingsState
        if (value is SettingsState.Loaded) {
            composer.Q(-676560991)
            composer.Q(1225103001)
            // pendingCurrency is given to StateSetter, which is passed as onMainCurrencySelected,
            // and to StateReset, which serves as the confirmation dialog's dismiss.
            var cachedPending = composer.G()
            val empty = b0.k.a
            if (cachedPending === empty) {
                cachedPending = b0.d_2.O(null, b0.Q_2.f)
                composer.a0(cachedPending)
            }
            val pendingCurrency = cachedPending as b0.X_2
            composer.p(false)
            val selectedCurrency = pendingCurrency.value as Currency?
            composer.Q(1225107483)
            // While a currency is pending, the dialog state is collected. Loaded with
            // requiresConfirmation shows MainCurrencyChangeDialog; Loaded without it calls
            // setMainCurrency with false and clears the pending value during composition. Hidden
            // does nothing, and any other value throws NoWhenBranchMatchedException.
            if (selectedCurrency != null) {
                val dialogState = Loading.collectAsState(vm.mainCurrencyChangeDialogState, composer)
                val dialogValue = dialogState.value as SettingsState.MainCurrencyChangeDialogState
                composer.Q(1225112026)
                if (dialogValue is SettingsState.MainCurrencyChangeDialogState.Loaded) {
                    val loadedDialog = dialogState.value as SettingsState.MainCurrencyChangeDialogState.Loaded
                    if (loadedDialog.requiresConfirmation) {
                        val loaded = state.value as SettingsState.Loaded
                        composer.Q(946123342)
                        var dismiss = composer.G()
                        if (dismiss === empty) {
                            dismiss = StateReset(pendingCurrency, 0)
                            composer.a0(dismiss)
                        }
                        composer.p(false)
                        composer.Q(946126198)
                        val firstInvalid = composer.h(vm) or composer.f(selectedCurrency)
                        var firstAction = composer.G()
                        if (firstInvalid || firstAction === empty) {
                            firstAction = MainCurrencyChangeAction(vm, selectedCurrency, 0)
                            composer.a0(firstAction)
                        }
                        composer.p(false)
                        composer.Q(946136309)
                        val secondInvalid = composer.h(vm) or composer.f(selectedCurrency)
                        var secondAction = composer.G()
                        if (secondInvalid || secondAction === empty) {
                            secondAction = MainCurrencyChangeAction(vm, selectedCurrency, 1)
                            composer.a0(secondAction)
                        }
                        composer.p(false)
                        Dialogs.MainCurrencyChangeDialog(
                            loaded.mainCurrency, selectedCurrency, dismiss as () -> Unit,
                            firstAction as () -> Unit, secondAction as () -> Unit, null, composer, 384
                        )
                    } else {
                        vm.setMainCurrency(selectedCurrency, false)
                        pendingCurrency.value = null
                    }
                } else if (dialogValue != SettingsState.MainCurrencyChangeDialogState.Hidden) {
                    throw NoWhenBranchMatchedException()
                }
                composer.p(false)
            }
            composer.p(false)
            val loaded = state.value as SettingsState.Loaded
            composer.Q(1225170948)
            val messageInvalid = composer.h(vm)
            var messageShown = composer.G()
            if (messageInvalid || messageShown === empty) {
                messageShown = vm::messageShown
                composer.a0(messageShown)
            }
            composer.p(false)
            composer.Q(1225174629)
            val lockInvalid = composer.h(vm)
            var toggleAppLock = composer.G()
            if (lockInvalid || toggleAppLock === empty) {
                toggleAppLock = vm::toggleAppLock
                composer.a0(toggleAppLock)
            }
            composer.p(false)
            composer.Q(1225176813)
            var selectCurrency = composer.G()
            if (selectCurrency === empty) {
                selectCurrency = StateSetter(pendingCurrency, 0)
                composer.a0(selectCurrency)
            }
            composer.p(false)
            composer.Q(1225181126)
            val themeInvalid = composer.h(vm)
            var updateAppTheme = composer.G()
            if (themeInvalid || updateAppTheme === empty) {
                updateAppTheme = vm::updateAppTheme
                composer.a0(updateAppTheme)
            }
            composer.p(false)
            // These masks move each navigation callback into its slot in SettingsScreen:
            // onNavigateToBilling from bits 7 to 9 to bits 10 to 12 (shl 3),
            // onNavigateToNotifications from 10 to 12 to 19 to 21 (shl 9), and
            // onNavigateToExportData from 13 to 15 to 25 to 27 and onNavigateToAdvancedSettings
            // from 16 to 18 to 28 to 30 (both via shifted). onNavigateToAbout moves from 19 to 21
            // into bits 1 to 3 of changed1 (shr 18). 0x30000 fills the slot of selectCurrency.
            val shifted = dirtyDefaults shl 12
            SettingsScreen(
                loaded,
                onNavigateBack,
                messageShown as () -> Unit,
                onNavigateToBilling,
                toggleAppLock as (Boolean) -> Unit,
                selectCurrency as (Currency) -> Unit,
                onNavigateToNotifications,
                updateAppTheme as (AppTheme) -> Unit,
                onNavigateToExportData,
                onNavigateToAdvancedSettings,
                onNavigateToAbout,
                composer,
                (dirtyDefaults and 0x70) or 0x30000 or ((dirtyDefaults shl 3) and 0x1c00) or
                    ((dirtyDefaults shl 9) and 0x380000) or (0xe000000 and shifted) or (shifted and 0x70000000),
                (dirtyDefaults shr 18) and 0xe
            )
            composer.p(false)
        } else {
            if (value != SettingsState.Loading) {
                throw W4.k.s(1225099947, composer, false)
            }
            composer.Q(1225189500)
            Loading.LoadingScreen(null, composer, 0)
            composer.p(false)
        }
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        SettingsRoute(
            resolvedViewModel, onNavigateBack, onNavigateToBilling, onNavigateToNotifications,
            onNavigateToExportData, onNavigateToAdvancedSettings, onNavigateToAbout, cmp, changed or 1
        )
    }
}

/**
 * Keeps one expanded flag. Y.W2_2.g with the menu icon calls StateToggle(expanded, 21), the menu's
 * dismiss calls StateToggle(expanded, 20), and BackupMenuContent receives both callbacks together
 * with expanded.
 */
fun BackupOverflowMenu(onSignOut: () -> Unit, onDeleteAccount: () -> Unit, composer: b0.o_2, changed: Int) {
    composer.S(1088616826)
    val dirty = if ((changed and 6) == 0) (if (composer.h(onSignOut)) 4 else 2) or changed else changed
    val dirty2 = if ((changed and 0x30) == 0) dirty or (if (composer.h(onDeleteAccount)) 32 else 16) else dirty
    if ((dirty2 and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        composer.Q(-1190402148)
        var cachedExpanded = composer.G()
        val empty = b0.k.a
        if (cachedExpanded === empty) {
            cachedExpanded = b0.d_2.O(false, b0.Q_2.f)
            composer.a0(cachedExpanded)
        }
        val expanded = cachedExpanded as b0.X_2
        composer.p(false)
        val isExpanded = expanded.value as Boolean
        composer.Q(-1190398345)
        var dismiss = composer.G()
        if (dismiss === empty) {
            dismiss = StateToggle(expanded, 20)
            composer.a0(dismiss)
        }
        composer.p(false)
        Y.r_2.a(
            isExpanded, dismiss as () -> Unit, null, 0L, null, l1.v_2(13, false), null, 0L, 0f, 0f, null,
            j0.b_2.c(126271327, BackupMenuContent(onSignOut, onDeleteAccount, expanded, 0), composer),
            composer, 196656, 48, 2012
        )
        composer.Q(-1190375004)
        var open = composer.G()
        if (open === empty) {
            open = StateToggle(expanded, 21)
            composer.a0(open)
        }
        composer.p(false)
        Y.W2_2.g(open as () -> Unit, null, false, null, null, BackupSingletons.menuIcon, composer, 196614, 30)
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        BackupOverflowMenu(onSignOut, onDeleteAccount, cmp, changed or 1)
    }
}

/**
 * Shows a heading resource and then accountName, but only when accountName is non-null and not
 * blank; an empty or whitespace name leaves the heading alone. The modifier slot is forced to 6
 * and the body uses n0.n_2.a.
 */
fun SignedInAccount(changed: Int, composer: b0.o_2, accountName: String?, modifier: n0.q_2?) {
    composer.S(-1239526275)
    val dirty = changed or 6
    val dirty2 = if ((changed and 0x30) == 0) dirty or (if (composer.f(accountName)) 32 else 16) else dirty
    val resolvedModifier: n0.q_2?
    if ((dirty2 and 0x13) == 18 && composer.x()) {
        composer.K()
        resolvedModifier = modifier
    } else {
        val base = n0.n_2.a
        val columnPolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
        val compoundKey = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, base)
        val factory = M0.j.b
        composer.U()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.d0()
        }
        b0.d_2.W(M0.j.f, composer, columnPolicy)
        b0.d_2.W(M0.j.e, composer, localMap)
        val setCompoundKey = M0.j.g
        if (composer.O || composer.G() != compoundKey) {
            o2.u_2.s(compoundKey, composer, compoundKey, setCompoundKey)
        }
        b0.d_2.W(M0.j.d, composer, materialized)
        Y.R5_2.b(
            Strings.stringResource(2131886166, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
        composer.Q(-1909290298)
        if (accountName != null && !accountName.isBlank()) {
            // (dirty2 shr 3) and 0xe moves the accountName slot down to bits 1 to 3, matching the
            // text argument.
            Y.R5_2.b(
                accountName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(Y.E6_2.a) as Y.D6_2).j, composer, (dirty2 shr 3) and 0xe, 0, 65534
            )
        }
        composer.p(false)
        composer.p(true)
        resolvedModifier = base
    }
    composer.r()?.d = { cmp: b0.o_2, _: Int ->
        SignedInAccount(changed or 1, cmp, accountName, resolvedModifier)
    }
}

/**
 * Tests whether position lies inside the bounds of node's coordinator, with edges included on
 * every side. The result is false when node is not attached or when coordinator.U.w is false.
 */
fun containsPosition(node: q0.e_2, position: Long): Boolean {
    val attached = (node as n0.p_2).a_3.w
    var contains = false
    if (attached) {
        val coordinator = M0.f_2.v(node).G.c as M0.u_2
        if (coordinator.U.w) {
            // size carries the extent added to left in its high 32 bits and the extent added to
            // top in its low 32 bits, so an extent of 100 and 40 at a top-left of (10, 20) accepts
            // x from 10 to 110 and y from 20 to 60.
            val size = coordinator.c
            val topLeft = coordinator.z(0L)
            val left = t0.b_2.f(topLeft)
            val top = t0.b_2.g(topLeft)
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = t0.b_2.f(position)
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = t0.b_2.g(position)
                if (top <= y && y <= bottom) {
                    contains = true
                }
            }
        }
    }
    return contains
}

/** Parses an ISO-8601 duration string such as `P1DT2H3.5S` into the packed duration representation. */
fun parseIsoDuration(duration: String): Long {
    val length = duration.length
    if (length == 0) {
        throw IllegalArgumentException("The string is empty")
    }
    val firstChar = duration[0]
    // At most one leading '+' or '-' is allowed. Only '-' negates, and it applies to the whole sum
    // at the end, not to a single component.
    val index0 = if (firstChar != '+' && firstChar != '-') 0 else 1
    val isNegative = index0 > 0 && duration.startsWith('-')
    if (length <= index0) {
        throw IllegalArgumentException("No components")
    }
    // After the sign the next character must be 'P', and at least one more character must follow,
    // so P on its own throws.
    if (duration[index0] != 'P') {
        throw IllegalArgumentException()
    }
    var index = index0 + 1
    if (index == length) {
        throw IllegalArgumentException()
    }
    var previousUnit: g7.c_2? = null
    // For P1DT2H3.5S the loop reads 1 with D, switches at T, reads 2 with H, then 3.5 with S,
    // combining each packed part into result through g7.a_2.f.
    var result = 0L
    var isTimeComponent = false
    while (index < length) {
        // 'T' switches to time units once; a second 'T', or a 'T' at the end of the string,
        // throws.
        if (duration[index] == 'T') {
            if (isTimeComponent || ++index == length) {
                throw IllegalArgumentException()
            }
            isTimeComponent = true
            continue
        }
        var end = index
        while (end < duration.length) {
            val current = duration[end]
            if ((current !in '0'..'9') && current !in "+-.") {
                break
            }
            end++
        }
        val component = duration.substring(index, end)
        if (component.isEmpty()) {
            throw IllegalArgumentException()
        }
        // The unit letter is the character right after the number; a number at the very end of the
        // string throws the Missing unit error.
        val unitIndex = component.length + index
        if (unitIndex < 0 || unitIndex >= duration.length) {
            throw IllegalArgumentException("Missing unit for value $component")
        }
        val unitChar = duration[unitIndex]
        index = unitIndex + 1
        val unit: g7.c_2
        // Before 'T' only D is accepted, and after it only H, M and S, so year, month and week
        // components are rejected.
        if (!isTimeComponent) {
            if (unitChar != 'D') {
                throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
            }
            unit = g7.c_2.DAYS
        } else {
            unit = when (unitChar) {
                'H' -> g7.c_2.HOURS
                'M' -> g7.c_2.MINUTES
                'S' -> g7.c_2.SECONDS
                else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
            }
        }
        // Each component's unit must come strictly after the previous one in this check, so a
        // repeated unit such as PT1H1H throws.
        if (previousUnit != null && previousUnit <= unit) {
            throw IllegalArgumentException("Unexpected order of duration components")
        }
        val dotIndex = component.indexOf('.')
        // Only seconds may have a fraction, and only when the dot is not the first character: 3.5
        // splits into the whole part 3 and the fraction .5. A fraction on any other unit, or a
        // leading dot, goes to parseSignedLong, which throws NumberFormatException.
        if (unit == g7.c_2.SECONDS && dotIndex > 0) {
            val whole = component.substring(0, dotIndex)
            val withWhole = g7.a_2.f(result, parseSignedLong(whole).toDurationLong(unit))
            val fraction = component.substring(dotIndex).toDouble()
            val nanos = ha.a_2.l(fraction, unit, g7.c_2.NANOSECONDS)
            if (nanos.isNaN()) {
                throw IllegalArgumentException("Duration value cannot be NaN.")
            }
            // The rounded fraction is packed as nanoseconds when it lies from -4611686018426999999
            // up to, but not including, 4611686018427000000. Otherwise it is recomputed into
            // MILLISECONDS and packed by toDurationClamped.
            val roundedNanos = nanos.roundToLong()
            result = g7.a_2.f(
                withWhole,
                if (-4611686018426999999L <= roundedNanos && roundedNanos < 4611686018427000000L) {
                    packNanos(roundedNanos)
                } else {
                    ha.a_2.l(fraction, unit, g7.c_2.MILLISECONDS).roundToLong().toDurationClamped()
                }
            )
        } else {
            result = g7.a_2.f(result, parseSignedLong(component).toDurationLong(unit))
        }
        previousUnit = unit
    }
    return if (isNegative) g7.a_2.h(result) else result
}

/** Returns true when the nodes are laid out more horizontally than vertically. */
fun allWithinThreshold(nodes: ArrayList<T0.q_2>): Boolean {
    // Fewer than two nodes count as horizontal. Otherwise the absolute differences in t0.b_2.f and
    // t0.b_2.g between consecutive nodes are summed, and the result is true when the g total is
    // smaller than the f total. Nodes at (0,0), (100,10) and (200,0) give totals of 200 and 20, so
    // true; a tie gives false.
    if (nodes.size < 2) return true
    val deltas = nodes.zipWithNext { previous, current ->
        t0.b_2(
            Z5.a_2.c(
                abs(t0.b_2.f(previous.e().d()) - t0.b_2.f(current.e().d())),
                abs(t0.b_2.g(previous.e().d()) - t0.b_2.g(current.e().d()))
            )
        )
    }
    val total = if (deltas.size == 1) {
        deltas.first().a
    } else {
        deltas.reduce { sum, delta -> t0.b_2(t0.b_2.j(sum.a, delta.a)) }.a
    }
    return t0.b_2.g(total) < t0.b_2.f(total)
}

/**
 * Starts from Long.MAX_VALUE, which is returned when none of the branches below applies.
 */
internal fun computeBackoffDelay(
    isImmediate: Boolean,
    requestedRunMode: Int,
    backoffPolicy: Int,
    delayMs: Long,
    constraintChangedCount: Long,
    runImmediately: Int,
    isDeadline: Boolean,
    periodDelayMs: Long,
    flexMillisForPeriod: Long,
    nextRunWindowStartTime: Long,
    nextEarliestRunTime: Long
): Long {
    var result = Long.MAX_VALUE
    // A set nextEarliestRunTime together with isDeadline takes precedence. It is returned as is
    // when runImmediately is 0; otherwise it is raised to at least 900000 plus
    // constraintChangedCount.
    if (nextEarliestRunTime != Long.MAX_VALUE && isDeadline) {
        return if (runImmediately == 0) {
            nextEarliestRunTime
        } else {
            nextEarliestRunTime.coerceAtLeast(900000L + constraintChangedCount)
        }
    }
    if (isImmediate) {
        // With delayMs 10000 and requestedRunMode 3, the linear branch gives 30000 and the scalb
        // branch gives 10000 times 2^2, which is 40000. Either value is capped at 18000000 before
        // constraintChangedCount is added.
        val delta = if (backoffPolicy == 2) { // linear backoff
            requestedRunMode * delayMs
        } else {
            Math.scalb(delayMs.toFloat(), requestedRunMode - 1).toLong()
        }
        result = (if (delta > 18000000L) 18000000L else delta) + constraintChangedCount
    } else if (isDeadline) {
        // When runImmediately is 0 and flexMillisForPeriod differs from nextRunWindowStartTime,
        // the offset is shifted by their difference. With constraintChangedCount 1000,
        // periodDelayMs 60000, nextRunWindowStartTime 60000 and flexMillisForPeriod 20000, the
        // result is 40000 + 61000 = 101000.
        val offset = if (runImmediately == 0) {
            constraintChangedCount + periodDelayMs
        } else {
            constraintChangedCount + nextRunWindowStartTime
        }
        result = if (flexMillisForPeriod != nextRunWindowStartTime && runImmediately == 0)
            nextRunWindowStartTime - flexMillisForPeriod + offset
        else
            offset
    } else if (constraintChangedCount != -1L) {
        // A constraintChangedCount of -1 leaves Long.MAX_VALUE in this last case.
        result = constraintChangedCount + periodDelayMs
    }
    return result
}

/**
 * Passes the category count to scope.p along with keys built from KeySelector, content types from
 * IndexedContentType and content from CategoryItem, which receives the drag flag, both drag
 * callbacks and onItemClick.
 */
fun categoryItems(
    scope: D.i_2,
    reorderState: Va.O_2,
    categories: List<Category>,
    dragEnabled: Boolean,
    onDragStarted: () -> Unit,
    onDragStopped: () -> Unit,
    onItemClick: (Category) -> Unit
) {
    val keySelector = KeySelector(17)
    val size = categories.size
    val keyForIndex = IndexedKey(3, keySelector, categories)
    val contentType = IndexedContentType(14, categories)
    val itemContent = CategoryItem(categories, reorderState, dragEnabled, onDragStarted, onDragStopped, onItemClick, 1)
    scope.p(size, keyForIndex, contentType, j0.a_2(-632812321, itemContent, true))
}

/**
 * Needs an accessible no-argument constructor. The three reflection failures are wrapped in
 * RuntimeException naming the class, while an exception thrown inside the constructor arrives as
 * InvocationTargetException and is not caught here.
 */
internal fun <T : ViewModel> Class<T>.createViewModel() = try {
        getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $this", e)
    }

/**
 * Doubles t and sets the low bit to mark milliseconds. t must lie within plus or minus 2^62 - 1,
 * so that doubling keeps the sign.
 */
fun packMillisOverflow(t: Long): Long = (t shl 1) + 1L

fun Long.toDurationClamped(): Long {
    // Milliseconds from -4611686018426 up to 4611686018426 are multiplied by 1000000 and stored as
    // nanoseconds, so 5000 becomes packNanos(5000000000), which is 10000000000. Larger magnitudes
    // stay in milliseconds, clamped to plus or minus 2^62 - 1.
    return if (-4611686018426L <= this && this < 4611686018427L) {
        packNanos(this * 1000000)
    } else {
        packMillisOverflow(coerceIn(-4611686018427387903L, 4611686018427387903L))
    }
}

/**
 * A low bit of 0 marks nanoseconds; callers keep t inside the range whose doubled value still fits
 * in a Long.
 */
fun packNanos(t: Long): Long = (t shl 1)

fun wrapDuration(value: Long): Z5.d_2 {
    return Z5.d_2(u0.K_2.F(value), null)
}

fun IBinderPlaceholderGuard(): Unit = Unit
