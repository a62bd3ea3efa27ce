/*
 * Compose helpers and screens for editing and listing recurring transactions, plus a statistics
 * list, a dialog navigation host, text selection handles and animated switching between content
 * states. renderRecurringTransactionScreen collects state from RecurringTransactionViewModel and
 * passes it to renderRecurringTransactionContent. That function holds the show/hide flags for its
 * picker and confirmation dialogs and hands them, with the view model callbacks, to the form and
 * to renderRecurringTransactionTopBar. Selection handles go from renderSelectionHandle through
 * renderHandlePopup to renderHandleIcon, which tints a mask drawn by renderPooledBitmap. The
 * cached icons, the pooled bitmap and the hidden layout-suppression flag are module-level state
 * shared by every caller.
 */
package app.ui.screens3

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.AnimatedContentMeasurePolicy
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedEnterExit
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeModifierElement
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.Handle
import androidx.compose.foundation.text.selection.HandleHeight
import androidx.compose.foundation.text.selection.HandlePositionProvider
import androidx.compose.foundation.text.selection.HandleWidth
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Notes
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.EventBusy
import androidx.compose.material.icons.rounded.History
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.domain.model.account.Account
import app.category.Category
import app.category.Subcategory
import app.domain.model.recurring.RecurringEndType
import app.domain.model.recurring.RecurringPeriod
import app.domain.model.transaction.TransactionType
import app.ui.components.AccountIcon
import app.ui.components.AccountPickerDialog
import app.ui.components.CategoryIcon
import app.ui.components.CategoryPickerDialog
import app.ui.components.ConfirmationDialog
import app.ui.components.DateSelectionDialog
import app.ui.components.LoadingIndicator
import app.ui.components.PooledBitmapCache
import app.ui.components.ProgressOverlay
import app.ui.components.SectionTitle
import app.ui.components.SelectorTextField
import app.ui.components.SubcategoryPickerDialog
import app.ui.components.highlightError
import app.ui.components.rememberReorderableListState
import app.ui.recurring.CountFieldDecoration
import app.ui.recurring.DeleteRecurringDialogText
import app.ui.recurring.EndSettingsDialog
import app.ui.recurring.NoteEditDialog
import app.ui.recurring.PastTransactionsDialogText
import app.ui.recurring.RecurringFormError
import app.ui.recurring.RecurringTopBarTitle
import app.ui.recurring.RecurringTransactionForm
import app.ui.recurring.RecurringTransactionState
import app.recurring3.RecurringTransactionViewModel
import app.ui.recurring.RepeatIntervalField
import app.ui.recurring.RepeatPeriodDropdown
import app.ui.recurring.SubcategorySelector
import app.ui.recurring.list.ListMove
import app.ui.recurring.list.RecurringStatus
import app.ui.recurring.list.RecurringTransactionCardContent
import app.ui.recurring.list.RecurringTransactionItem
import app.ui.recurring.list.recurringTransactionItems
import app.ui.statistics.CategoryStatisticsItem
import app.ui.statistics.StatisticsSummary
import app.ui.statistics.StatisticsSummaryCardContent
import app.ui.statistics.categoryStatisticsItems
import app.ui.theme.AppShapes
import app.ui.theme.AppTheme
import app.ui.theme.LocalAppLocale
import app.util.formatDate
import java.time.LocalDate
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Holds the icon built by getDoneAllIcon; it stays null until the first call and then keeps the
 * built vector for the rest of the process.
 */
private var doneAllIcon: ImageVector? = null

/**
 * Builds the rounded double check mark on the first call and returns the cached ImageVector on
 * later calls. The confirm button in renderRecurringItemActions and the save action in
 * renderRecurringTransactionTopBar both use it, so they share one instance.
 */
