/*
 * Compose screens for an overview sheet, onboarding, home-card editing and budget reordering, plus
 * standalone helpers for index checks, whitespace trimming, token splitting, coroutine contexts,
 * orientation offsets, paths, entity mapping and a sign-in bundle. Each route collects its
 * ViewModel's state flow with lifecycle awareness, picks a screen for the current state variant,
 * and passes ViewModel method references down as callbacks. OverviewRoute leads to OverviewSheet,
 * which holds the info-dialog flag and shares it with the sheet content; the chart inside keeps
 * its own bar selection and feeds it to AmountRow. The non-Compose helpers hold no state and only
 * depend on their arguments.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package homeedit

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.Account
import balance.ChartData
import balance.DayPeriod
import balance.MonthPeriod
import balance.YearPeriod
import budgets.BudgetList
import common.DateRangeSelector
import common.LoadingIndicator
import controls.ActionButton
import controls.RangeNavigator
import dialogs.ConfirmationDialog
import filter.DateFilter
import app.transactions.filter.DateRangeLabel
import formatting.formatDate
import formatting.formatMonth
import formatting.formatRange
import graph.BarChart
import homecards.EditHomeCardsContent
import icons.AppIconView
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import labels.displayName
import model.AmountSign
import model.AppIcon
import model.Currency2
import model.CurrencyFormat
import model.SignedAmount
import onboarding.OnboardingActions
import onboarding.OnboardingMessage
import onboarding.OnboardingState
import onboarding.OnboardingViewModel
import operation.Operation
import operation.OperationEntity
import app.transaction2.Transaction
import operation.TransactionEntity
import operation.Transfer
import operation.TransferEntity
import org.koin.androidx.compose.koinViewModel
import overview.OverviewDetails
import overview.OverviewInfo
import overview.OverviewSheetContent
import overview.OverviewState
import overview.OverviewViewModel
import sheet.AppBottomSheet
import theme.AppShapes
import app.colors.LocalLocale
import theme.extendedColors
import tint.signColor
import util.AppUtils

var cachedRegistry: A0.g_2? = null

/**
 * Shows a headline amount, an optional label, a signed change and a period caption. A non-null
 * account (the bar picked in the chart) overrides the totals: its balance, change and period
 * replace amount, amountChange and dateFilter. The three remember blocks are keyed on exactly the
 * inputs each one reads, so formatting reruns only when those inputs change.
 */
@Composable
fun AmountRow(
    modifier: Modifier,
    account: Account?,
    dateFilter: DateFilter,
    amount: BigDecimal,
    label: String?,
    amountChange: BigDecimal,
    currency: Currency2,
    format: CurrencyFormat
) {
    val context = LocalContext.current
    val locale = LocalLocale.current
    val text = remember(account, amount, currency, format) {
        // The account's balance wins over the aggregate amount whenever an account is selected.
        AppUtils.formatCurrencyWith(account?.balance ?: amount, currency, format)
    }
    val change = remember(account, amountChange, currency, format) {
        // Change comes from the selected account when there is one, otherwise from the chart-wide
        // figure the caller passes.
        val value = if (account != null) account.change else amountChange
        SignedAmount(value, AppUtils.formatCurrencyWith(value, currency, format))
    }
    // The caption follows the same choice: with an account selected it shows that account's day,
    // month or year period; otherwise it describes the active date filter.
    val periodText = remember(account, dateFilter, locale, context) {
        // This when has no else branch, so it compiles only while these three period types plus
        // null cover every value of account.period.
        when (val period = account?.period) {
            is DayPeriod -> formatDate(period.date, false, locale)
            is MonthPeriod -> formatMonth(period.month, false, locale)
            is YearPeriod -> period.year.toString()
            // Only the all-time filter uses its display name, because it has no finite range that
            // formatRange could print.
            null -> when (dateFilter.label) {
                DateRangeLabel.ALL_TIME -> displayName(dateFilter.label, context)
                else -> formatRange(dateFilter.range, locale)
            }
        }
    }
    // animateContentSize smooths the height change when the label row appears or disappears as a
    // bar is selected or cleared.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        // The label describes the aggregate, so it is hidden while a single account's figures are
        // shown.
        if (label != null && account == null) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Only a positive change gets an explicit plus sign added; every other sign is shown
            // with change.text exactly as formatted.
            Text(
                text = if (change.sign == AmountSign.POSITIVE) "+" + change.text else change.text,
                color = signColor(change),
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = periodText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * App bar with back navigation and two actions; the star is filled when isPrimary is true and
 * outlined otherwise, and tapping it only calls onTogglePrimary, leaving the flag itself to the
 * caller.
 */
@Composable
fun OverviewTopBar(
    modifier: Modifier,
    isPrimary: Boolean,
    onBack: () -> Unit,
    onTogglePrimary: () -> Unit,
    onShowInfo: () -> Unit
) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = onTogglePrimary) {
                Icon(if (isPrimary) Icons.Filled.Star else Icons.Outlined.Star, contentDescription = null)
            }
            IconButton(onClick = onShowInfo) {
                Icon(Icons.Filled.Info, contentDescription = null)
            }
        }
    )
}

