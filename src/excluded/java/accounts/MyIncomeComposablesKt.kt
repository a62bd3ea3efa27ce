/*
 * Builds the account and dashboard screens in Compose and gathers small helpers for lazy grids,
 * views, scrolling, characters, dates, icons, futures and immutable collections. On the dashboard
 * path, DashboardRoute collects the view model's UI state and passes it down to DashboardScreen
 * along with view model method references, and DashboardScreen spreads them over the top bar and
 * the content. The only state shared across calls is the set of top-level vector holders:
 * outlinedDoneIcon fills doneIcon on its first call and returns that same instance afterwards.
 * awaitWindowToken relies on awaitFirstDraw, and formatDateWithSkeleton shares one cache map with
 * formatDateWithPattern.
 */
package accounts

import android.app.Activity
import android.text.format.DateFormat
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridBeyondBoundsState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridSemanticState
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.scrollingContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import calendar.formatDateWithPattern
import cardorder.ApplyButtonText
import cardorder.CardOrderContent
import cardorder.CardOrderTopBar
import cardorder.CardOrderUiState
import common.accountIconColor
import common.rememberAppSheetState
import dashboard.DashboardCard
import dashboard.DashboardContent
import dashboard.DashboardTopBar
import dashboard.DashboardTopBarActions
import dashboard.DashboardTopBarTitle
import dashboard.DashboardUiState
import dashboard.DashboardViewModel
import dialog.AppDialog
import dialog.ConfirmationDialog
import domain.model.category.CategoryType
import domain.model.filter.DateRangeLabel
import icons.accountIconsByName
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import model.AccountIconStyle
import model.AccountListItem
import org.koin.androidx.compose.koinViewModel
import picker.IconPickerDialog
import reorder.ReorderableList
import sheet.AppSheetState
import sheet.SheetDragHandle
import stream.BufferedStreamSource
import stream.StreamSource

/**
 * Top-level nullable holders for built vectors, kept for the life of the process; nothing here
 * resets them.
 */
var primaryIconCache: ImageVector? = null
/**
 * Written by outlinedDoneIcon on its first call; setting it back to null makes the next call build
 * a new vector.
 */
var doneIcon: ImageVector? = null
var secondaryIconCache: ImageVector? = null
var tertiaryIconCache: ImageVector? = null

/**
 * Edits a local copy of the icon style, so changes only reach the caller when onSave is invoked;
 * dismissing drops them.
 */
@Composable
fun AccountIconDialog(
    modifier: Modifier = Modifier,
    sheetState: AppSheetState = rememberAppSheetState(),
    accountIconStyle: AccountIconStyle,
    onSave: (AccountIconStyle) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The remember has no key, so the copy is seeded from accountIconStyle only when the dialog
    // enters composition; a new accountIconStyle passed while it stays shown is ignored.
    var iconStyle by remember { mutableStateOf(accountIconStyle) }
    // The preview colour is recomputed from the current copy, so it follows each edit; the two
    // change callbacks each replace one field with copy and keep the other as it was.
    IconPickerDialog(
        modifier,
        sheetState,
        { AccountIconDialogTitle() },
        { AccountIconPreview(iconStyle) },
        Color(accountIconColor(iconStyle)),
        iconStyle.iconName,
        accountIconsByName,
        null,
        false,
        { iconStyle = iconStyle.copy(iconName = it) },
        { iconStyle = iconStyle.copy(color = it) },
        { onSave(iconStyle) },
        onDismissRequest,
    )
}

/**
 * The Spacer has no content of its own, so its drawing area is whatever size the caller's modifier
 * gives it; with no size set, onDraw runs over a zero-size area.
 */
@Composable
fun drawWithCallback(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    Spacer(modifier.drawBehind(onDraw))
}

/**
 * Passing scrollBehavior lets this bar collapse or reappear only if an ancestor also wires that
 * behaviour's nestedScrollConnection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToggleSection(
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    expanded: Boolean?,
    onSettingsClick: () -> Unit,
    onToggle: () -> Unit,
) {
    TopAppBar(
        title = { DashboardTopBarTitle() },
        modifier = modifier,
        actions = { DashboardTopBarActions(expanded, onToggle, onSettingsClick) },
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Stateless: the UI state and every event come from the caller, and the content receives the
 * Scaffold's inner padding so it clears the top bar.
 */