fun getDoneAllIcon(): ImageVector {
    // Fast path: once the cache is set, no builder or path objects are allocated again.
    doneAllIcon?.let { return it }
    val result = ImageVector.Builder(
        name = "Rounded.DoneAll",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    ).apply {
        // The coordinates use the 24 by 24 viewport declared above, so the three filled subpaths
        // scale with the 24 dp default size. Each subpath ends with close() so the fill stays
        // inside its own outline.
        path(fill = SolidColor(Color.Black)) {
            moveTo(17.3f, 6.3f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            lineToRelative(-5.64f, 5.64f)
            lineToRelative(1.41f, 1.41f)
            lineTo(17.3f, 7.7f)
            curveToRelative(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f)
            close()
            moveTo(21.54f, 6.29f)
            lineToRelative(-9.88f, 9.88f)
            lineToRelative(-3.48f, -3.47f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
            lineToRelative(4.18f, 4.18f)
            curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
            lineTo(22.95f, 7.71f)
            curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            horizontalLineToRelative(-0.01f)
            curveToRelative(-0.38f, -0.4f, -1.01f, -0.4f, -1.4f, -0.01f)
            close()
            moveTo(1.12f, 14.12f)
            lineTo(5.3f, 18.3f)
            curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
            lineToRelative(0.7f, -0.7f)
            lineToRelative(-4.88f, -4.9f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
            close()
        }
    }.build()
    // The cache is stored before returning, so every later caller gets this same vector object.
    doneAllIcon = result
    return result
}
/**
 * Holds the arrow icon built by getKeyboardArrowLeftIcon; it stays null until the first call.
 */
private var keyboardArrowLeftIcon: ImageVector? = null

/**
 * Builds the rounded left arrow on the first call and returns the cached vector afterwards.
 * autoMirror = true makes Icon flip it horizontally in right-to-left layouts, so the back button
 * in renderRecurringTransactionTopBar points toward the start edge in either direction.
 */
fun getKeyboardArrowLeftIcon(): ImageVector {
    keyboardArrowLeftIcon?.let { return it }
    val result = ImageVector.Builder(
        name = "AutoMirrored.Rounded.KeyboardArrowLeft",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = true
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(14.71f, 15.88f)
            lineTo(10.83f, 12.0f)
            lineToRelative(3.88f, -3.88f)
            curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            lineTo(8.71f, 11.3f)
            curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
            lineToRelative(4.59f, 4.59f)
            curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
            curveToRelative(0.38f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
            close()
        }
    }.build()
    keyboardArrowLeftIcon = result
    return result
}

/**
 * Returns true as soon as one character has a code of 128 or more, or is a letter by
 * Character.isLetter. For example, "12.50" gives false, "12a" gives true and "€5" gives true
 * because of its code. An empty string gives false, since any finds nothing to match.
 */
fun containsLetterChar(text: String): Boolean {
    return text.any { it.code >= 128 || Character.isLetter(it) }
}

/**
 * Fails through require with IllegalArgumentException unless the text has exactly three characters
 * and upper-casing it changes nothing. "USD" passes, while "usd" and "EURO" throw. Using
 * Locale.ROOT keeps the result the same whatever the device locale is.
 */
fun validateCurrencyCode(code: String) {
    require(code.length == 3 && code.uppercase(Locale.ROOT) == code) {
        "Currency code must be 3 uppercase letters, got: $code"
    }
}

/** Draws the handle mask into a shared bitmap that is reused while it is large enough. */
fun CacheDrawScope.renderPooledBitmap(radius: Float): ImageBitmap {
    // The bitmap side is twice the rounded-up radius. For example, a radius of 11.3 gives ceil 12
    // and a 24 by 24 pixel bitmap.
    val dim = ceil(radius).toInt() * 2
    var imageBitmap = PooledBitmapCache.imageBitmap
    var canvas = PooledBitmapCache.canvas
    var drawScope = PooledBitmapCache.drawScope
    // A new bitmap and canvas are made only when none exists or the pooled one is too small in
    // either direction. A larger existing bitmap is kept, so the returned image can be bigger than
    // dim.
    if (imageBitmap == null || canvas == null || dim > imageBitmap.width || dim > imageBitmap.height) {
        // Alpha8 stores only coverage, which is enough because renderHandleIcon colours the mask
        // with a tint ColorFilter when it draws it.
        imageBitmap = ImageBitmap(dim, dim, ImageBitmapConfig.Alpha8)
        PooledBitmapCache.imageBitmap = imageBitmap
        canvas = Canvas(imageBitmap)
        PooledBitmapCache.canvas = canvas
    }
    // The draw scope is created on its own check. A bitmap reallocation therefore keeps the
    // existing CanvasDrawScope, and only the canvas it targets changes.
    if (drawScope == null) {
        drawScope = CanvasDrawScope()
        PooledBitmapCache.drawScope = drawScope
    }
    // Draws onto the shared canvas across the whole pooled bitmap, using this CacheDrawScope for
    // density. This way a reused larger bitmap is fully repainted and not only its top-left dim
    // square.
    drawScope.draw(
        this,
        layoutDirection,
        canvas,
        Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
    ) {
        // The clear pass comes first because the bitmap is shared. Without it, a mask left from an
        // earlier and larger radius would show through.
        drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
        // A radius-sized square in the top-left quadrant, together with the full circle centred at
        // (radius, radius), forms a teardrop with one sharp top-left corner. For radius 12, the
        // square covers 0..12 on both axes and the circle spans 0..24.
        drawRect(color = Color(0xFF000000), topLeft = Offset.Zero, size = Size(radius, radius))
        drawCircle(color = Color(0xFF000000), radius = radius, center = Offset(radius, radius))
    }
    return imageBitmap
}

/**
 * Shared by every ViewGroup. Once the hidden method is found missing, this becomes false and stays
 * false, so later pre-Q calls do nothing and do not throw again.
 */
private var tryHiddenSuppressLayout = true

/**
 * NewApi is suppressed because the pre-Q branch calls suppressLayout on purpose, relying on the
 * hidden method that may exist there.
 */
@Suppress("NewApi")
fun ViewGroup.setLayoutSuppressed(suppressed: Boolean) {
    // On Q and later, suppressLayout is public API and is called directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        suppressLayout(suppressed)
    } else if (tryHiddenSuppressLayout) {
        // Before Q the method is hidden; stop trying once it turns out to be missing.
        try {
            // A missing method shows up here as NoSuchMethodError at call time, and the catch
            // below turns it into a permanent no-op.
            suppressLayout(suppressed)
        } catch (_: NoSuchMethodError) {
            tryHiddenSuppressLayout = false
        }
    }
}

/**
 * Compares two Ints by value; it gives the same result as sameInt below for every input.
 */
fun equalInt(a: Int, b: Int): Boolean = a == b

/**
 * Value equality of two Ints, with the same result as equalInt.
 */
fun sameInt(a: Int, b: Int): Boolean = a == b

/**
 * Maps a point from the decoration box's coordinate space into the inner text layout's space. If
 * either set of coordinates has not been recorded yet, for example before the first layout, the
 * offset comes back unchanged.
 */
fun LegacyTextFieldState.decorationToTextLayoutOffset(offset: Offset): Offset {
    val innerCoordinates = layoutCoordinates ?: return offset
    val decorationCoordinates = decorationBoxCoordinates ?: return offset
    // Both sets of coordinates must still be attached. Mapping through detached layout coordinates
    // is not valid, so a detached pair also returns the input as is.
    return if (innerCoordinates.isAttached && decorationCoordinates.isAttached) {
        // localPositionOf converts the offset from the decoration box's coordinates into
        // innerCoordinates. The padding between the two boxes is therefore subtracted.
        innerCoordinates.localPositionOf(decorationCoordinates, offset)
    } else {
        offset
    }
}

/**
 * Infix builder, so a spec reads as fadeIn() pairedWith fadeOut(). The result has a z-index of 0
 * and a clipping SizeTransform, so the container clips its contents while its size animates.
 */
infix fun EnterTransition.pairedWith(exit: ExitTransition): ContentTransform =
    ContentTransform(this, exit, 0f, SizeTransform(clip = true))

/**
 * Creates a Transition that follows targetState and hands it to
 * renderAnimatedStateTransitionContent. The default spec cross-fades, and label names the
 * transition for animation tooling.
 */
@Composable
fun <S> renderAnimatedStateContent(
    targetState: S,
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = { fadeIn() pairedWith fadeOut() },
    contentAlignment: Alignment = Alignment.TopStart,
    label: String,
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit
) {
    // updateTransition keeps the same Transition across recompositions and starts a new segment
    // whenever targetState changes.
    val transition = updateTransition(targetState = targetState, label = label)
    transition.renderAnimatedStateTransitionContent(
        modifier,
        transitionSpec,
        contentAlignment,
        contentKey,
        content
    )
}

/**
 * Keeps currentlyVisible, the states on screen right now (the leaving ones and the arriving one).
 * contentMap holds one composable per state, each wrapped in AnimatedEnterExit driven by this
 * transition. The states are laid out with AnimatedContentMeasurePolicy, and the container size
 * animates when the spec provides a SizeTransform.
 */
@Composable
fun <S> Transition<S>.renderAnimatedStateTransitionContent(
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform,
    contentAlignment: Alignment,
    contentKey: (targetState: S) -> Any?,
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on the transition, so a new Transition object gets a fresh scope and list instead of
    // inheriting stale entries.
    val rootScope = remember(this) {
        AnimatedContentTransitionScopeImpl(this, contentAlignment, layoutDirection)
    }
    // Starts with only the current state. States leave this list only through the dispose callback
    // set up inside each content lambda.
    val currentlyVisible = remember(this) { mutableStateListOf(currentState) }
    val contentMap = remember(this) { mutableScatterMapOf<S, @Composable () -> Unit>() }
    // If the current state has dropped out of the list, for example after a jump straight to a new
    // state, the list is reset to it alone.
    if (!currentlyVisible.contains(currentState)) {
        currentlyVisible.clear()
        currentlyVisible.add(currentState)
    }
    // Settled case: the list is cut back to just the current state. Map entries left from finished
    // transitions are discarded, so the rebuild below recreates the lone current entry.
    if (currentState == targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != currentState) {
            currentlyVisible.clear()
            currentlyVisible.add(currentState)
        }
        // The map is cleared when it has any size other than one, or when it holds the current
        // state. A single entry for some other state survives here, but it then fails the
        // containsKey checks below, so that case is rebuilt as well.
        if (contentMap.size != 1 || contentMap.containsKey(currentState)) {
            contentMap.clear()
        }
        // Alignment and layout direction are taken over only while settled, so a running
        // transition keeps the values it started with.
        rootScope.contentAlignment = contentAlignment
        rootScope.layoutDirection = layoutDirection
    }
    // A new target that is not shown yet joins the list. It is appended after the current state,
    // so it is composed and laid out on top.
    if (currentState != targetState && !currentlyVisible.contains(targetState)) {
        // Replace the entry with the same content key, or add the new target.
        val index = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(targetState) }
        // No visible state shares the target's content key, so the target gets its own slot. For
        // example, moving from A to B with distinct keys shows both during the animation.
        if (index == -1) {
            currentlyVisible.add(targetState)
        } else {
            // Another state with the same content key is replaced in place. The key() block below
            // then reuses that slot's composition instead of running exit and enter animations.
            currentlyVisible[index] = targetState
        }
    }
    // Rebuilds every lambda whenever the target or current state has none. Each lambda captures
    // its own state, so exiting content keeps rendering its old value.
    if (!contentMap.containsKey(targetState) || !contentMap.containsKey(currentState)) {
        contentMap.clear()
        currentlyVisible.fastForEach { stateForContent ->
            contentMap[stateForContent] = {
                val enterExit = remember { transitionSpec(rootScope) }
                AnimatedEnterExit(
                    visible = { it == stateForContent },
                    enter = enterExit.targetContentEnter,
                    exit = enterExit.initialContentExit
                ) {
                    // When the AnimatedEnterExit content leaves composition, which happens after
                    // its exit animation, the state is removed from currentlyVisible and the
                    // layout stops reserving space for it.
                    DisposableEffect(this) {
                        onDispose { currentlyVisible.remove(stateForContent) }
                    }
                    // The lambda passes its own captured state to content, not the transition's
                    // target. A leaving screen therefore keeps drawing what it showed before.
                    content(AnimatedContentScopeImpl(this), stateForContent)
                }
            }
        }
    }
    // The spec is computed again for each segment, meaning each initial-to-target pair, so
    // transitionSpec can choose animations based on the direction of the change.
    val contentTransform = remember(rootScope, segment) { transitionSpec(rootScope) }
    val shouldAnimateSize = remember(rootScope) { mutableStateOf(false) }
    val sizeTransform = rememberUpdatedState(contentTransform.sizeTransform)
    // Size animation switches off once the transition settles. It switches on only while running
    // with a non-null sizeTransform, and otherwise keeps its last value.
    if (rootScope.transition.currentState == rootScope.transition.targetState) {
        shouldAnimateSize.value = false
    } else if (sizeTransform.value != null) {
        shouldAnimateSize.value = true
    }
    var sizeModifier: Modifier = Modifier
    if (shouldAnimateSize.value) {
        // The deferred size animation exists only while the size is animating. SizeModifierElement
        // supplies its target values during measurement.
        val sizeAnimation = rootScope.transition.createDeferredAnimation(IntSize.VectorConverter)
        sizeModifier = remember(sizeAnimation) {
            val transform = sizeTransform.value
            // Clipping is added unless the SizeTransform explicitly sets clip to false. A missing
            // transform also clips.
            val base = if (transform == null || transform.clip) Modifier.clipToBounds() else Modifier
            base.then(SizeModifierElement(rootScope, sizeAnimation, sizeTransform))
        }
    } else {
        // Without an animation, animatedSize is reset to null, so the measure policy reports the
        // measured content size directly.
        rootScope.animatedSize = null
    }
    val measurePolicy = remember { AnimatedContentMeasurePolicy(rootScope) }
    Layout(modifier = modifier.then(sizeModifier), measurePolicy = measurePolicy) {
        // Each state is composed under key(contentKey). Its composition and remembered values
        // therefore follow it when the list order changes or an entry is replaced.
        currentlyVisible.fastForEach { stateForContent ->
            key(contentKey(stateForContent)) {
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}

/**
 * Lazy list of category statistics that scrolls back to the first item whenever showIncome
 * changes, and also on first composition, when the effect starts.
 */
@Composable
fun renderStatisticsContent(
    modifier: Modifier,
    listState: LazyListState = rememberLazyListState(),
    showIncome: Boolean,
    totalIncome: String,
    totalExpenses: String,
    items: List<CategoryStatisticsItem>,
    contentPadding: PaddingValues,
    onPieChartClick: () -> Unit,
    onCategoryClick: (CategoryStatisticsItem) -> Unit
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(showIncome) {
        // The scroll is launched in the composable's own coroutine scope, so it is tied to this
        // composable's lifetime and not to the effect's key.
        scope.launch { listState.animateScrollToItem(0) }
    }
    // categoryStatisticsItems adds the rows; the totals and both click handlers are passed through
    // to it unchanged.
    LazyColumn(modifier = modifier, state = listState, contentPadding = contentPadding) {
        categoryStatisticsItems(items, showIncome, totalIncome, totalExpenses, onPieChartClick, onCategoryClick)
    }
}

/**
 * Wraps StatisticsSummaryCardContent in a card-shaped Surface with 4 dp of horizontal padding. The
 * selected flag only reaches the content.
 */
@Composable
fun renderStatisticsSummaryCard(
    modifier: Modifier,
    selected: Boolean,
    summary: StatisticsSummary,
    onClick: () -> Unit
) {
    Surface(modifier = modifier.padding(horizontal = 4.dp), shape = AppShapes.card) {
        StatisticsSummaryCardContent(onClick, summary, selected)
    }
}

/**
 * Form section listing the account, then either the category with an optional subcategory or the
 * destination account, and then the note. Each selector turns on highlightError when the error
 * matches its field, and every highlight reports back through onErrorShown.
 */
@Composable
fun renderRecurringDetailsSection(
    modifier: Modifier,
    transactionType: TransactionType,
    account: Account?,
    transferToAccount: Account?,
    category: Category?,
    subcategory: Subcategory?,
    showSubcategory: Boolean,
    note: String,
    error: RecurringFormError?,
    onAccountClick: () -> Unit,
    onTransferToAccountClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onSubcategoryClick: () -> Unit,
    onClearSubcategory: () -> Unit,
    onNoteClick: () -> Unit,
    onClearNote: () -> Unit,
    onErrorShown: () -> Unit
) {
    Column(modifier = modifier) {
        SectionTitle(text = stringResource(2131886268), modifier = Modifier.padding(4.dp))
        Spacer(Modifier.size(10.dp))
        // The source account is highlighted for a missing account and also for
        // TRANSFER_ACCOUNTS_MATCH, so both account fields light up when they are the same.
        SelectorTextField(
            modifier = Modifier.highlightError(
                error == RecurringFormError.EMPTY_ACCOUNT || error == RecurringFormError.TRANSFER_ACCOUNTS_MATCH,
                onErrorShown
            ),
            value = account?.name,
            label = stringResource(2131886227),
            leadingIcon = { AccountIcon(account) },
            onClick = onAccountClick
        )
        Spacer(Modifier.size(10.dp))
        when (transactionType) {
            // Expense and income share the category selector. Transfers show a second account
            // instead.
            TransactionType.EXPENSE, TransactionType.INCOME -> {
                SelectorTextField(
                    modifier = Modifier.highlightError(error == RecurringFormError.EMPTY_CATEGORY, onErrorShown),
                    value = category?.name,
                    label = stringResource(2131886251),
                    leadingIcon = { CategoryIcon(category) },
                    onClick = onCategoryClick
                )
                // The subcategory selector animates in and out with showSubcategory and keeps its
                // own error handling and clear action.
                androidx.compose.animation.AnimatedVisibility(visible = showSubcategory) {
                    SubcategorySelector(subcategory, error, onErrorShown, onSubcategoryClick, onClearSubcategory)
                }
            }
            TransactionType.TRANSFER -> {
                // The destination account is highlighted when it is empty or matches the source,
                // mirroring the source field's rule.
                SelectorTextField(
                    modifier = Modifier.highlightError(
                        error == RecurringFormError.EMPTY_TRANSFER_TO_ACCOUNT ||
                            error == RecurringFormError.TRANSFER_ACCOUNTS_MATCH,
                        onErrorShown
                    ),
                    value = transferToAccount?.name,
                    label = stringResource(2131886357),
                    leadingIcon = { AccountIcon(transferToAccount) },
                    onClick = onTransferToAccountClick
                )
            }
        }
        Spacer(Modifier.size(10.dp))
        // The note selector has no error highlight. Tapping it calls onNoteClick, and the clear
        // button appears only when the note is not empty.
        SelectorTextField(
            value = note,
            label = stringResource(2131886230),
            leadingIcon = { Icon(Icons.AutoMirrored.Rounded.Notes, contentDescription = null) },
            trailingIcon = {
                if (note.isNotEmpty()) {
                    IconButton(onClick = onClearNote) {
                        Icon(Icons.Rounded.Close, contentDescription = null)
                    }
                }
            },
            onClick = onNoteClick
        )
    }
}

/**
 * Shows each dialog back-stack entry as a Dialog while its lifecycle is at least STARTED. Each
 * dialog's saveable state is kept per entry through saveableStateHolder, and transition completion
 * is reported back to the navigator.
 */
@Composable
fun renderDialogNavigatorHost(dialogNavigator: DialogNavigator) {
    val saveableStateHolder = rememberSaveableStateHolder()
    // The back stack is collected as Compose state, so pushes and pops recompose this host.
    val dialogBackStack by dialogNavigator.backStack.collectAsState()
    val isInspecting = LocalInspectionMode.current
    // Rebuilt whenever the back stack value changes. In inspection mode every entry counts as
    // visible, since preview lifecycles may never reach STARTED.
    val visibleBackStack = remember(dialogBackStack) {
        mutableStateListOf<NavBackStackEntry>().apply {
            addAll(
                dialogBackStack.filter { entry ->
                    isInspecting || entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                }
            )
        }
    }
    // Keeps visibleBackStack in step with lifecycle events between back stack updates, adding on
    // start and removing on stop.
    renderVisibleEntriesTracker(visibleBackStack, dialogBackStack)
    val transitionInProgress by dialogNavigator.transitionInProgress.collectAsState()
    // Entries whose Dialog content is currently composed. The effect below uses this list to skip
    // entries still on screen.
    val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }
    visibleBackStack.forEach { backStackEntry ->
        val destination = backStackEntry.destination as DialogNavigator.Destination
        Dialog(
            onDismissRequest = { dialogNavigator.dismiss(backStackEntry) },
            properties = destination.dialogProperties
        ) {
            // Registers the entry while its dialog content is composed. When the dialog leaves
            // composition, the navigator is told the entry's transition is complete and the entry
            // is dropped from the list.
            DisposableEffect(backStackEntry) {
                dialogsToDispose.add(backStackEntry)
                onDispose {
                    dialogNavigator.onTransitionComplete(backStackEntry)
                    dialogsToDispose.remove(backStackEntry)
                }
            }
            // LocalOwnersProvider gives the dialog content the entry's lifecycle, view model store
            // and saved state, scoped by the shared saveableStateHolder.
            backStackEntry.LocalOwnersProvider(saveableStateHolder) {
                destination.content(backStackEntry)
            }
        }
    }
    // Runs again when either list changes. Entries that are in transition but neither on the back
    // stack nor composed get completed here, because no dispose callback will ever fire for them.
    LaunchedEffect(transitionInProgress, dialogsToDispose) {
        transitionInProgress.forEach { entry ->
            if (!dialogNavigator.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                dialogNavigator.onTransitionComplete(entry)
            }
        }
    }
}

/**
 * End-condition section: a summary selector that opens the end settings, plus an inline count
 * field that appears only for an unfinished COUNT rule.
 */
@Composable
fun renderRecurringEndSection(
    modifier: Modifier,
    isFinished: Boolean,
    endType: RecurringEndType,
    count: Int,
    date: LocalDate,
    countText: String,
    error: RecurringFormError?,
    focusManager: FocusManager,
    onCountChange: (String) -> Unit,
    onEndTypeClick: () -> Unit
) {
    val locale = LocalAppLocale.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle(text = stringResource(2131886685), modifier = Modifier.padding(4.dp))
        // With COUNT and count 3, the summary is a prefix string, then " 3 ", then the plural form
        // chosen for 3. DATE uses the long date format for the app locale.
        val endText = when (endType) {
            RecurringEndType.NEVER -> stringResource(2131886305)
            RecurringEndType.DATE -> formatDate(date, false, locale)
            RecurringEndType.COUNT ->
                stringResource(2131886683) + " $count " + pluralStringResource(2131755017, count)
        }
        SelectorTextField(
            value = endText,
            leadingIcon = { Icon(Icons.Rounded.EventBusy, contentDescription = null) },
            onClick = onEndTypeClick
        )
        // The count editor shows only while the rule is unfinished and ends after a count. Other
        // end types are edited only through the dialog.
        if (!isFinished && endType == RecurringEndType.COUNT) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(2131886686),
                    modifier = Modifier.padding(start = 4.dp).weight(1f)
                )
                val textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                // The raw text goes straight to onCountChange with no filtering here, so the
                // caller parses and validates it. The number keyboard's Done action clears focus
                // and closes the keyboard.
                BasicTextField(
                    value = countText,
                    onValueChange = { onCountChange(it) },
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
                    decorationBox = { innerTextField -> CountFieldDecoration(error, innerTextField) }
                )
            }
        }
    }
}