/**
 * Wraps the overview content in a modal bottom sheet and owns the info dialog's visibility. The
 * same sheetState object goes to both ModalBottomSheet and OverviewSheetContent, so the content
 * drives the very sheet it sits in.
 */
@Composable
fun OverviewSheet(
    state: OverviewState.Loaded,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onTogglePrimary: () -> Unit,
    onOpenDetails: () -> Unit,
    onDismiss: () -> Unit,
    onNextDateRange: () -> Unit,
    onPrevDateRange: () -> Unit,
    onDateRangeLabelChange: (DateRangeLabel) -> Unit,
    onBackup: () -> Unit,
    onRestore: () -> Unit,
    onNetWorth: () -> Unit,
    onDashboard: () -> Unit
) {
    // Plain remember rather than rememberSaveable, so an open info dialog is not restored after
    // the activity is recreated.
    val showInfo = remember { mutableStateOf(false) }
    // The dialog is composed outside the sheet, so it appears on top of the sheet instead of
    // inside its scrollable content.
    if (showInfo.value) {
        ConfirmationDialog(
            content = { OverviewDetails(state) },
            title = stringResource(2131886255),
            onConfirm = { showInfo.value = false },
            onDismiss = { showInfo.value = false }
        )
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // showInfo is passed as the mutable state object, not a Boolean, so the content can open
        // the dialog by writing to it.
        OverviewSheetContent(
            state = state,
            sheetState = sheetState,
            onTogglePrimary = onTogglePrimary,
            onOpenDetails = onOpenDetails,
            onNextDateRange = onNextDateRange,
            onPrevDateRange = onPrevDateRange,
            onDateRangeLabelChange = onDateRangeLabelChange,
            onBackup = onBackup,
            onRestore = onRestore,
            onNetWorth = onNetWorth,
            onDashboard = onDashboard,
            showInfo = showInfo
        )
    }
}

/**
 * Route entry: collects the overview state and shows the sheet only once data is loaded.
 */
@Composable
fun OverviewRoute(
    viewModel: OverviewViewModel = koinViewModel(),
    onBack: () -> Unit,
    onOpenDetails: (OverviewState.Loaded) -> Unit,
    onOpenBackup: () -> Unit,
    onOpenRestore: () -> Unit,
    onOpenNetWorth: () -> Unit,
    onOpenDashboard: (OverviewState.Loaded) -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates stop reaching the sheet in the background.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // onOpenDetails and onDashboard capture the Loaded snapshot from this composition, so the
    // callers receive the state that was on screen when the button was tapped.
    when (state) {
        is OverviewState.Loaded -> OverviewSheet(
            state = state,
            onTogglePrimary = viewModel::togglePrimary,
            onOpenDetails = { onOpenDetails(state) },
            onDismiss = onBack,
            onNextDateRange = viewModel::navigateNextDateRange,
            onPrevDateRange = viewModel::navigatePrevDateRange,
            onDateRangeLabelChange = viewModel::updateDateRangeLabel,
            onBackup = { onOpenBackup() },
            onRestore = { onOpenRestore() },
            onNetWorth = { onOpenNetWorth() },
            onDashboard = { onOpenDashboard(state) }
        )
        // Nothing is drawn while loading, so the sheet first appears when the Loaded state
        // arrives.
        OverviewState.Loading -> Unit
    }
}

