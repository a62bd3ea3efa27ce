/*
 * Standalone helpers: theme motion easing and durations, an EditorInfo surrounding-text backport,
 * a compact hash table whose arrays the caller owns, emoji metadata lookup in a font's sfnt
 * tables, currency amount formatting, coercion and range helpers, and the notification settings
 * screen. For the table, createTable sizes the bucket array, tableGet and tableSet hide its
 * element width, and removeEntry unlinks one entry with maskCombine. NotificationsScreen shows
 * loading or content from the view model's state. NotificationsContent asks for the notification
 * permission once, turns both toggles off on denial, and offers a snackbar that opens system
 * settings, rechecking the grant on return.
 */
package util

import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.UserManager
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.queryDispatcher
import androidx.room.transactionDispatcher

import com.google.android.material.resources.MaterialAttributes
import com.google.common.collect.Hashing

import common.LoadingScreen
import currency.Currency
import currency.CurrencyFormat
import currency.SeparatorStyle
import dsl.FormBuilder
import dsl.Group
import dsl.GroupBuilder
import locale.LocalAppLocale
import navigation.AppNavigator
import notifications.NotificationsSettingsList
import notifications.NotificationsState
import notifications.NotificationsTopBar
import notifications.NotificationsViewModel
import numbers.isNegative
import settings.UserSettings
import timepicker.NotificationTimePickerDialog

import io.ktor.http.content.NullBody
import io.ktor.serialization.ContentConvertException
import io.ktor.serialization.ContentConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel

import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.charset.Charset
import java.time.LocalTime
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.koin.androidx.compose.koinViewModel

@JvmField
var primaryIconCache: ImageVector? = null

@JvmField
var secondaryIconCache: ImageVector? = null

@JvmField
var tertiaryIconCache: ImageVector? = null

/**
 * Reads the currency and currency format from the general settings and passes them to the
 * two-argument formatAmount below.
 */
fun BigDecimal.formatAmount(settings: UserSettings): String {
    val general = settings.general
    return formatAmount(general.currency, general.currencyFormat)
}

/**
 * Parses one entry of a cubic-bezier list with toFloat, so non-numeric text throws
 * NumberFormatException; a value outside 0..1, such as 1.5, throws IllegalArgumentException.
 */
fun getControlPoint(index: Int, controlPoints: Array<String>): Float {
    val controlPoint = controlPoints[index].toFloat()
    if (controlPoint < 0.0f || controlPoint > 1.0f) {
        throw IllegalArgumentException(
            "Motion easing control point value must be between 0 and 1; instead got: $controlPoint"
        )
    }
    return controlPoint
}

/**
 * Takes the 5-bit chunk of index that starts at bit shift, giving 0..31; for example index 997
 * with shift 5 gives 997 >> 5 = 31, and 31 and 0x1f = 31.
 */
fun indexSegment(index: Int, shift: Int): Int = index shr shift and 0x1f

/**
 * True only for text shaped like "cubic-bezier(0.2,0,0,1)" when definitionType is "cubic-bezier":
 * the name, an opening parenthesis and a closing parenthesis at the very end.
 */
fun isDefinitionOf(value: String, definitionType: String): Boolean =
    value.startsWith("$definitionType(") && value.endsWith(")")

/**
 * Asks UserManager whether the current user is unlocked; on Android this stays false after boot
 * until the user first unlocks the device.
 */
fun isUserUnlocked(context: Context): Boolean =
    context.getSystemService(UserManager::class.java).isUserUnlocked

/**
 * Runs block on a fresh GroupBuilder and then appends one Group of its items, so groups keep the
 * order in which group is called.
 */
fun FormBuilder.group(block: GroupBuilder.() -> Unit) {
    val builder = GroupBuilder()
    block(builder)
    val items = builder.items
    groups.add(Group(items))
}

/**
 * Keeps the bits of prefix outside mask and takes the bits of suffix inside it; with mask 0x0F,
 * prefix 0xAB and suffix 0x05 give 0xA5.
 */
fun maskCombine(prefix: Int, suffix: Int, mask: Int): Int = prefix and mask.inv() or (suffix and mask)

/**
 * The element is removed first, so toIndex counts positions in the shortened list: [a, b, c,
 * d].move(0, 2) removes a to give [b, c, d], then inserts it to give [b, c, a, d].
 */