@Composable
fun CardOrderScreen(
    state: CardOrderUiState,
    onNavigateBack: () -> Unit,
    onUpdateCardOrder: (List<DashboardCard>) -> Unit,
    onCardClick: (DashboardCard) -> Unit,
    onApplyClick: () -> Unit,
) {
    Scaffold(
        topBar = { CardOrderTopBar(onNavigateBack) },
    ) { innerPadding ->
        CardOrderContent(innerPadding, state, onApplyClick, onCardClick, onUpdateCardOrder)
    }
}

/**
 * Apply is enabled only while selectedCount is above zero; for example, 0 of 5 selected disables
 * it and 3 of 5 enables it.
 */
@Composable
fun SelectionCountRow(
    modifier: Modifier,
    selectedCount: Int,
    totalCount: Int,
    onApplyClick: () -> Unit,
) {
    // Giving the text weight 1f makes it take the leftover width, which pushes the button to the
    // end edge.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The string resource is formatted with selectedCount first and totalCount second, so its
        // placeholders must take two values in that order.
        Text(
            text = stringResource(2131886317, selectedCount, totalCount),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
        )
        TextButton(onClick = onApplyClick, enabled = selectedCount > 0) {
            ApplyButtonText()
        }
    }
}

/**
 * Passes the dialog's own dismiss lambda to the editor rather than onDismissRequest, so when the
 * editor closes itself it goes through AppDialog's dismissal.
 */
@Composable
fun ListManagementDialog(
    items: List<AccountListItem>,
    enabled: Boolean,
    onUpdateListOrder: (List<AccountListItem>) -> Unit,
    onEditClick: (AccountListItem) -> Unit,
    onDeleteClick: (AccountListItem) -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppDialog(onDismissRequest) { dismiss ->
        ListEditorScreen(Modifier, items, enabled, onUpdateListOrder, onEditClick, onDeleteClick, dismiss)
    }
}

/**
 * Puts a fixed, scrollable header above a reorderable list and closes itself once the list is
 * empty.
 */