/**
 * Row with an icon, a one-line title and an optional tappable description.
 */
@Composable
fun DetailRow(
    modifier: Modifier,
    icon: AppIcon,
    title: String,
    description: String?,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIconView(Modifier.size(42.dp), icon)
        Column {
            Text(text = title, maxLines = 1, style = MaterialTheme.typography.titleLarge)
            // Blank or null descriptions render nothing, so no empty surface is drawn.
            if (!description.isNullOrBlank()) {
                // This remember sits inside the condition, so its expanded flag is dropped and
                // starts collapsed again if the description turns blank and later returns.
                val expanded = remember { mutableStateOf(false) }
                Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.medium) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .clickable {
                                // Each tap both toggles between one line and unlimited lines and
                                // notifies the caller, so onClick fires on collapse as well as on
                                // expand.
                                expanded.value = !expanded.value
                                onClick()
                            }
                            .padding(8.dp),
                        maxLines = if (expanded.value) Int.MAX_VALUE else 1
                    )
                }
            }
        }
    }
}

/**
 * Combines the amount summary, range arrows, bar chart and range selector. Selection state lives
 * here: BarChart reports a tapped account (or null) through its callback, and AmountRow rereads it
 * to switch between account and total figures.
 */
@Composable
fun OverviewChart(
    modifier: Modifier,
    chartData: ChartData,
    currency: Currency2,
    format: CurrencyFormat,
    amount: BigDecimal,
    label: String?,
    dateFilter: DateFilter,
    canNavigatePrev: Boolean,
    canNavigateNext: Boolean,
    onPrevDateRange: () -> Unit,
    onNextDateRange: () -> Unit,
    onDateRangeLabelChange: (DateRangeLabel) -> Unit
) {
    // Keyless remember, so a chosen account stays selected when chartData or dateFilter change,
    // until BarChart reports another value.
    val selectedAccount = remember { mutableStateOf<Account?>(null) }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the amount column take the width the navigator does not need,
            // keeping the arrows pinned to the right.
            AmountRow(
                Modifier.weight(1f),
                selectedAccount.value,
                dateFilter,
                amount,
                label,
                chartData.change,
                currency,
                format
            )
            // The caller computes canNavigatePrev and canNavigateNext; this composable only
            // forwards them and the click callbacks.
            RangeNavigator(
                canNavigatePrev = canNavigatePrev,
                canNavigateNext = canNavigateNext,
                onPrev = onPrevDateRange,
                onNext = onNextDateRange
            )
        }
        // The lambda stores whatever the chart reports, so a null from the chart clears the
        // selection and restores the totals.
        BarChart(
            chartData,
            true,
            currency,
            format,
            { account: Account? -> selectedAccount.value = account },
            Modifier.height(140.dp).padding(8.dp)
        )
        // The selector is driven by dateFilter.label; choosing a new label goes back up through
        // onDateRangeLabelChange rather than being stored here.
        DateRangeSelector(Modifier.padding(top = 4.dp), dateFilter.label, onDateRangeLabelChange)
    }
}

/**
 * Bottom action row: three icon buttons and a filled dashboard button, all aligned to the right
 * edge.
 */