fun <T> MutableList<T>.move(fromIndex: Int, toIndex: Int) {
    add(toIndex, removeAt(fromIndex))
}

/**
 * Lets any Comparable type use the .. operator, returning a ComparableRange built from the two
 * ends.
 */
operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = ComparableRange(this, that)

@Throws(IOException::class)
fun readMetadataList(mappedBuffer: MappedByteBuffer): MetadataList {
    // Works on a duplicate so the caller's buffer keeps its own position and byte order; sfnt data
    // is big-endian.
    val buffer = mappedBuffer.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    // Skip the sfnt version.
    (buffer as Buffer).position(buffer.position() + 4)
    // The table count is an unsigned 16-bit field, hence the mask; more than 100 tables is treated
    // as unreadable data.
    val tableCount = buffer.short.toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skip searchRange, entrySelector and rangeShift.
    (buffer as Buffer).position(buffer.position() + 6)
    var metaOffset = -1L
    // Each table record is 16 bytes: tag, checksum, offset and length; only the tag and the offset
    // are kept, and the scan stops at the first matching tag.
    for (tableIndex in 0 until tableCount) {
        val tag = buffer.int
        // Skip the checksum.
        (buffer as Buffer).position(buffer.position() + 4)
        // Offsets are unsigned 32-bit values, widened to Long so values of 2^31 and above stay
        // positive.
        val offset = buffer.int.toLong() and 0xffffffffL
        // Skip the length.
        (buffer as Buffer).position(buffer.position() + 4)
        // 'meta' table tag
        if (1835365473 == tag) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        // metaOffset counts from the start of the font, while the buffer sits just after the
        // record that was read, so the move is the difference between the two.
        val skip = (metaOffset - buffer.position()).toInt()
        (buffer as Buffer).position(buffer.position() + skip)
        // Skip version, flags and reserved fields.
        (buffer as Buffer).position(buffer.position() + 12)
        // Each data map record is 12 bytes: tag, offset and a third int that is read and
        // discarded.
        val mapsCount = buffer.int.toLong() and 0xffffffffL
        var mapIndex = 0
        while (mapIndex < mapsCount) {
            val tag = buffer.int
            val dataOffset = buffer.int.toLong() and 0xffffffffL
            buffer.int
            // 'Emji' or 'emji' data map tag
            if (1164798569 != tag && 1701669481 != tag) {
                mapIndex++
                continue
            }
            (buffer as Buffer).position((dataOffset + metaOffset).toInt())
            return MetadataList.getRootAsMetadataList(buffer)
        }
    }
    // Reached when no meta table exists or it holds no emoji data map.
    throw IOException("Cannot read metadata.")
}

/**
 * Unlinks the entry matching key, and value too when values is non-null, from its bucket chain and
 * returns its entry index, or -1 if none matches. table holds entry index + 1 per bucket, with 0
 * meaning empty; each int in entries keeps the hash bits above mask and, below mask, the next
 * entry's index + 1, with 0 ending the chain. The entry's slots in keys and values are left for
 * the caller to handle.
 */
fun removeEntry(
    key: Any?,
    value: Any?,
    mask: Int,
    table: Any,
    entries: IntArray,
    keys: Array<Any?>,
    values: Array<Any?>?,
): Int {
    val hash = Hashing.smearedHash(key)
    // With mask 0x0F and hash 0x1234, the bucket is 4 and hashPrefix below is 0x1230, which is
    // compared first so most non-matching entries are rejected without calling equals.
    val tableIndex = hash and mask
    var next = tableGet(tableIndex, table)
    if (next == 0) {
        return -1
    }
    val hashPrefix = hash and mask.inv()
    var lastEntryIndex = -1
    while (true) {
        val entryIndex = next - 1
        val entry = entries[entryIndex]
        if ((entry and mask.inv()) == hashPrefix && key == keys[entryIndex] &&
            (values == null || value == values[entryIndex])
        ) {
            val newNext = entry and mask
            // A match at the head of the chain rewrites the bucket; otherwise only the low link
            // bits of the previous entry change, and its own hash prefix is kept.
            if (lastEntryIndex == -1) {
                tableSet(table, tableIndex, newNext)
            } else {
                entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask)
            }
            return entryIndex
        }
        val nextIndex = entry and mask
        if (nextIndex == 0) {
            return -1
        }
        lastEntryIndex = entryIndex
        next = nextIndex
    }
}