/**
 * Anchors content in a Popup placed by HandlePositionProvider from the alignment and the provided
 * offset. The provider is remembered per alignment and offset provider pair.
 */
@Composable
fun renderHandlePopup(
    offsetProvider: OffsetProvider,
    alignment: Alignment,
    content: @Composable () -> Unit
) {
    val popupPositioner = remember(alignment, offsetProvider) {
        HandlePositionProvider(alignment, offsetProvider)
    }
    // The popup is not focusable, so the text field keeps focus and the keyboard stays open.
    // Clipping is off so the handle can extend past the window edges.
    Popup(
        popupPositionProvider = popupPositioner,
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.Inherit,
            excludeFromSystemGesture = true,
            clippingEnabled = false
        ),
        content = content
    )
}

/**
 * Pill-shaped label 24 dp high on the secondary container colour, with the icon followed by small
 * label text.
 */
@Composable
fun renderLabelChip(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: String
) {
    Surface(
        modifier = modifier.height(24.dp),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            Text(text = text, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Watches each back-stack entry's lifecycle and adds it to visibleEntries on ON_START and removes
 * it on ON_STOP. This keeps the dialog host's visible list current without a new back stack value.
 */
@Composable
fun renderVisibleEntriesTracker(
    visibleEntries: SnapshotStateList<NavBackStackEntry>,
    backStack: Collection<NavBackStackEntry>
) {
    val isInspecting = LocalInspectionMode.current
    backStack.forEach { entry ->
        DisposableEffect(entry.lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (isInspecting && !visibleEntries.contains(entry)) {
                    visibleEntries.add(entry)
                }
                // The contains check keeps each entry in the list at most once, even though
                // ON_START can fire again after ON_STOP.
                if (event == Lifecycle.Event.ON_START && !visibleEntries.contains(entry)) {
                    visibleEntries.add(entry)
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    visibleEntries.remove(entry)
                }
            }
            entry.lifecycle.addObserver(observer)
            onDispose { entry.lifecycle.removeObserver(observer) }
        }
    }
}

/**
 * Provides a content colour and a text style to content. The style is merged onto the inherited
 * one, so only the fields set in textStyle override the ancestor's values.
 */
@Composable
fun renderWithContentColorAndTextStyle(
    contentColor: Color,
    textStyle: TextStyle,
    content: @Composable () -> Unit
) {
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalTextStyle provides mergedStyle,
        content = content
    )
}

/**
 * Card for one recurring transaction. Elevation and surface colour animate between the dragging,
 * highlighted and idle states, and the status colour and end-of-series text are computed before
 * the content is shown.
 */
@Composable
fun renderRecurringTransactionCard(
    modifier: Modifier = Modifier,
    locale: Locale,
    context: Context,
    item: RecurringTransactionItem,
    isHighlighted: Boolean,
    isDragging: Boolean,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onSkipClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Dragging takes priority: 6 dp while dragging, otherwise 2 dp when highlighted and 0 dp at
    // rest.
    val elevation = animateDpAsState(
        targetValue = if (isDragging) 6.dp else if (isHighlighted) 2.dp else 0.dp,
        label = "Elevation"
    )
    val surfaceColor = animateColorAsState(
        targetValue = if (isDragging) {
            MaterialTheme.colorScheme.secondaryContainer
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        },
        label = "Surface color"
    )
    val status = item.status
    // Status entries 1 and 2 get their own colors, the others use the regular text color.
    val statusColor = when (status.ordinal) {
        1 -> AppTheme.colors.warning
        2 -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.onSurface
    }
    // Finished items show no end text. Others show either the end date or the occurrence progress.
    val endText = if (status != RecurringStatus.FINISHED) {
        when (item.endType) {
            RecurringEndType.DATE -> item.endDate?.let { formatDate(it, true, locale) }
            // Shows the next occurrence number against the total. For example, completedCount 2
            // and totalCount 5 pass "3" and "5" to the format string.
            RecurringEndType.COUNT -> stringResource(
                2131886316,
                (item.completedCount + 1).toString(),
                item.totalCount.toString()
            )
            // A missing end type is treated like NEVER and shows no end text.
            RecurringEndType.NEVER, null -> null
        }
    } else {
        null
    }
    Surface(
        modifier = modifier.padding(horizontal = 8.dp),
        shape = AppShapes.card,
        color = surfaceColor.value,
        shadowElevation = elevation.value
    ) {
        RecurringTransactionCardContent(
            onClick,
            item,
            context,
            locale,
            isHighlighted,
            statusColor,
            endText,
            onEditClick,
            onConfirmClick,
            onSkipClick,
            onDeleteClick
        )
    }
}

/**
 * Action row under an expanded item: a close button on the start side, then skip and confirm for
 * pending items or edit for the rest.
 */
@Composable
fun renderRecurringItemActions(
    modifier: Modifier = Modifier,
    isPending: Boolean,
    onCloseClick: () -> Unit,
    onSkipClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Column(modifier = modifier) {
        HorizontalDivider()
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Rounded.Close, contentDescription = null)
            }
            // The weighted spacer pushes the action buttons to the end of the row.
            Spacer(Modifier.weight(1f))
            if (isPending) {
                TextButton(onClick = onSkipClick) {
                    Icon(Icons.Rounded.EventBusy, contentDescription = null)
                }
                Spacer(Modifier.size(4.dp))
                TextButton(onClick = onConfirmClick) {
                    Icon(getDoneAllIcon(), contentDescription = null)
                }
            } else {
                TextButton(onClick = onEditClick) {
                    Icon(Icons.Rounded.Event, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Editing screen for a recurring transaction. It owns the open/closed flags of every picker and
 * confirmation dialog and passes them as MutableState into the form and top bar, which open
 * dialogs by setting them to true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderRecurringTransactionContent(
    state: RecurringTransactionState.Loaded,
    onAmountChange: (String) -> Unit,
    onTransactionTypeChange: (TransactionType) -> Unit,
    onAccountChange: (Int) -> Unit,
    onTransferToAccountChange: (Int) -> Unit,
    onCategoryChange: (Int) -> Unit,
    onSubcategoryChange: (Int?) -> Unit,
    onNoteClick: () -> Unit,
    onClearNote: () -> Unit,
    onStartDateChange: (LocalDate) -> Unit,
    onRepeatIntervalChange: (String) -> Unit,
    onRepeatPeriodChange: (RecurringPeriod) -> Unit,
    onFinishedCountChange: (String) -> Unit,
    onEndSettingsChange: (RecurringEndType, LocalDate?, Int) -> Unit,
    onAutoConfirmationChange: (Boolean) -> Unit,
    onSaveClick: () -> Unit,
    onDeclinePastTransactions: () -> Unit,
    onConfirmPastTransactions: () -> Unit,
    onDeleteConfirm: () -> Unit,
    onClearErrors: () -> Unit,
    onNavigateBack: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // The overlay follows state.isSaving while the save is in progress.
    ProgressOverlay(state.isSaving)
    // Recomputed whenever pastTransactionsCount changes, and true only for a count above zero. The
    // dialog's own callbacks do not reset this flag; it changes when a new count value arrives.
    val showPastTransactionsDialog = remember(state.pastTransactionsCount) {
        val pastCount = state.pastTransactionsCount
        mutableStateOf(pastCount != null && pastCount > 0)
    }
    if (showPastTransactionsDialog.value) {
        ConfirmationDialog(
            icon = { Icon(Icons.Rounded.History, contentDescription = null) },
            text = { PastTransactionsDialogText(state) },
            title = stringResource(2131886331),
            confirmColor = MaterialTheme.colorScheme.error,
            dismissText = stringResource(2131886247),
            onConfirm = onConfirmPastTransactions,
            onDismiss = onDeclinePastTransactions
        )
    }
    // Opened by the top bar's delete action and closed by dismissal. Confirming calls
    // onDeleteConfirm without resetting the flag here.
    val showDeleteDialog = remember { mutableStateOf(false) }
    if (showDeleteDialog.value) {
        ConfirmationDialog(
            icon = { Icon(Icons.Rounded.Delete, contentDescription = null) },
            text = { DeleteRecurringDialogText() },
            title = stringResource(2131886266),
            confirmColor = AppTheme.colors.danger,
            dismissText = stringResource(2131886247),
            onConfirm = onDeleteConfirm,
            onDismiss = { showDeleteDialog.value = false }
        )
    }
    val form = state.form
    // Each picker flag starts closed; closing happens through the picker's onDismiss.
    val showAccountDialog = remember { mutableStateOf(false) }
    if (showAccountDialog.value) {
        AccountPickerDialog(
            title = stringResource(2131886227),
            accounts = state.accounts,
            selectedAccountId = form.accountId,
            onAccountSelected = { onAccountChange(it) },
            onDismiss = { showAccountDialog.value = false }
        )
    }
    val showTransferToAccountDialog = remember { mutableStateOf(false) }
    if (showTransferToAccountDialog.value) {
        AccountPickerDialog(
            title = stringResource(2131886357),
            accounts = state.accounts,
            selectedAccountId = form.transferToAccountId,
            onAccountSelected = { onTransferToAccountChange(it) },
            onDismiss = { showTransferToAccountDialog.value = false }
        )
    }
    val showCategoryDialog = remember { mutableStateOf(false) }
    if (showCategoryDialog.value) {
        CategoryPickerDialog(
            title = stringResource(2131886251),
            categories = state.categories,
            selectedCategoryId = form.categoryId,
            onCategorySelected = { onCategoryChange(it) },
            onDismiss = { showCategoryDialog.value = false }
        )
    }
    val showSubcategoryDialog = remember { mutableStateOf(false) }
    if (showSubcategoryDialog.value) {
        SubcategoryPickerDialog(
            title = stringResource(2131886342),
            subcategories = state.subcategories,
            selectedSubcategoryId = form.subcategoryId,
            onSubcategorySelected = { onSubcategoryChange(it) },
            onDismiss = { showSubcategoryDialog.value = false }
        )
    }
    val showStartDateDialog = remember { mutableStateOf(false) }
    if (showStartDateDialog.value) {
        // The title depends on whether a new or an existing recurring transaction is being edited.
        val title = if (state.isNew) stringResource(2131886340) else stringResource(2131886688)
        DateSelectionDialog(
            title,
            form.startDate,
            onStartDateChange,
            { showStartDateDialog.value = false },
            null
        )
    }
    val showEndSettingsDialog = remember { mutableStateOf(false) }
    if (showEndSettingsDialog.value) {
        EndSettingsDialog(
            null,
            form.endType,
            form.endDate,
            form.count,
            onEndSettingsChange,
            { showEndSettingsDialog.value = false }
        )
    }
    // Seeded from form.amount on first composition only, not keyed on it. Later changes to
    // form.amount do not reset the field, which keeps the cursor and selection while typing.
    val amountFieldValue = remember { mutableStateOf(TextFieldValue(form.amount)) }
    // These lookups run again only when the chosen id changes, and they give null when no list
    // entry has that id.
    val selectedAccount = remember(form.accountId) {
        state.accounts.firstOrNull { it.id == form.accountId }
    }
    val transferToAccount = remember(form.transferToAccountId) {
        state.accounts.firstOrNull { it.id == form.transferToAccountId }
    }
    val selectedCategory = remember(form.categoryId) {
        state.categories.firstOrNull { it.id == form.categoryId }
    }
    val selectedSubcategory = remember(form.subcategoryId) {
        state.subcategories.firstOrNull { it.id == form.subcategoryId }
    }
    // The interval and count texts are seeded once from the form and then held locally. The form
    // updates them and reports each edit through its callbacks.
    val repeatIntervalText = remember { mutableStateOf(form.repeatInterval) }
    val finishedCountText = remember { mutableStateOf(form.finishedCount) }
    // With enterAlways, the top bar collapses as content scrolls up and comes back on any reverse
    // scroll. The Scaffold's nestedScroll feeds it the scroll deltas.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            renderRecurringTransactionTopBar(
                isNew = state.isNew,
                onNavigateBack = onNavigateBack,
                onSaveClick = onSaveClick,
                onDeleteClick = { showDeleteDialog.value = true },
                focusManager = focusManager,
                scrollBehavior = scrollBehavior
            )
        }
    ) { padding ->
        RecurringTransactionForm(
            padding = padding,
            state = state,
            onTransactionTypeChange = onTransactionTypeChange,
            focusManager = focusManager,
            account = selectedAccount,
            onAmountChange = onAmountChange,
            transferToAccount = transferToAccount,
            category = selectedCategory,
            subcategory = selectedSubcategory,
            onSubcategoryChange = onSubcategoryChange,
            onNoteClick = onNoteClick,
            onClearNote = onClearNote,
            onClearErrors = onClearErrors,
            onRepeatPeriodChange = onRepeatPeriodChange,
            onRepeatIntervalChange = onRepeatIntervalChange,
            onFinishedCountChange = onFinishedCountChange,
            onAutoConfirmationChange = onAutoConfirmationChange,
            amountFieldValue = amountFieldValue,
            showAccountDialog = showAccountDialog,
            showTransferToAccountDialog = showTransferToAccountDialog,
            showCategoryDialog = showCategoryDialog,
            showSubcategoryDialog = showSubcategoryDialog,
            showStartDateDialog = showStartDateDialog,
            repeatIntervalText = repeatIntervalText,
            finishedCountText = finishedCountText,
            showEndSettingsDialog = showEndSettingsDialog
        )
    }
}

/**
 * Entry point for the recurring transaction editor. It collects view model state with lifecycle
 * awareness, shows the note dialog on request and navigates back once the state reaches Finished.
 */
@Composable
fun renderRecurringTransactionScreen(
    viewModel: RecurringTransactionViewModel = koinViewModel(),
    onNavigateBack: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val noteState by viewModel.noteState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the note dialog open across configuration changes such as rotation.
    val showNoteDialog = rememberSaveable { mutableStateOf(false) }
    if (showNoteDialog.value) {
        NoteEditDialog(
            value = noteState,
            onValueChange = viewModel::updateNote,
            onDismiss = { showNoteDialog.value = false },
            modifier = Modifier.padding(vertical = 18.dp)
        )
    }
    // Keyed on a Boolean, so the effect restarts only when Finished-ness flips. onNavigateBack
    // runs once each time the state becomes Finished.
    LaunchedEffect(state is RecurringTransactionState.Finished) {
        if (state is RecurringTransactionState.Finished) {
            onNavigateBack()
        }
    }
    // Finished renders the loading indicator for the short moment before the navigation effect
    // runs.
    when (val current = state) {
        is RecurringTransactionState.Loaded -> {
            renderRecurringTransactionContent(
                state = current,
                onAmountChange = viewModel::updateAmount,
                onTransactionTypeChange = viewModel::updateTransactionType,
                onAccountChange = viewModel::updateAccount,
                onTransferToAccountChange = viewModel::updateTransferToAccount,
                onCategoryChange = viewModel::updateCategory,
                onSubcategoryChange = viewModel::updateSubcategory,
                onNoteClick = { showNoteDialog.value = true },
                onClearNote = { viewModel.clearNote() },
                onStartDateChange = viewModel::updateStartDateDate,
                onRepeatIntervalChange = viewModel::updateRepeatInterval,
                onRepeatPeriodChange = viewModel::updateRepeatPeriod,
                onFinishedCountChange = viewModel::updateFinishedCount,
                onEndSettingsChange = viewModel::updateEndSettings,
                onAutoConfirmationChange = viewModel::updateAutoConfirmation,
                onSaveClick = { viewModel.save() },
                onDeclinePastTransactions = viewModel::declinePastTransactionsCreation,
                onConfirmPastTransactions = { viewModel.confirmPastTransactionsCreation() },
                onDeleteConfirm = viewModel::deleteRecurringTransaction,
                onClearErrors = viewModel::clearErrors,
                onNavigateBack = onNavigateBack
            )
        }
        is RecurringTransactionState.Loading, RecurringTransactionState.Finished -> LoadingIndicator()
    }
}

/**
 * Top bar with a back arrow, a delete action for existing items only, and a save action. The save
 * action first clears focus so the keyboard closes and any text field commits its editing before
 * save runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderRecurringTransactionTopBar(
    isNew: Boolean,
    onNavigateBack: () -> Unit,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit,
    focusManager: FocusManager,
    scrollBehavior: TopAppBarScrollBehavior
) {
    TopAppBar(
        title = { RecurringTopBarTitle(isNew) },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(getKeyboardArrowLeftIcon(), contentDescription = null)
            }
        },
        actions = {
            if (!isNew) {
                IconButton(onClick = onDeleteClick) {
                    Icon(Icons.Rounded.Delete, contentDescription = null)
                }
            }
            IconButton(onClick = {
                focusManager.clearFocus()
                onSaveClick()
            }) {
                Icon(getDoneAllIcon(), contentDescription = null)
            }
        },
        scrollBehavior = scrollBehavior
    )
}

/**
 * Reorderable list of recurring transactions. Drags change a local copy right away, and each
 * completed move is reported through onUpdateListOrder with the full new order.
 */
@Composable
fun renderRecurringTransactionsList(
    modifier: Modifier,
    list: List<RecurringTransactionItem>,
    isReorderEnabled: Boolean,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    onUpdateListOrder: (List<RecurringTransactionItem>) -> Unit,
    onEditClick: (RecurringTransactionItem) -> Unit,
    onConfirmClick: (RecurringTransactionItem) -> Unit,
    onSkipClick: (RecurringTransactionItem) -> Unit,
    onDeleteClick: (RecurringTransactionItem) -> Unit
) {
    val context = LocalContext.current
    val locale = LocalAppLocale.current
    val hapticFeedback = LocalHapticFeedback.current
    val listState = rememberLazyListState()
    // A local mutable copy is rebuilt whenever a new list instance arrives. A fresh list from the
    // caller therefore replaces any local reordering.
    val items = remember(list) { mutableStateListOf(*list.toTypedArray()) }
    // Keyed on isReorderEnabled, so switching reorder mode collapses whichever item was expanded.
    val expandedItemId = rememberSaveable(isReorderEnabled) { mutableStateOf<Int?>(null) }
    val pendingMove = remember { mutableStateOf<ListMove?>(null) }
    // pendingMove is set by recurringTransactionItems when a move finishes. The effect sends the
    // current order and clears the flag, which restarts the effect with null and does nothing.
    LaunchedEffect(pendingMove.value) {
        if (pendingMove.value != null) {
            onUpdateListOrder(items.toList())
            pendingMove.value = null
        }
    }
    // A move takes the item out and reinserts it. For example, from 3 to 1 removes index 3 and
    // inserts it at 1, shifting the old items 1 and 2 down one place.
    val reorderableState = rememberReorderableListState(listState) { from, to ->
        items.add(to.index, items.removeAt(from.index))
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        recurringTransactionItems(
            items,
            reorderableState,
            isReorderEnabled,
            expandedItemId,
            hapticFeedback,
            locale,
            context,
            onEditClick,
            onSkipClick,
            onConfirmClick,
            onDeleteClick,
            pendingMove
        )
    }
}

/**
 * Repeat settings: an interval field next to an exposed dropdown for the period. The dropdown's
 * expanded flag is local to this section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderRepeatSection(
    modifier: Modifier,
    period: RecurringPeriod,
    interval: String,
    error: RecurringFormError?,
    focusManager: FocusManager,
    onPeriodChange: (RecurringPeriod) -> Unit,
    onIntervalChange: (String) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle(text = stringResource(2131886689), modifier = Modifier.padding(4.dp))
        Row {
            // The interval field is hidden for WORKDAYS, where the period is used without an
            // interval.
            AnimatedVisibility(visible = period != RecurringPeriod.WORKDAYS) {
                RepeatIntervalField(focusManager, interval, onIntervalChange, error)
            }
            // The dropdown box takes the remaining width through weight(1f), so it fills the row
            // whether or not the interval field is shown.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
                modifier = Modifier.weight(1f)
            ) {
                RepeatPeriodDropdown(period, interval, focusManager, expanded, onPeriodChange)
            }
        }
    }
}

/**
 * Places one text selection handle in a popup at the offset provider's point. It decides which way
 * the teardrop points from the handle role, text direction and whether the handles have crossed,
 * and publishes SelectionHandleInfo to semantics.
 */
@Composable
fun renderSelectionHandle(
    offsetProvider: OffsetProvider,
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    handlesCrossed: Boolean,
    minTouchTargetSize: DpSize = DpSize.Unspecified,
    modifier: Modifier
) {
    // The start handle points left for LTR text when not crossed, or for RTL text when crossed;
    // the end handle takes the opposite. For example, an uncrossed LTR selection has its start
    // handle pointing left and its end handle pointing right.
    val isLeft = if (isStartHandle) {
        direction == ResolvedTextDirection.Ltr && !handlesCrossed ||
            direction == ResolvedTextDirection.Rtl && handlesCrossed
    } else {
        !(direction == ResolvedTextDirection.Ltr && !handlesCrossed ||
            direction == ResolvedTextDirection.Rtl && handlesCrossed)
    }
    // A left-pointing handle is aligned by its top-right corner, so its sharp corner sits on the
    // anchor and the body hangs to the left.
    val alignment = if (isLeft) AbsoluteAlignment.TopRight else AbsoluteAlignment.TopLeft
    // The handle's role, position and anchor side go into semantics. The position is read from the
    // provider when semantics are computed.
    val semanticsModifier = modifier.semantics {
        this[SelectionHandleInfoKey] = SelectionHandleInfo(
            handle = if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd,
            position = offsetProvider.provide(),
            anchor = if (isLeft) SelectionHandleAnchor.Left else SelectionHandleAnchor.Right,
            visible = true
        )
    }
    // Captured outside the popup and provided again inside it, so the handle content uses the same
    // ViewConfiguration as the surrounding composition.
    val viewConfiguration = LocalViewConfiguration.current
    renderHandlePopup(offsetProvider, alignment) {
        CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
            // With a minimum touch size, a larger box takes the touches while the icon stays
            // pinned to the corner next to the anchor.
            if (minTouchTargetSize.isSpecified) {
                Box(
                    modifier = semanticsModifier.requiredSizeIn(
                        minWidth = minTouchTargetSize.width,
                        minHeight = minTouchTargetSize.height
                    ),
                    contentAlignment = if (isLeft) Alignment.TopEnd else Alignment.TopStart
                ) {
                    // The icon is hidden whenever the provider gives an unspecified offset, while
                    // the popup itself stays composed.
                    renderHandleIcon(Modifier, { offsetProvider.provide().isSpecified }, isLeft)
                }
            } else {
                renderHandleIcon(semanticsModifier, { offsetProvider.provide().isSpecified }, isLeft)
            }
        }
    }
}