@Composable
fun ButtonRow(
    modifier: Modifier,
    onBackup: () -> Unit,
    onRestore: () -> Unit,
    onNetWorth: () -> Unit,
    onDashboard: () -> Unit
) {
    // fillMaxWidth and the fixed 68.dp height come before padding, so the 12.dp inset sits inside
    // the full-width row.
    Row(
        modifier = modifier.fillMaxWidth().height(68.dp).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackup) { Icon(Icons.Filled.Share, contentDescription = null) }
        IconButton(onClick = onRestore) { Icon(Icons.Filled.Refresh, contentDescription = null) }
        IconButton(onClick = onNetWorth) { Icon(Icons.Filled.Info, contentDescription = null) }
        // Spacer adds 6.dp between the icon buttons and the dashboard button, on top of no spacing
        // among the icons themselves.
        Spacer(Modifier.size(6.dp))
        Button(
            onClick = onDashboard,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            )
        ) {
            Icon(Icons.Filled.Home, contentDescription = null)
        }
    }
}

/**
 * Card showing a label with info.name, an action button that calls info.onAction, and a caption
 * formatted from info.start and info.end.
 */
@Composable
fun OverviewInfoCard(modifier: Modifier, info: OverviewInfo) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            // The label takes the leftover width and ellipsizes after one line, so info.name keeps
            // its full width when space runs short.
            Text(
                text = stringResource(2131886107),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(text = info.name, style = MaterialTheme.typography.bodyMedium)
        }
        ActionButton(onClick = { info.onAction() })
        // info.start and info.end are passed as the two format arguments of the string resource,
        // in that order.
        Text(
            text = stringResource(2131886114, info.start, info.end),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Surface-backed row with an icon and a title over a subtitle; shape and modifier come from the
 * caller.
 */
@Composable
fun IconCard(icon: AppIcon, title: String, subtitle: String, shape: Shape, modifier: Modifier) {
    Surface(modifier = modifier, shape = shape, color = MaterialTheme.colorScheme.surfaceVariant) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIconView(Modifier.size(42.dp), icon)
            Column {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Delete confirmation: the item name is shown as supporting text, the confirm button uses the
 * theme's negative color, and only the confirm action calls onDelete.
 */
@Composable
fun DeleteDialog(name: String, onDelete: () -> Unit, onDismiss: () -> Unit) {
    ConfirmationDialog(
        supportingContent = { Text(text = name) },
        content = { Icon(Icons.Filled.Delete, contentDescription = null) },
        title = stringResource(2131886266),
        confirmColor = extendedColors().negative,
        confirmText = stringResource(2131886247),
        onConfirm = onDelete,
        onDismiss = onDismiss
    )
}

/**
 * Route for editing home cards: shows the editor while Loaded and leaves the screen once the
 * ViewModel reports Done.
 */
@Composable
fun EditHomeCardsRoute(viewModel: EditHomeCardsViewModel = koinViewModel(), onBack: () -> Unit) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    when (state.value) {
        // LaunchedEffect(Unit) runs onBack once for as long as Done stays composed, so
        // recompositions in that state do not call it again.
        EditHomeCardsState.Done -> LaunchedEffect(Unit) { onBack() }
        is EditHomeCardsState.Loaded -> EditHomeCardsContent(
            state.value as EditHomeCardsState.Loaded,
            onBack,
            viewModel::updateCardsOrder,
            viewModel::toggleVisibility,
            viewModel::applyChanges
        )
    }
}

/**
 * Shows BudgetOrderList in the app's bottom sheet, passing the list and callbacks through
 * unchanged.
 */
@Composable
fun BudgetOrderSheet(
    list: List<Any>,
    onUpdateListOrder: (List<Any>) -> Unit,
    onBudgetClick: (Any) -> Unit,
    onDismissRequest: () -> Unit
) {
    AppBottomSheet(onDismissRequest) {
        BudgetOrderList(Modifier, list, onUpdateListOrder, onBudgetClick)
    }
}

/**
 * Header plus reorderable budget list. The header scrolls on its own, and the list takes all
 * remaining height through weight(1f), so a long list scrolls inside BudgetList and not with the
 * header.
 */
@Composable
fun BudgetOrderList(
    modifier: Modifier,
    list: List<Any>,
    onUpdateListOrder: (List<Any>) -> Unit,
    onBudgetClick: (Any) -> Unit
) {
    Column(modifier = modifier) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetDefaults.DragHandle()
            Text(
                text = stringResource(2131886279),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // The padding values give 8.dp before the first item and 12.dp after the last item inside
        // the list.
        BudgetList(
            Modifier.weight(1f),
            list,
            PaddingValues(top = 8.dp, bottom = 12.dp),
            onUpdateListOrder,
            onBudgetClick
        )
    }
}

fun valueFor(key: String): f8.b_2 = f8.d_2.b().a().a(key)

/**
 * Onboarding screen: three message bubbles over a header image, with an action area that switches
 * from a start view to setup. Both flags are saveable, so the stage survives activity recreation.
 * The effect below keeps showMessages as the inverse of showSetup, and onStart flips both flags at
 * once.
 */
@Composable
fun OnboardingScreen(
    state: OnboardingState.Loaded,
    onCurrencySelected: (Currency2) -> Unit,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onComplete: () -> Unit
) {
    // showSetup selects which OnboardingActions variant AnimatedContent shows; once set to true,
    // nothing on this screen sets it back.
    val showSetup = rememberSaveable { mutableStateOf(false) }
    // Starts false so the effect's first run switches it to true, which plays the enter animation
    // instead of showing the bubbles at once.
    val showMessages = rememberSaveable { mutableStateOf(false) }
    // Keyed on showSetup, so it runs on first composition and again each time setup is toggled,
    // always recomputing the flag from setup.
    LaunchedEffect(showSetup.value) {
        showMessages.value = !showSetup.value
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f)) {
            Image(
                painter = painterResource(2131231069),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(top = 48.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Bubbles 0 and 2 sit on the left and slide in from off-screen left (offset
                // -width); bubble 1 sits on the right and slides in from the right (offset
                // +width).
                AnimatedVisibility(
                    visible = showMessages.value,
                    modifier = Modifier.align(Alignment.Start).padding(top = 12.dp),
                    enter = fadeIn() + slideInHorizontally { -it },
                    exit = fadeOut() + slideOutHorizontally { -it }
                ) {
                    OnboardingMessage(state, 0)
                }
                AnimatedVisibility(
                    visible = showMessages.value,
                    modifier = Modifier.align(Alignment.End).padding(top = 12.dp),
                    enter = fadeIn() + slideInHorizontally { it },
                    exit = fadeOut() + slideOutHorizontally { it }
                ) {
                    OnboardingMessage(state, 1)
                }
                AnimatedVisibility(
                    visible = showMessages.value,
                    modifier = Modifier.align(Alignment.Start).padding(top = 12.dp),
                    enter = fadeIn() + slideInHorizontally { -it },
                    exit = fadeOut() + slideOutHorizontally { -it }
                ) {
                    OnboardingMessage(state, 2)
                }
            }
        }
        // Switches between the start view and the setup view when showSetup changes.
        AnimatedContent(targetState = showSetup.value, label = "Start to setup") { isSetup ->
            OnboardingActions(
                isSetup = isSetup,
                state = state,
                onStart = {
                    showMessages.value = false
                    showSetup.value = true
                },
                onCurrencySelected = onCurrencySelected,
                onNavigate = onNavigate,
                onBack = onBack,
                onComplete = onComplete
            )
        }
    }
}

/**
 * Route for onboarding: shows the screen while Loaded, a spinner otherwise, and calls onFinished
 * once the state becomes Completed.
 */
@Composable
fun OnboardingRoute(
    viewModel: OnboardingViewModel = koinViewModel(),
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    onFinished: () -> Unit
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the Boolean, so the effect restarts only when completion flips; the first run with
    // false does nothing, and the flip to true calls onFinished once.
    LaunchedEffect(state.value is OnboardingState.Completed) {
        if (state.value is OnboardingState.Completed) onFinished()
    }
    when (state.value) {
        is OnboardingState.Loaded -> OnboardingScreen(
            state.value as OnboardingState.Loaded,
            viewModel::updateMainCurrency,
            onBack,
            onNavigate,
            viewModel::completeOnboarding
        )
        // Completed also shows the spinner, which covers the moment before onFinished navigates
        // away.
        OnboardingState.Loading, OnboardingState.Completed -> LoadingIndicator()
    }
}

/**
 * Valid indices are 0 until size, so an empty list rejects every index; for example, index 3 on a
 * three-element list throws.
 */
fun checkElementIndex(index: Int, list: List<*>) {
    val size = list.size
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
    }
}

/**
 * Checks a half-open range: toIndex may equal size. Order is checked first, so fromIndex 5 and
 * toIndex 3 on a two-element list raise IllegalArgumentException rather than
 * IndexOutOfBoundsException.
 */
fun checkRangeBounds(list: List<*>, fromIndex: Int, toIndex: Int) {
    val size = list.size
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
    }
}