/**
 * Only a decimal integer attribute is used as a duration; a missing attribute or any other type
 * falls back to defaultDuration.
 */
fun resolveThemeDuration(context: Context, attrResId: Int, defaultDuration: Int): Int {
    val value = MaterialAttributes.resolve(context, attrResId)
    return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultDuration
}

fun resolveThemeInterpolator(
    context: Context,
    attrResId: Int,
    defaultInterpolator: Interpolator,
): TimeInterpolator {
    val easingValue = TypedValue()
    // An unresolved attribute gives the default; a resolved attribute that is not a string throws
    // instead of falling back.
    if (!context.theme.resolveAttribute(attrResId, easingValue, true)) {
        return defaultInterpolator
    }
    if (easingValue.type != TypedValue.TYPE_STRING) {
        throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
    }
    val easingString = easingValue.string.toString()
    if (!isDefinitionOf(easingString, "cubic-bezier") && !isDefinitionOf(easingString, "path")) {
        // A string that is neither definition form is treated as an interpolator resource and
        // loaded from the attribute's resource id.
        return AnimationUtils.loadInterpolator(context, easingValue.resourceId)
    }
    val interpolator: PathInterpolator
    if (isDefinitionOf(easingString, "cubic-bezier")) {
        // Index 13 is the length of "cubic-bezier(", so "cubic-bezier(0.2,0,0,1)" yields
        // "0.2,0,0,1", which splits into four points.
        val controlPoints = easingString.substring(13, easingString.length - 1)
            .split(",")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (controlPoints.size != 4) {
            throw IllegalArgumentException(
                "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                    + controlPoints.size
            )
        }
        val x1 = getControlPoint(0, controlPoints)
        val y1 = getControlPoint(1, controlPoints)
        val x2 = getControlPoint(2, controlPoints)
        val y2 = getControlPoint(3, controlPoints)
        interpolator = PathInterpolator(x1, y1, x2, y2)
    } else {
        if (!isDefinitionOf(easingString, "path")) {
            throw IllegalArgumentException("Invalid motion easing type: $easingString")
        }
        // Index 5 is the length of "path(", leaving only the path data between the parentheses.
        val pathData = easingString.substring(5, easingString.length - 1)
        val path = Path()
        val nodes = PathParser.createNodesFromPathData(pathData)
        try {
            PathParser.PathDataNode.nodesToPath(nodes, path)
        } catch (e: RuntimeException) {
            // The path data is included in the message so a bad theme value can be found from the
            // stack trace.
            throw RuntimeException("Error in parsing $pathData", e)
        }
        interpolator = PathInterpolator(path)
    }
    return interpolator
}

/**
 * Walks the same values backwards: 1..10 step 3 holds 1, 4, 7, 10, and the result runs 10, 7, 4, 1
 * with step -3, because last is the final value actually reached.
 */
fun IntProgression.reversed(): IntProgression {
    val negatedStep = -step
    return IntProgression.fromClosedRange(last, first, negatedStep)
}

/**
 * On API 30 and up the platform call stores the text. Below that, the text and selection go into
 * EditorInfo extras through setSurroundingText, with text over 2048 chars cut to a window around
 * the selection.
 */