/**
 * Draws the handle as a tinted teardrop mask the size of HandleWidth by HandleHeight. It is
 * mirrored horizontally for left-pointing handles and skipped while iconVisible returns false.
 */
@Composable
fun renderHandleIcon(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) {
    Spacer(
        modifier.size(HandleWidth, HandleHeight).composed {
            val handleColor = LocalTextSelectionColors.current.handleColor
            drawWithCache {
                // The radius is half the width, so the mask's circle fills the handle's width.
                // drawWithCache makes the mask again only when the size or the captured values
                // change.
                val handleImage = renderPooledBitmap(size.width / 2f)
                val colorFilter = ColorFilter.tint(handleColor)
                onDrawWithContent {
                    drawContent()
                    if (iconVisible()) {
                        if (isLeft) {
                            // Scaling by -1 around the centre flips the teardrop, moving its sharp
                            // corner from the top-left to the top-right.
                            scale(scaleX = -1f, scaleY = 1f) {
                                drawImage(image = handleImage, colorFilter = colorFilter)
                            }
                        } else {
                            drawImage(image = handleImage, colorFilter = colorFilter)
                        }
                    }
                }
            }
        }
    )
}

/**
 * Start date section whose title depends on isNew. It shows the date in the app locale's short
 * form and calls onClick to open the picker.
 */