// Appends the name (and value, if `end` marks a '=' separator) found between start and endOfToken.
fun splitTokens(out: t6.n_2, s: String, start: Int, end: Int, endOfToken: Int, unquote: Boolean) {
    // An end of -1 means the token has no separator, so the whole trimmed span becomes a key with
    // an empty value list.
    if (end == -1) {
        val tStart = trimStartWhitespace(start, endOfToken, s)
        val tEnd = trimEndWhitespace(tStart, endOfToken, s)

        // A key that is empty or only whitespace is skipped entirely.
        if (tEnd > tStart) {
            val key = if (unquote) {
                t6.b_2.d(s, tStart, tEnd, false, 12)
            } else {
                s.substring(tStart, tEnd)
            }
            // Passing the unquote flag or not, the key goes through the same path as the key in
            // the separator branch.
            out.k(key, emptyList<String>())
        }
    } else {
        val t1Start = trimStartWhitespace(start, end, s)
        val t1End = trimEndWhitespace(t1Start, end, s)
        // The value is recorded only when the key part is non-empty; for example, " = v" adds
        // nothing.
        if (t1End > t1Start) {
            val key = if (unquote) {
                t6.b_2.d(s, t1Start, t1End, false, 12)
            } else {
                s.substring(t1Start, t1End)
            }
            // The value spans from just after the separator to endOfToken; for "a = b" with start
            // 0, end 2 and endOfToken 5, the key is "a" and the value is "b".
            val t2Start = trimStartWhitespace(end + 1, endOfToken, s)
            val t2End = trimEndWhitespace(t2Start, endOfToken, s)
            // Unlike the key, the value is added even when it trims to an empty span, so "a="
            // yields key "a" with an empty value.
            val value = if (unquote) {
                t6.b_2.d(s, t2Start, t2End, true, 8)
            } else {
                s.substring(t2Start, t2End)
            }
            out.a(key, value)
        }
    }
}