fun setInitialSurroundingTextCompat(info: EditorInfo, sourceText: CharSequence) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 30) {
        info.setInitialSurroundingText(sourceText)
    } else {
        if (sdkInt >= 30) {
            info.setInitialSurroundingText(sourceText)
        } else {
            var selectionEnd = info.initialSelStart
            val initialSelEnd = info.initialSelEnd
            // Normalises a reversed selection: start 10 and end 5 become selectionStart 5 and
            // selectionEnd 10.
            val selectionStart: Int = if (selectionEnd > initialSelEnd) {
                initialSelEnd
            } else {
                selectionEnd
            }
            if (selectionEnd <= initialSelEnd) {
                selectionEnd = initialSelEnd
            }
            val length = sourceText.length
            // A selection that falls outside the text, including a start of -1, clears the
            // surrounding text instead of storing it.
            if (selectionStart >= 0 && selectionEnd <= length) {
                val inputClass = info.inputType and 0xfff
                // Password fields never expose their text.
                if (inputClass != 129 && inputClass != 225 && inputClass != 18) {
                    if (length <= 2048) {
                        setSurroundingText(info, sourceText, selectionStart, selectionEnd)
                    } else {
                        val selectionLength = selectionEnd - selectionStart
                        // A selection over 1024 chars is dropped from the window; the text before
                        // and after it are joined, and the selection becomes a caret at
                        // textBefore.
                        val possibleSelectionLength: Int = if (selectionLength > 1024) {
                            0
                        } else {
                            selectionLength
                        }
                        val textAfterLength = sourceText.length - selectionEnd
                        val leftLength = 2048 - possibleSelectionLength
                        // Up to 80% of the window goes before the selection and the rest after it.
                        // Example: length 5000 and selection 3000..3010 give leftLength 2038, a
                        // before share of min(3000, 1630) = 1630, textAfter min(1990, 408) = 408,
                        // textBefore 1630 and beforeStart 1370, so chars 1370..3418 are kept with
                        // the selection at 1630..1640.
                        var textAfter = min(
                            textAfterLength,
                            leftLength - min(selectionStart, (leftLength * 0.8).toInt())
                        )
                        var textBefore = min(selectionStart, leftLength - textAfter)
                        var beforeStart = selectionStart - textBefore
                        // Moves the window edges inward by one char so that neither end splits a
                        // surrogate pair.
                        if (Character.isLowSurrogate(sourceText[beforeStart])) {
                            beforeStart++
                            textBefore--
                        }
                        if (Character.isHighSurrogate(sourceText[selectionEnd + textAfter - 1])) {
                            textAfter--
                        }
                        val newSelectionEnd = textBefore + possibleSelectionLength
                        val totalLength = newSelectionEnd + textAfter
                        setSurroundingText(
                            info,
                            if (possibleSelectionLength != selectionLength) {
                                TextUtils.concat(
                                    sourceText.subSequence(beforeStart, beforeStart + textBefore),
                                    sourceText.subSequence(selectionEnd, textAfter + selectionEnd)
                                )
                            } else {
                                sourceText.subSequence(beforeStart, totalLength + beforeStart)
                            },
                            textBefore,
                            newSelectionEnd
                        )
                    }
                } else {
                    setSurroundingText(info, null, 0, 0)
                }
            } else {
                setSurroundingText(info, null, 0, 0)
            }
        }
    }
}

/**
 * The text is copied into a SpannableStringBuilder before it is stored, and a null text stores
 * null, so a later read sees no surrounding text. The keys are the EditorInfoCompat extras names,
 * which the library reads on API levels below 30.
 */
fun setSurroundingText(info: EditorInfo, surroundingText: CharSequence?, selectionHead: Int, selectionEnd: Int) {
    if (info.extras == null) {
        info.extras = Bundle()
    }
    val text = if (surroundingText != null) SpannableStringBuilder(surroundingText) else null
    info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
}

/**
 * Keeps the same first and last bounds and the direction, replacing the step with 2 or -2; for
 * 1..6 the result holds 1, 3, 5.
 */
fun IntProgression.stepByTwo(): IntProgression {
    val newStep = if (step > 0) 2 else -2
    return IntProgression.fromClosedRange(first, last, newStep)
}

/**
 * Works like runCatching, but a cancellation exception is rethrown so the coroutine still cancels
 * instead of reporting a failure.
 */
suspend fun <T> suspendRunCatching(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * Bytes and shorts are masked so that bucket values read back unsigned: a stored byte of -56 gives
 * 200, which lets a ByteArray hold links up to 255.
 */
fun tableGet(index: Int, table: Any): Int {
    if (table is ByteArray) {
        return table[index].toInt() and 0xff
    }
    if (table is ShortArray) {
        return table[index].toInt() and 0xffff
    }
    return (table as IntArray)[index]
}

/**
 * Narrowing keeps only the low 8 or 16 bits, so createTable must pick a width large enough for
 * every link stored.
 */
fun tableSet(table: Any, index: Int, entry: Int) {
    if (table is ByteArray) {
        table[index] = entry.toByte()
    } else if (table is ShortArray) {
        table[index] = entry.toShort()
    } else {
        (table as IntArray)[index] = entry
    }
}

/**
 * With one digit, the value is scaled by 10, truncated, and rounded up when the fraction is at
 * least 0.5: 2.345f gives 23.45, then 23, then 2.3, while 2.35f gives 24 and then 2.4.
 */
fun Float.toStringWithOneDecimal(): String {
    if (isNaN()) {
        return "NaN"
    }
    if (isInfinite()) {
        return if (this < 0.0f) "-Infinity" else "Infinity"
    }
    val digits = max(1, 0)
    val pow = 10.0f.pow(digits)
    val shifted = this * pow
    val truncated = shifted.toInt()
    val rounded = (if (shifted - truncated >= 0.5f) truncated + 1 else truncated) / pow
    return if (digits > 0) rounded.toString() else rounded.toInt().toString()
}

infix fun Int.until(to: Int): IntRange {
    // Guards to - 1, which would overflow at Int.MIN_VALUE; in that case the empty range is
    // returned.
    if (to <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    return IntRange(this, to - 1)
}

/**
 * Converts the root-relative bounds to window coordinates by mapping the top-left and bottom-right
 * corners through the root.
 */
fun LayoutCoordinates.windowBounds(): Rect {
    val bounds = boundsInRoot()
    val root = findRootCoordinates()
    return Rect(root.localToWindow(bounds.topLeft), root.localToWindow(Offset(bounds.right, bounds.bottom)))
}

/**
 * The icon is given no content description.
 */
@Composable
fun AddIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
}

@Composable
fun EditIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Edit, contentDescription = null)
    }
}