@Composable
fun ListEditorScreen(
    modifier: Modifier,
    items: List<AccountListItem>,
    enabled: Boolean,
    onUpdateListOrder: (List<AccountListItem>) -> Unit,
    onEditClick: (AccountListItem) -> Unit,
    onDeleteClick: (AccountListItem) -> Unit,
    onDismiss: () -> Unit,
) {
    // Close the sheet once there is nothing left to edit
    LaunchedEffect(items) {
        // The effect is keyed on items, so it runs again whenever a different list arrives; an
        // empty list on the first composition dismisses at once.
        if (items.isEmpty()) onDismiss()
    }
    Column(modifier) {
        // The header column scrolls on its own, so a tall title cannot push the list out of reach.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SheetDragHandle()
            Text(
                text = stringResource(2131886279),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // weight with fill = false lets the list use at most the height left under the header
        // while still shrinking to its content; the two empty lambdas make those callbacks do
        // nothing.
        ReorderableList(
            Modifier.weight(1f, fill = false),
            items,
            enabled,
            PaddingValues(top = 8.dp, bottom = 12.dp),
            onUpdateListOrder,
            onEditClick,
            { },
            { },
            onDeleteClick,
        )
    }
}

/**
 * Owns only the reset-confirmation flag and the scroll objects; all data and the other events pass
 * through to DashboardTopBar and DashboardContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    uiState: DashboardUiState,
    onSettingsClick: () -> Unit,
    onResetCardsConfirm: () -> Unit,
    onEditCardsClick: () -> Unit,
    onAddTransactionClick: () -> Unit,
    onManageCardsClick: (List<DashboardCard>) -> Unit,
    onToggleBalanceCardExpanded: (Boolean) -> Unit,
    onUpdateBalanceCardAccountsFilter: (List<Long>) -> Unit,
    onNextBalanceCardDateRange: () -> Unit,
    onPreviousBalanceCardDateRange: () -> Unit,
    onUpdateBalanceCardDateRangeLabel: (DateRangeLabel) -> Unit,
    onSeeAllTransactionsClick: () -> Unit,
    onTransactionClick: (Long) -> Unit,
    onUpdateCashFlowCardDateRangeLabel: (DateRangeLabel) -> Unit,
    onUpdateCategoriesCardType: (CategoryType) -> Unit,
    onUpdateCategoriesCardDateRangeLabel: (DateRangeLabel) -> Unit,
    onCategoryClick: () -> Unit,
) {
    val topAppBarState = rememberTopAppBarState()
    // Remembered here and handed to DashboardContent, so the scroll position outlives
    // recompositions of the content.
    val listState = rememberLazyListState()
    // With enterAlways the bar hides while content scrolls forward and comes back as soon as the
    // user scrolls backward, wherever the list is.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)
    // Kept with plain remember, so an open confirmation dialog is not restored after the activity
    // is recreated.
    var showResetDialog by remember { mutableStateOf(false) }
    if (showResetDialog) {
        // Dismissing sets the flag back to false, which removes the dialog on the next
        // recomposition.
        ConfirmationDialog(
            null,
            stringResource(2131886405),
            onResetCardsConfirm,
            { showResetDialog = false },
        )
    }
    // Attaching the connection to the Scaffold lets scroll deltas from the content reach the top
    // bar's scroll behaviour.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            DashboardTopBar(scrollBehavior, uiState, onSettingsClick, onEditCardsClick) { showResetDialog = true }
        },
    ) { innerPadding ->
        DashboardContent(
            innerPadding,
            uiState,
            listState,
            onAddTransactionClick,
            onManageCardsClick,
            onToggleBalanceCardExpanded,
            onUpdateBalanceCardAccountsFilter,
            onNextBalanceCardDateRange,
            onPreviousBalanceCardDateRange,
            onUpdateBalanceCardDateRangeLabel,
            onSeeAllTransactionsClick,
            onTransactionClick,
            onUpdateCashFlowCardDateRangeLabel,
            onUpdateCategoriesCardType,
            onUpdateCategoriesCardDateRangeLabel,
            onCategoryClick,
        )
    }
}

/**
 * Links the Koin-provided view model to DashboardScreen; state changes go to view model methods,
 * and navigation goes to the caller's lambdas.
 */
@Composable
fun DashboardRoute(
    viewModel: DashboardViewModel = koinViewModel(),
    onSettingsClick: () -> Unit,
    onNavigateToCardOrder: (List<DashboardCard>) -> Unit,
    onResetCardsConfirm: () -> Unit,
    onAddTransactionClick: () -> Unit,
    onManageCardsClick: (List<DashboardCard>) -> Unit,
    onSeeAllTransactionsClick: () -> Unit,
    onTransactionClick: (Long) -> Unit,
    onCategoryClick: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED and starts again when it returns.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The edit-cards lambda reads uiState.value when clicked, so the card-order screen gets the
    // cards current at that moment rather than those from the last composition.
    DashboardScreen(
        uiState.value,
        onSettingsClick,
        onResetCardsConfirm,
        { onNavigateToCardOrder(uiState.value.cards) },
        onAddTransactionClick,
        onManageCardsClick,
        viewModel::toggleBalanceCardExpandedState,
        viewModel::updateBalanceCardAccountsFilter,
        viewModel::navigateBalanceCardNextDateRange,
        viewModel::navigateBalanceCardPreviousDateRange,
        viewModel::updateBalanceCardDateRangeLabel,
        onSeeAllTransactionsClick,
        onTransactionClick,
        viewModel::updateCashFlowCardDateRangeLabel,
        viewModel::updateCategoriesCardType,
        viewModel::updateCategoriesCardDateRangeLabel,
        onCategoryClick,
    )
}

/**
 * Builds a lazy grid straight from LazyLayout primitives, taking the grid state, slot provider,
 * arrangements and scroll settings from the caller.
 */
@Composable
fun LazyTransactionList(
    modifier: Modifier,
    state: LazyGridState,
    slots: LazyGridSlotsProvider,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    content: LazyGridScope.() -> Unit,
) {
    // The updated-state wrapper lets the derived states below see the newest content lambda
    // without building a new item provider lambda.
    val latestContent = rememberUpdatedState(content)
    // Keyed on state alone: the interval content is derived again when the content lambda changes,
    // and that produces a new provider; handing out the property reference defers the read to
    // layout and semantics.
    val itemProviderLambda = remember(state) {
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyGridIntervalContent(latestContent.value)
        }
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            LazyGridItemProviderImpl(state, intervalContentState.value)
        }
        itemProviderState::value
    }
    // Rebuilt when reverseLayout changes as well as when state changes.
    val semanticState = remember(state, reverseLayout) { LazyGridSemanticState(state) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsContext = LocalGraphicsContext.current
    // Any change to these keys builds a new measure policy, which makes the layout measure again
    // with it.
    val measurePolicy = remember(
        state,
        slots,
        contentPadding,
        reverseLayout,
        isVertical,
        horizontalArrangement,
        verticalArrangement,
        graphicsContext,
    ) {
        LazyGridMeasurePolicy(
            state,
            isVertical,
            contentPadding,
            reverseLayout,
            itemProviderLambda,
            slots,
            verticalArrangement,
            horizontalArrangement,
            coroutineScope,
            graphicsContext,
        )
    }
    val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
    // Remeasurement and await-layout modifiers from the state go first, so the state can trigger
    // remeasure and wait for layout before semantics and scrolling apply.
    val semanticsModifier = modifier
        .then(state.remeasurementModifier)
        .then(state.awaitLayoutModifier)
        .lazyLayoutSemantics(itemProviderLambda, semanticState, orientation, userScrollEnabled, reverseLayout)
    // Kept per grid state so beyond-bounds layout requests reuse one state object.
    val beyondBoundsState = remember(state) { LazyGridBeyondBoundsState(state) }
    val layoutDirection = LocalLayoutDirection.current
    LazyLayout(
        itemProviderLambda,
        semanticsModifier
            .lazyLayoutBeyondBoundsModifier(
                beyondBoundsState,
                state.beyondBoundsInfo,
                reverseLayout,
                layoutDirection,
                orientation,
                userScrollEnabled,
            )
            .then(state.itemAnimator.modifier)
            .scrollingContainer(
                state,
                orientation,
                userScrollEnabled,
                reverseLayout,
                flingBehavior,
                state.internalInteractionSource,
                null,
            ),
        state.prefetchState,
        measurePolicy,
    )
}