/**
 * Moves end left past trailing whitespace but never below start; for "  ab " with start 2 and end
 * 5 it returns 4, and an all-whitespace span returns start.
 */
fun trimEndWhitespace(start: Int, end: Int, s: String): Int {
    var currentEnd = end
    while (currentEnd > start && s.get(currentEnd - 1).isWhitespace()) {
        currentEnd--
    }
    return currentEnd
}

/**
 * Moves start right past leading whitespace but never beyond end; for "  ab " with start 0 and end
 * 5 it returns 2. An all-whitespace span returns end.
 */
fun trimStartWhitespace(start: Int, end: Int, s: String): Int {
    var currentStart = start
    while (currentStart < end && s.get(currentStart).isWhitespace()) {
        currentStart++
    }
    return currentStart
}

/**
 * Removing a key from a single-element context leaves nothing when the element has that key, and
 * leaves the element unchanged otherwise.
 */
fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    return if (element.key == key) EmptyCoroutineContext else element
}

/**
 * Picks the offset component along the given axis: y for vertical, x for horizontal.
 */
fun pickAxisValue(offset: Offset, orientation: Orientation): Float {
    return when (orientation) {
        Orientation.Vertical -> offset.y
        Orientation.Horizontal -> offset.x
    }
}

/**
 * Gets the o2.q_2 instance under a key built from a fixed prefix and the class's qualified name,
 * so calls with the same store ask for the same key.
 */