@Composable
fun DeleteIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}

@Composable
fun CloseIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Default.Close, contentDescription = null)
    }
}

/**
 * Holds the permission, snackbar and time-picker dialog state for the loaded screen and passes it
 * to the settings list. On API 33 and up the notification permission is checked when the screen is
 * first composed; below that it counts as granted.
 */
@Composable
fun NotificationsContent(
    state: NotificationsState.Loaded,
    navigator: AppNavigator,
    onTimeChange: (LocalTime) -> Unit,
    onReminderNotificationsChange: (Boolean) -> Unit,
    onRecurringNotificationsChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val locale = LocalAppLocale.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val permissionRequested = remember { mutableStateOf(false) }
    val hasNotificationPermission = remember {
        if (Build.VERSION.SDK_INT >= 33) {
            mutableStateOf(
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                    PackageManager.PERMISSION_GRANTED
            )
        } else {
            mutableStateOf(true)
        }
    }
    // Runs on return from the system settings screen and checks the permission again, turning both
    // notification types off if it is still missing.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val granted = Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
            PackageManager.PERMISSION_GRANTED
        hasNotificationPermission.value = granted
        if (!granted) {
            onReminderNotificationsChange(false)
            onRecurringNotificationsChange(false)
        }
    }
    // A denial turns both notification toggles off and shows a snackbar whose action opens the
    // app's notification settings through settingsLauncher.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasNotificationPermission.value = granted
        if (!granted) {
            onReminderNotificationsChange(false)
            onRecurringNotificationsChange(false)
            scope.launch {
                showNotificationSettingsSnackbar(snackbarHostState, context, settingsLauncher)
            }
        }
    }
    // Keyed on permissionRequested, which is set before launching, so the request happens at most
    // once while this state is remembered.
    LaunchedEffect(permissionRequested.value) {
        if (!permissionRequested.value && !hasNotificationPermission.value) {
            permissionRequested.value = true
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }
    val showTimePicker = remember { mutableStateOf(false) }
    // The dialog's dismiss callback clears showTimePicker, which removes the dialog on the next
    // composition.
    if (showTimePicker.value) {
        NotificationTimePickerDialog(
            state.notificationsTime,
            onTimeChange,
            { showTimePicker.value = false },
        )
    }
    Scaffold(
        topBar = { NotificationsTopBar(navigator) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        NotificationsSettingsList(
            padding,
            state,
            onReminderNotificationsChange,
            onRecurringNotificationsChange,
            showTimePicker,
            context,
            locale,
            hasNotificationPermission,
        )
    }
}

@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel = koinViewModel(),
    navigator: AppNavigator,
) {
    // Collection follows the lifecycle, so state updates stop while the screen is not at least
    // started.
    val state = viewModel.state.collectAsStateWithLifecycle()
    when (state.value) {
        is NotificationsState.Loaded -> {
            NotificationsContent(
                state.value as NotificationsState.Loaded,
                navigator,
                viewModel::updateNotificationsTime,
                viewModel::setReminderNotifications,
                viewModel::setRecurringNotifications,
            )
        }

        NotificationsState.Loading -> {
            LoadingScreen()
        }
    }
}

@Composable
fun BackIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