/**
 * Suspends until the view's next draw pass and then resumes once.
 */
suspend fun awaitFirstDraw(view: View) {
    suspendCancellableCoroutine<Unit> { continuation ->
        var resumed = false
        val listener = object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                if (!resumed) {
                    resumed = true
                    // The removal is posted because ViewTreeObserver does not allow an
                    // OnDrawListener to be removed while onDraw is being dispatched.
                    view.post { view.viewTreeObserver.removeOnDrawListener(this) }
                    continuation.resume(Unit)
                }
            }
        }
        view.viewTreeObserver.addOnDrawListener(listener)
        // On cancellation the listener is removed right away, so a cancelled wait leaves nothing
        // attached to the view.
        continuation.invokeOnCancellation { view.viewTreeObserver.removeOnDrawListener(listener) }
    }
}

/**
 * Returns at once if the decor view already has a window token; otherwise it waits for the first
 * draw, and throws if that takes more than 2000 ms.
 */
suspend fun awaitWindowToken(activity: Activity) {
    // The block returns Unit whenever it finishes, so a null result from withTimeoutOrNull can
    // only mean the timeout ran out.
    withTimeoutOrNull(2000L) {
        val decorView = activity.window.decorView
        if (decorView.windowToken == null) {
            awaitFirstDraw(decorView)
        }
    } ?: throw IllegalStateException("Timed out waiting for activity window token.")
}

/**
 * Compares the event's native Android key code with keyCode.
 */
fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean {
    return event.key.nativeKeyCode == keyCode
}

/**
 * Animates a target from 0 to value and scrolls by each frame's new delta; the total actually
 * consumed is returned, which can fall short of value.
 */
suspend fun animateFloatValue(
    scrollableState: ScrollableState,
    value: Float,
    animationSpec: AnimationSpec<Float>,
): Float {
    var consumed = 0f
    scrollableState.scroll(MutatePriority.Default) {
        // Each frame scrolls by the animated value minus what has been consumed so far; for value
        // 100 and frames at 30, 70 and 100 that gives 30, 40 and 30, and any shortfall is retried
        // on the next frame.
        animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
            consumed += scrollBy(currentValue - consumed)
        }
    }
    return consumed
}

fun StreamSource.wrapInAdapter(): BufferedStreamSource {
    return BufferedStreamSource(this)
}

/**
 * Accepts radixes 2 through 36 inclusive; 1 or 37 throws, and the message shows the range as
 * 2..36.
 */
fun checkRadix(radix: Int) {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
}

/**
 * Character.digit with radix 10 accepts any Unicode decimal digit, not only ASCII 0 to 9; a char
 * such as 'a' gives -1 and throws.
 */
fun decimalDigitValue(ch: Char): Int {
    val digit = Character.digit(ch.code, 10)
    if (digit < 0) {
        throw IllegalArgumentException("Char $ch is not a decimal digit")
    }
    return digit
}

/**
 * Compares chars, ignoring case only when ignoreCase is set; for example, 'a' and 'A' both
 * uppercase to 'A' and match.
 */
fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) return true
    if (!ignoreCase) return false
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    // Lowercasing the uppercased forms also matches pairs whose uppercase forms differ but whose
    // lowercase forms agree.
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

/**
 * Resolves the locale's best pattern for skeleton and then formats timeMillis with it, using the
 * same cache map as formatDateWithPattern.
 */
fun formatDateWithSkeleton(
    timeMillis: Long,
    skeleton: String,
    locale: Locale,
    cache: LinkedHashMap<String, Any>,
): String {
    // Best patterns are cached per skeleton and locale
    val pattern = cache.getOrPut("S:" + skeleton + locale.toLanguageTag()) {
        DateFormat.getBestDateTimePattern(locale, skeleton)
    }.toString()
    return formatDateWithPattern(timeMillis, pattern, locale, cache)
}

/**
 * Builds the vector once and returns the cached instance on later calls.
 */
fun outlinedDoneIcon(): ImageVector {
    doneIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Outlined.Done",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false,
    )
    // 32 is only the starting capacity; the path uses 8 nodes.
    val pathNodes = ArrayList<PathNode>(32)
    pathNodes.add(PathNode.MoveTo(9f, 16.2f))
    pathNodes.add(PathNode.LineTo(4.8f, 12f))
    pathNodes.add(PathNode.RelativeLineTo(-1.4f, 1.4f))
    pathNodes.add(PathNode.LineTo(9f, 19f))
    pathNodes.add(PathNode.LineTo(21f, 7f))
    pathNodes.add(PathNode.RelativeLineTo(-1.4f, -1.4f))
    pathNodes.add(PathNode.LineTo(9f, 16.2f))
    pathNodes.add(PathNode.Close)
    // A single closed path on a 24 by 24 viewport, filled with solid black; callers can tint it
    // when drawing.
    builder.addPath(pathData = pathNodes, fill = SolidColor(Color.Black))
    return builder.build().also { doneIcon = it }
}

/**
 * Links a completer to a SafeFuture, lets the resolver attach to it, and turns any exception the
 * resolver throws into a failed future instead of throwing it.
 */
fun <T> createCallbackFuture(resolver: CallbackToFutureAdapter.Resolver<T>): CallbackToFutureAdapter.SafeFuture<T> {
    val completer = CallbackToFutureAdapter.Completer<T>()
    completer.cancellationFuture = ResolvableFuture.create()
    val safeFuture = CallbackToFutureAdapter.SafeFuture(completer)
    // The completer must point at the future before attachCompleter runs, because the resolver may
    // complete it during that call.
    completer.future = safeFuture
    // The resolver's class is the tag by default; a non-null value returned by attachCompleter
    // replaces it.
    completer.tag = resolver.javaClass
    try {
        val tag = resolver.attachCompleter(completer)
        if (tag != null) {
            completer.tag = tag
        }
    } catch (e: Exception) {
        safeFuture.delegate.setException(e)
    }
    return safeFuture
}

/**
 * True for a char that is either Java whitespace or a Unicode space; a tab is only the first and a
 * no-break space only the second.
 */
fun isWhitespaceOrSpace(ch: Char): Boolean {
    return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
}

/**
 * Performs one scrollBy of value with no animation and returns the amount the scrollable consumed.
 */
suspend fun animateAlphaValue(
    scrollableState: ScrollableState,
    value: Float,
): Float {
    var consumed = 0f
    scrollableState.scroll(MutatePriority.Default) {
        consumed = scrollBy(value)
    }
    return consumed
}

fun View.setViewTagValue(owner: OnBackPressedDispatcherOwner) {
    // The tag is stored under this resource id, so only getTag with the same id returns the owner.
    setTag(2131362260, owner)
}

/**
 * Returns the receiver itself when it is already an ImmutableList, builds a builder, and otherwise
 * copies the elements in iteration order into a new persistent list; an empty iterable gives an
 * empty list.
 */
fun <T> Iterable<T>.toPersistentList(): ImmutableList<T> {
    return this as? ImmutableList<T>
        ?: this as? PersistentList<T>
        ?: (this as? PersistentList.Builder<T>)?.build()
        ?: persistentListOf<T>() + this
}

/**
 * Same approach for sets: when elements are copied, duplicates collapse and the first-seen order
 * is kept, so [b, a, b] gives {b, a}.
 */
fun <T> Iterable<T>.toPersistentSet(): ImmutableSet<T> {
    return this as? ImmutableSet<T>
        ?: (this as? PersistentSet.Builder<T>)?.build()
        ?: persistentSetOf<T>() + this
}