fun obtainViewModel(viewModelStore: ViewModelStore): o2.q_2 {
    val provider = T2.m_2(viewModelStore, o2.q_2.c, i2.a_2.b)
    val modelClass = o2.q_2::class
    // qualifiedName is null for local and anonymous classes, which is the case the exception
    // reports.
    val canonicalName = modelClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.f(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName) as o2.q_2
}

/**
 * Accepts exactly the four listed values and rejects every other int.
 */
fun isAllowedMode(mode: Int): Boolean {
    return listOf(4, -2, 8, 1).contains(mode)
}

/**
 * Removes leading, trailing and repeated slashes. Null or empty input gives "".
 */
fun normalizePath(path: String?): String {
    if (TextUtils.isEmpty(path)) {
        return ""
    }

    // Fast path: a path with no leading or trailing slash and no double slash is already in the
    // target form and is returned as the same string.
    if (!path!!.startsWith("/") && !path.endsWith("/") && !path.contains("//")) {
        return path
    }

    val sanitized = StringBuilder()
    // Splitting "/a//b/" gives "", "a", "", "b", ""; skipping empty parts and joining with single
    // slashes yields "a/b".
    val parts = path.split("/")

    for (part in parts) {
        if (!TextUtils.isEmpty(part)) {
            if (sanitized.isNotEmpty()) {
                sanitized.append("/")
                sanitized.append(part)
            } else {
                sanitized.append(part)
            }
        }
    }

    return sanitized.toString()
}

/**
 * Builds element + context. An empty context returns the element alone; otherwise each element of
 * context is folded onto element in turn, so a later element with the same key replaces an earlier
 * one.
 */
fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
    if (context === EmptyCoroutineContext) return element
    return context.fold<CoroutineContext>(element) { acc, item -> acc + item }
}

/**
 * Each call creates its own scope that runs on Dispatchers.IO under a SupervisorJob, so one
 * failing child coroutine does not cancel the others in that scope. The scope is handed to X1.b_2
 * and not kept here.
 */
fun createLoggerFor(name: String, corruptionHandler: U1.a_2?): X1.b_2 {
    val scope = CoroutineScope(plusContext(Dispatchers.IO, SupervisorJob()))
    return X1.b_2(name, corruptionHandler, X1.a_2.a, scope)
}

/**
 * Negates only the component along the axis: Offset(3, 4) becomes (3, -4) for vertical and (-3, 4)
 * for horizontal.
 */
fun checkArgumentsEqual(offset: Offset, orientation: Orientation): Offset {
    return when (orientation) {
        Orientation.Vertical -> Offset(offset.x, -offset.y)
        Orientation.Horizontal -> Offset(-offset.x, offset.y)
    }
}

/**
 * Maps a domain operation to its storage entity, keeping only ids for linked objects. The when has
 * no else branch, so a new Operation subtype fails to compile here until it gets its own branch.
 */
fun toEntity(operation: Operation): OperationEntity {
    return when (operation) {
        is Transaction -> TransactionEntity(
            operation.id,
            operation.amount,
            operation.currency,
            operation.account.id,
            operation.date,
            operation.category.id,
            operation.subcategory?.id,
            operation.note,
            operation.createdAt,
            operation.updatedAt,
            operation.archived
        )
        is Transfer -> TransferEntity(
            operation.id,
            operation.date,
            operation.fromAccount?.id,
            operation.fromAmount,
            operation.toAccount?.id,
            operation.toAmount,
            operation.note,
            operation.createdAt,
            operation.updatedAt,
            operation.archived
        )
    }
}