@Composable
fun renderStartDateSection(
    modifier: Modifier,
    isNew: Boolean,
    date: LocalDate,
    onClick: () -> Unit
) {
    val locale = LocalAppLocale.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle(
            text = if (isNew) stringResource(2131886340) else stringResource(2131886688),
            modifier = Modifier.padding(4.dp)
        )
        SelectorTextField(
            value = formatDate(date, false, locale),
            label = stringResource(2131886272),
            leadingIcon = { Icon(Icons.Rounded.Event, contentDescription = null) },
            onClick = onClick
        )
    }
}

/**
 * Averages the positions of pointers that are pressed now and were pressed in the previous event,
 * using current or previous positions as useCurrent selects. Pointers at (0,0) and (10,0) give
 * (5,0); with none qualifying, the result is Offset.Unspecified.
 */
fun PointerEvent.pressedPointersCentroid(useCurrent: Boolean): Offset {
    var sum = Offset.Zero
    var count = 0
    changes.fastForEach { change ->
        if (change.pressed && change.previousPressed) {
            sum += if (useCurrent) change.position else change.previousPosition
            count++
        }
    }
    return if (count == 0) Offset.Unspecified else sum / count.toFloat()
}

/**
 * Average distance from each qualifying pointer to their centroid, or 0 when no pointer qualifies.
 * Pointers at (0,0) and (10,0) give distances 5 and 5, so the result is 5.
 */