/**
 * Keys and values sit side by side in one array, so the key at keyIndex has its value at keyIndex
 * + 1. Inserting at 2 in [k0, v0, k1, v1] gives [k0, v0, k, v, k1, v1] in a new array two slots
 * longer.
 */
fun Array<Any?>.insertEntryAtIndex(keyIndex: Int, key: Any?, value: Any?): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(size + 2)
    copyInto(newBuffer, endIndex = keyIndex)
    copyInto(newBuffer, keyIndex + 2, keyIndex, size)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

/**
 * The reverse of insertEntryAtIndex: returns a new array without the key at keyIndex and the value
 * after it.
 */
fun removeEntryAtIndex(keyIndex: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
    buffer.copyInto(newBuffer, endIndex = keyIndex)
    buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, buffer.size)
    return newBuffer
}

/**
 * Like removeEntryAtIndex, but drops a single slot.
 */
fun removeNodeAtIndex(nodeIndex: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(newBuffer, endIndex = nodeIndex)
    buffer.copyInto(newBuffer, nodeIndex, nodeIndex + 1, buffer.size)
    return newBuffer
}

suspend fun showNotificationSettingsSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val message = context.getString(2131886643)
    val actionLabel = context.getString(2131886271)
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped. The action
    // opens the app's notification settings through settingsLauncher, whose callback rechecks the
    // permission.
    when (snackbarHostState.showSnackbar(message, actionLabel)) {
        SnackbarResult.Dismissed -> Unit
        SnackbarResult.ActionPerformed -> {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            settingsLauncher.launch(intent)
        }
    }
}

/**
 * Rounds the percentages to whole numbers when every value is at least 0.5
 * and the rounded values still add up to 100.
 */
fun roundPercentages(values: ArrayList<Float>): List<Float> {
    // Any value below 0.5 would round to 0, so the input is returned unchanged. For [50.4, 49.6]
    // the rounded sum is 50 + 50 = 100 and [50, 50] is returned; for [33.4, 33.3, 33.3] the sum is
    // 99, so the input comes back as it is.
    if (values.any { it < 0.5f }) {
        return values
    }
    var total = 0
    for (value in values) {
        total += value.roundToInt()
    }
    if (total == 100) {
        return values.map { it.roundToInt().toFloat() }
    }
    return values
}

fun Float.coerceAtLeast(minimumValue: Float): Float = if (this < minimumValue) minimumValue else this

fun Long.coerceAtLeast(minimumValue: Long): Long = if (this < minimumValue) minimumValue else this

fun Float.coerceAtMost(maximumValue: Float): Float = if (this > maximumValue) maximumValue else this

/**
 * Throws when the bounds are inverted; otherwise clamps, so 5.0.coerceIn(1.0, 3.0) is 3.0 and 2.0
 * stays 2.0.
 */
fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) {
        return minimumValue
    }
    if (this > maximumValue) {
        return maximumValue
    }
    return this
}

fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) {
        return minimumValue
    }
    if (this > maximumValue) {
        return maximumValue
    }
    return this
}

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) {
        return minimumValue
    }
    if (this > maximumValue) {
        return maximumValue
    }
    return this
}

fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (this < minimumValue) {
        return minimumValue
    }
    if (this > maximumValue) {
        return maximumValue
    }
    return this
}

/**
 * Uses the range's own lessThanOrEquals. The value is lifted to start only when it is strictly
 * below it, and lowered to endInclusive only when it is strictly above it; a value that neither
 * comparison can place is returned unchanged.
 */
fun <T : Comparable<T>> T.coerceIn(range: ClosedFloatingPointRange<T>): T {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }
    return if (range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this)) {
        range.start
    } else if (range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive)) {
        range.endInclusive
    } else {
        this
    }
}

/**
 * Checks identity first, so the same object or two nulls give 0; null sorts before any non-null
 * value.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Unlike Rect.contains, points on the right and bottom edges count as inside.
 */
fun Rect.containsInclusive(offset: Offset): Boolean {
    val x = offset.x
    if (left <= x && x <= right) {
        val y = offset.y
        if (top <= y && y <= bottom) {
            return true
        }
    }
    return false
}

/**
 * The bucket count must be a power of two from 2 to 2^30. The narrowest array that fits is chosen:
 * 256 buckets give a ByteArray, 512 a ShortArray, and 131072 an IntArray.
 */