/**
 * Fills a Bundle with the ID-token request options the listed keys name: no nonce, linked service
 * or deposition scopes, no filtering to authorized accounts, no verified phone number, and
 * auto-select turned on. Every value is fixed, and none comes from a caller.
 */
fun createGoogleIdBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID",
        "YOUR_SERVER_CLIENT_ID"
    )
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", null)
    bundle.putBoolean(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS",
        false
    )
    bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LINKED_SERVICE_ID", null)
    bundle.putStringArrayList(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN_DEPOSITION_SCOPES",
        null
    )
    bundle.putBoolean(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_REQUEST_VERIFIED_PHONE_NUMBER",
        false
    )
    bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
    return bundle
}

/**
 * Suspends until the producer channel is closed, then runs [block].
 */
suspend fun awaitCloseChannel(scope: ProducerScope<*>, block: () -> Unit) {
    // The current Job must be the producer scope itself, so the call works only from the
    // producer's own coroutine and not from nested ones.
    check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
    try {
        // invokeOnClose accepts only one handler per channel, so a second call on the same scope
        // fails when it tries to register.
        suspendCancellableCoroutine<Unit> { continuation ->
            scope.invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        // block runs in finally, so it also runs when the waiting coroutine is cancelled before
        // the channel closes.
        block()
    }
}

/**
 * Builds the out-of-range text for a position check. A negative index is reported before size is
 * examined, so the negative-size exception only comes up for non-negative indices.
 */
fun badPositionMessage(index: Int, size: Int, desc: String): String {
    return when {
        index < 0 -> "$desc ($index) must not be negative"
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> "$desc ($index) must not be greater than size ($size)"
    }
}

/**
 * Valid indices are 0 until size; index 3 with size 3 gives "index (3) must be less than size
 * (3)".
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        val message = when {
            index < 0 -> "index ($index) must not be negative"
            // A negative size with a non-negative index always fails the bounds test and throws
            // IllegalArgumentException instead of IndexOutOfBoundsException.
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> "index ($index) must be less than size ($size)"
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Throws an IndexOutOfBoundsException if the index is outside the bounds [0, size].
 *
 * @param index The index to check.
 * @param size The size of the data structure.
 * @throws IndexOutOfBoundsException if index < 0 or index > size.
 */
fun checkPositionIndex(index: Int, size: Int) {
    // Unlike checkIndex, index equal to size passes, for insertion positions and exclusive ends.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
    }
}

/**
 * Validates a half-open range [fromIndex, toIndex) within size and reports the first bound that is
 * wrong.
 */
fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
        // A start outside [0, size] is blamed first; with the start valid, an end outside [0,
        // size] is blamed next; only when both lie in range is the failure their order.
        val message = if (fromIndex >= 0 && fromIndex <= size) {
            // For size 5: from 2 and to 1 gives the order message, from 2 and to 7 gives "end
            // index (7) must not be greater than size (5)", and from -1 reports the start index.
            if (toIndex >= 0 && toIndex <= size) {
                "end index ($toIndex) must not be less than start index ($fromIndex)"
            } else {
                badPositionMessage(toIndex, size, "end index")
            }
        } else {
            badPositionMessage(fromIndex, size, "start index")
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Puts value on the axis and zero on the other: Horizontal with 5 gives IntOffset(5, 0).
 */
fun toOrientedOffset(orientation: Orientation, value: Int): IntOffset {
    return when (orientation) {
        Orientation.Vertical -> IntOffset(0, value)
        Orientation.Horizontal -> IntOffset(value, 0)
    }
}

/**
 * Looking up a key in a single-element context returns the element only when its key matches, and
 * null otherwise.
 */
fun elementFor(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (element.key == key) element else null
}