fun PointerEvent.pressedPointersCentroidSize(useCurrent: Boolean): Float {
    val centroid = pressedPointersCentroid(useCurrent)
    if (centroid == Offset.Unspecified) {
        return 0f
    }
    var distanceToCentroid = 0f
    var count = 0
    changes.fastForEach { change ->
        if (change.pressed && change.previousPressed) {
            val position = if (useCurrent) change.position else change.previousPosition
            // Uses the same pressed-now-and-before filter and the same position choice as the
            // centroid, so each distance is measured within one set of points.
            distanceToCentroid += (position - centroid).getDistance()
            count++
        }
    }
    // count is above zero here, because the same filter produced a specified centroid above.
    return distanceToCentroid / count
}

/**
 * Throws IllegalStateException through check when the maximum size along the scroll axis is
 * Int.MAX_VALUE, which is the infinite constraint value in Compose. A scroller cannot measure its
 * viewport when that size is unbounded.
 */
fun checkScrollConstraints(
    constraints: Constraints,
    orientation: Orientation,
) {
    // Vertical scrolling checks maxHeight; any other orientation checks maxWidth.
    if (orientation == Orientation.Vertical) {
        check(constraints.maxHeight != Int.MAX_VALUE) {
            "Vertically scrollable component was measured with an infinity maximum height " +
                "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                "like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a " +
                "header before the list of items please add a header as a separate item() before " +
                "the main items() inside the LazyColumn scope. There are could be other reasons " +
                "for this to happen: your ComposeView was added into a LinearLayout with some " +
                "weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                "custom layout. Please try to remove the source of infinite constraints " +
                "in the hierarchy above the scrolling container."
        }
    } else {
        check(constraints.maxWidth != Int.MAX_VALUE) {
            "Horizontally scrollable component was measured with an infinity maximum width " +
                "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                "like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header " +
                "before the list of items please add a header as a separate item() before the " +
                "main items() inside the LazyRow scope. There are could be other reasons " +
                "for this to happen: your ComposeView was added into a LinearLayout with some " +
                "weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a " +
                "custom layout. Please try to remove the source of infinite constraints " +
                "in the hierarchy above the scrolling container."
        }
    }
}

/**
 * Clamps each axis separately to the rectangle's edges. For example, (-5, 50) against a rectangle
 * from (0,0) to (100,40) becomes (0, 40), while a point already inside is returned unchanged.
 */
fun clampedToRect(offset: Offset, rect: Rect): Offset {
    val x = if (offset.x < rect.left) rect.left else if (offset.x > rect.right) rect.right else offset.x
    val y = if (offset.y < rect.top) rect.top else if (offset.y > rect.bottom) rect.bottom else offset.y
    return Offset(x, y)
}