fun createTable(buckets: Int): Any {
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
    }
    if (buckets <= 256) {
        return ByteArray(buckets)
    }
    if (buckets <= 65536) {
        return ShortArray(buckets)
    }
    return IntArray(buckets)
}

suspend fun ArrayList<ContentConverter>.deserialize(
    body: ByteReadChannel,
    typeInfo: TypeInfo,
    charset: Charset,
): Any {
    // The flow is lazy, so converters are tried in list order and the first non-null result stops
    // the search. The search also stops once the body has been read to the end.
    val result = asFlow()
        .map { it.deserialize(charset, typeInfo, body) }
        .firstOrNull { it != null || body.isClosedForRead }
    return when {
        result != null -> result
        // When no converter produced a value and the body is still readable, the channel itself is
        // returned. An exhausted body gives NullBody for a nullable type, and otherwise throws.
        !body.isClosedForRead -> body
        typeInfo.kotlinType?.isMarkedNullable == true -> NullBody
        else -> throw ContentConvertException("No suitable converter found for $typeInfo")
    }
}

@OptIn(DelicateCoroutinesApi::class)
suspend fun <R> execute(
    db: RoomDatabase,
    inTransaction: Boolean,
    cancellationSignal: CancellationSignal?,
    callable: Callable<R>,
): R {
    // Inside a transaction that is already open, the callable runs directly on the current thread.
    if (db.isOpen && db.inTransaction()) {
        return callable.call()
    }
    val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
    // The dispatcher of an enclosing transaction in the coroutine context takes priority;
    // otherwise inTransaction chooses between the database's transaction dispatcher and its query
    // dispatcher.
    val context = transactionDispatcher ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher
    return suspendCancellableCoroutine { continuation ->
        val job = GlobalScope.launch(context) {
            try {
                val result = callable.call()
                continuation.resume(result)
            } catch (exception: Throwable) {
                continuation.resumeWithException(exception)
            }
        }
        // Cancelling the caller fires the cancellation signal and cancels the launched job, so
        // that work on the database side can stop as well.
        continuation.invokeOnCancellation {
            cancellationSignal?.cancel()
            job.cancel()
        }
    }
}

fun BigDecimal.formatAmount(currency: Currency?, currencyFormat: CurrencyFormat): String {
    val alwaysShowDecimals = currencyFormat.alwaysShowDecimals
    val separatorStyle = currencyFormat.separatorStyle
    // Zero is rebuilt with scale 0 so that it takes the integer pattern. Otherwise
    // stripTrailingZeros decides: 1200.00 becomes scale -2 and gives "1,200", while 1234.5 keeps
    // scale 1 and gives "1,234.50".
    val stripped = if (signum() == 0) BigDecimal(BigInteger.ZERO, 0) else stripTrailingZeros()
    val pattern = if (!alwaysShowDecimals && stripped.scale() <= 0) {
        // The Indian pattern groups the first three digits and then groups of two, so 1234567 is
        // written as "12,34,567".
        if (separatorStyle != SeparatorStyle.INDIAN) "#,##0" else "#,##,##0"
    } else {
        if (separatorStyle != SeparatorStyle.INDIAN) "#,##0.00" else "#,##,##0.00"
    }
    // Grouping and decimal separators for each separator style.
    val separators = when (separatorStyle.ordinal) {
        0, 1 -> Pair(',', '.')
        2 -> Pair(' ', '.')
        3 -> Pair(' ', ',')
        4 -> Pair('.', ',')
        else -> throw NoWhenBranchMatchedException()
    }
    val groupingSeparator = separators.first
    val decimalSeparator = separators.second
    val symbols = DecimalFormatSymbols()
    symbols.groupingSeparator = groupingSeparator
    symbols.decimalSeparator = decimalSeparator
    // The absolute value is formatted and the sign is added in front at the end, before the
    // symbol. For -5, the symbol "€" placed after the number, and spacing on, the result is "-5,00
    // €" with a comma decimal separator, or "-5 €" with the integer pattern.
    val number = DecimalFormat(pattern, symbols).format(abs())
    val space = if (currency != null && currency.spaced) " " else ""
    val symbolFirst = currencyFormat.symbolFirst
    val symbolPart = currency?.let {
        if (symbolFirst) it.symbol + space else space + it.symbol
    } ?: ""
    val formatted = if (symbolFirst) symbolPart + number else number + symbolPart
    return if (isNegative()) "-$formatted" else formatted
}
