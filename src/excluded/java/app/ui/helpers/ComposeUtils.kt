package app.ui.helpers

import android.database.Cursor
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.handwriting.isStylusHandwritingSupported
import androidx.compose.foundation.text.input.internal.EditorInfoApi34
import androidx.compose.foundation.text.input.internal.LocaleListHelper
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.os.BuildCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.sqlite.db.SupportSQLiteDatabase
import app.R
import app.database.ForeignKeyInfo
import app.database.IndexInfo
import app.domain.model.Account
import app.domain.model.AmountSign
import app.domain.model.BalanceSummary
import app.domain.model.ChartPeriod
import app.domain.model.Currency
import app.domain.model.CurrencyFormat
import app.domain.model.DateRange
import app.domain.model.DateRangeType
import app.domain.model.MoneyAmount
import app.domain.state.ExpectedState
import app.domain.state.StateTarget
import app.domain.state.ValueSource
import app.navigation.AnalyticsRoute
import app.navigation.AppStartDestination
import app.navigation.BottomNavigationRoute
import app.navigation.CategoriesRoute
import app.navigation.DashboardRoute
import app.calendar2.TransactionsRoute
import app.navigation.applyBottomNavigationOptions
import app.presentation.feature.accounts.AccountsList
import app.presentation.feature.accounts.AccountsState
import app.presentation.feature.accounts.AccountsTitle
import app.presentation.feature.accounts.AccountsTopBarActions
import app.presentation.feature.accounts.AccountsTopBarSection
import accounts.AccountsViewModel
import app.presentation.feature.accounts.AddAccountButtonContent
import app.ui.components.BackNavigationIcon
import app.ui.components.ConfirmationDialog
import app.ui.components.DateRangeSheetContent
import app.ui.components.DeleteConfirmButton
import app.ui.components.DeleteSubcategoryDialogText
import app.ui.components.DismissButton
import app.ui.components.DragIndicator
import app.ui.components.ItemPickerContent
import app.ui.components.LoadingContent
import app.ui.components.PeriodChipContent
import app.ui.components.SheetDragHandle
import app.ui.components.amountColor
import app.ui.components.pickerItems
import app.ui.theme.AppShapes
import app.ui.theme.AppTheme
import app.ui.theme.LocalAppLocale
import app.ui.view.ViewState
import app.util.HEX_DIGIT_BYTES
import app.util.formatAmount
import app.util.formatDate
import app.util.formatDateRange
import app.util.formatYearMonth
import app.util.getLabel
import java.math.BigDecimal
import java.util.TreeMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import org.koin.androidx.compose.koinViewModel

/**
 * Maps an [AppStartDestination] to the matching [BottomNavigationRoute].
 */
fun toBottomNavRoute(route: AppStartDestination): BottomNavigationRoute {
    // The when is used as a return value and has no else branch, so adding an AppStartDestination
    // constant stops compilation until it is mapped here.
    return when (route) {
        AppStartDestination.DASHBOARD -> BottomNavigationRoute.DASHBOARD
        AppStartDestination.CATEGORIES -> BottomNavigationRoute.CATEGORIES
        AppStartDestination.ANALYTICS -> BottomNavigationRoute.ANALYTICS
        AppStartDestination.TRANSACTIONS -> BottomNavigationRoute.TRANSACTIONS
    }
}

/**
 * Converts a Compose [TextFieldValue] into an [ExtractedText] for IME consumption.
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    // A new ExtractedText is built on every call. The selection is copied as it stands, so a
    // cursor at 3 with nothing selected gives selectionStart = selectionEnd = 3.
    val extractedText = ExtractedText()
    val contents = text
    extractedText.text = contents
    extractedText.startOffset = 0
    extractedText.partialEndOffset = contents.length
    extractedText.partialStartOffset = -1 // -1: the whole text is reported.
    val composition = selection
    extractedText.selectionStart = composition.start
    extractedText.selectionEnd = composition.end
    // Any newline in the text clears the single-line flag: "ab" is reported with FLAG_SINGLE_LINE,
    // while "a\nb" gets flags 0.
    extractedText.flags = if ('\n' in contents) {
        0
    } else {
        ExtractedText.FLAG_SINGLE_LINE
    }
    return extractedText
}

/**
 * Configures the [EditorInfo] for the IME connection based on the current text field state.
 *
 * @param outAttrs the [EditorInfo] to update
 * @param text the current text
 * @param selection the current selection
 * @param imeOptions the current [ImeOptions] of the text field
 * @param contentMimeTypes MIME types to accept, or null to leave the current ones
 */
@Suppress("DEPRECATION")
fun configureEditorInfo(
    outAttrs: EditorInfo,
    text: CharSequence,
    selection: TextRange,
    imeOptions: ImeOptions,
    contentMimeTypes: Array<String>?
) {
    // The action must be assigned first, because the Ascii keyboard branch, the multi-line step
    // and the fullscreen step below OR flags into imeOptions, and a later plain assignment would
    // erase them. Default becomes DONE for single-line fields and UNSPECIFIED otherwise. An
    // ImeAction outside the listed ones throws IllegalStateException.
    outAttrs.imeOptions =
        when (imeOptions.imeAction) {
            ImeAction.Default -> {
                if (imeOptions.singleLine) {
                    EditorInfo.IME_ACTION_DONE
                } else {
                    EditorInfo.IME_ACTION_UNSPECIFIED
                }
            }
            ImeAction.None -> EditorInfo.IME_ACTION_NONE
            ImeAction.Go -> EditorInfo.IME_ACTION_GO
            ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
            ImeAction.Previous -> EditorInfo.IME_ACTION_PREVIOUS
            ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
            ImeAction.Send -> EditorInfo.IME_ACTION_SEND
            ImeAction.Done -> EditorInfo.IME_ACTION_DONE
            else -> error("invalid ImeAction")
        }

    LocaleListHelper.setHintLocales(outAttrs, imeOptions.hintLocales)

    with(outAttrs) {
        // Each keyboard type maps to an input class plus a variation. Ascii is the one case that
        // also changes imeOptions, adding IME_FLAG_FORCE_ASCII on top of the action chosen above.
        // A keyboard type not listed throws IllegalStateException.
        inputType =
            when (imeOptions.keyboardType) {
                KeyboardType.Text -> InputType.TYPE_CLASS_TEXT
                KeyboardType.Ascii -> {
                    outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII
                    InputType.TYPE_CLASS_TEXT
                }
                KeyboardType.Number -> InputType.TYPE_CLASS_NUMBER
                KeyboardType.Phone -> InputType.TYPE_CLASS_PHONE
                KeyboardType.Uri -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                KeyboardType.Email ->
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                KeyboardType.Password ->
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                KeyboardType.NumberPassword ->
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

                KeyboardType.Decimal ->
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> error("Invalid Keyboard Type")
            }
        // Kotlin's infix and binds tighter than !=, so this tests (inputType and TYPE_CLASS_TEXT)
        // != 0. For a multi-line field with the Default action, IME_FLAG_NO_ENTER_ACTION is added
        // to UNSPECIFIED, so the IME shows no action on the Enter key.
        if (!imeOptions.singleLine && inputType and InputType.TYPE_CLASS_TEXT != 0) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            if (imeOptions.imeAction == ImeAction.Default) {
                outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
        }
        if (inputType and InputType.TYPE_CLASS_TEXT != 0) {
            // KeyboardCapitalization.None adds no flag, since the when has no branch for it.
            // Auto-correct is also only applied inside this TYPE_CLASS_TEXT bit branch, so number
            // fields ignore both options.
            when (imeOptions.capitalization) {
                KeyboardCapitalization.Characters -> {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                }

                KeyboardCapitalization.Words -> {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }

                KeyboardCapitalization.Sentences -> {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
            }
            if (imeOptions.autoCorrect) {
                inputType = inputType or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
            }
        }

        // Configure the cursor location information that IMEs want to use.
        outAttrs.initialSelStart = selection.start
        outAttrs.initialSelEnd = selection.end

        // This has to run after initialSelStart and initialSelEnd are set, because the compat
        // helper takes the surrounding-text window around that selection.
        EditorInfoCompat.setInitialSurroundingText(outAttrs, text)

        // Only replace the content MIME types when a list was given.
        if (contentMimeTypes != null) {
            outAttrs.contentMimeTypes = contentMimeTypes
        }

        // This is added to every field whatever its type, ORed after all other imeOptions bits so
        // they are kept.
        outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

        // Stylus handwriting is enabled for everything but password fields.
        if (
            isStylusHandwritingSupported &&
                imeOptions.keyboardType != KeyboardType.Password &&
                imeOptions.keyboardType != KeyboardType.NumberPassword
        ) {
            // The platform field exists only from Android V, so older releases rely on the extras
            // flag written next. Both branches write that flag, so a reused EditorInfo never keeps
            // an earlier true.
            if (BuildCompat.isAtLeastV()) {
                outAttrs.isStylusHandwritingEnabled = true
            }

            // Support library for handwriting uses extras
            if (outAttrs.extras == null) {
                outAttrs.extras = Bundle()
            }
            outAttrs.extras!!.putBoolean(
                "androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED",
                true
            )
            // Handwriting gestures are set up only in the enabled branch, so password and
            // number-password fields never get them.
            EditorInfoApi34.setHandwritingGestures(outAttrs)
        } else {
            if (BuildCompat.isAtLeastV()) {
                outAttrs.isStylusHandwritingEnabled = false
            }

            // Support library for handwriting uses extras
            if (outAttrs.extras == null) {
                outAttrs.extras = Bundle()
            }
            outAttrs.extras!!.putBoolean(
                "androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED",
                false
            )
        }
    }
}

/** Maps a zero-based index to its one-based choice; falls back to 1. */
fun resolveChoice(int: Int): Int {
    // Scans 1, 2 and 3 for the one whose zero-based position equals int: 0 gives 1, 2 gives 3, and
    // anything else, such as -1 or 5, falls through to 1.
    val choices = intArrayOf(1, 2, 3)

    for (choice in choices) {
        if (choice - 1 == int) {
            return choice
        }
    }

    return 1
}

/**
 * Process-wide singleton. The getter reads and writes the cache fields only under this object's
 * monitor, while direct writes to these public vars bypass that lock.
 */
object ComposeUtils {
    var primaryHandler: Any? = null
    var secondaryHandler: Any? = null
    /**
     * Set after each enumeration attempt, even to null when a SecurityException stopped it, and a
     * null value makes the next call enumerate again.
     */
    var dynamiteLoaderThread: Thread? = null
    /**
     * Stays null until a loader has been read, and while it is null every call reads the thread's
     * context class loader again.
     */
    var cachedDynamiteClassLoader: ClassLoader? = null

    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (cachedDynamiteClassLoader == null) {
            var loaderThread = dynamiteLoaderThread
            var classLoader: ClassLoader? = null
            if (loaderThread == null) {
                val mainThreadGroup = Looper.getMainLooper().thread.threadGroup
                if (mainThreadGroup != null) {
                    // A second lock on the Void class object also serializes this enumeration with
                    // any other code in the process that locks the same class object.
                    synchronized(Void::class.java) {
                        try {
                            // The array is sized from the count taken just before, and enumerate
                            // copies the groups into it in order.
                            val groupCount = mainThreadGroup.activeGroupCount()
                            val groups = arrayOfNulls<ThreadGroup>(groupCount)
                            mainThreadGroup.enumerate(groups)
                            var ourGroup: ThreadGroup? = null
                            for (i in 0 until groupCount) {
                                val group = groups[i]!!
                                if ("dynamiteLoader" == group.name) {
                                    ourGroup = group
                                    break
                                }
                            }
                            // A missing group is created as a child of the main thread's group, so
                            // later enumerations find it by name.
                            if (ourGroup == null) {
                                ourGroup = ThreadGroup(mainThreadGroup, "dynamiteLoader")
                            }
                            val threadCount = ourGroup.activeCount()
                            val threads = arrayOfNulls<Thread>(threadCount)
                            ourGroup.enumerate(threads)
                            for (i in 0 until threadCount) {
                                val thread = threads[i]!!
                                if ("GmsDynamite" == thread.name) {
                                    loaderThread = thread
                                    break
                                }
                            }
                            // When no thread with that name exists, a new one is started with its
                            // context class loader cleared to null first.
                            if (loaderThread == null) {
                                val newThread = DynamiteThread(ourGroup, "GmsDynamite")
                                loaderThread = newThread
                                newThread.contextClassLoader = null
                                newThread.start()
                            }
                        } catch (securityException: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to enumerate thread/threadgroup " +
                                        securityException.message
                            )
                        }
                    }
                }
                // Recorded even when null, so a failed enumeration is retried on the next call.
                dynamiteLoaderThread = loaderThread
            }
            val thread = loaderThread
            if (thread != null) {
                // Locking the thread object serializes this read with any code that synchronizes
                // on the same thread object.
                synchronized(thread) {
                    try {
                        classLoader = dynamiteLoaderThread!!.contextClassLoader
                    } catch (securityException: SecurityException) {
                        Log.w(
                            "DynamiteLoaderV2CL",
                            "Failed to get thread context classloader " +
                                    securityException.message
                        )
                    }
                }
            }
            // After a SecurityException classLoader is still null, and caching null means the next
            // call tries the read again.
            cachedDynamiteClassLoader = classLoader
        }
        return cachedDynamiteClassLoader
    }
}

/**
 * showDialog is remembered in this composition, so it survives recomposition but not a
 * configuration change. The top bar's trailing lambda is the only place that opens the dialog, its
 * dismiss lambda closes it, and onDialogConfirm is forwarded as given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountsLoadedContent(
    state: AccountsState.Loaded,
    onBackClick: () -> Unit,
    onAccountClick: (Account) -> Unit,
    onAddAccountClick: () -> Unit,
    onOrderChange: (List<Account>) -> Unit,
    onDialogConfirm: () -> Unit,
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        ConfirmationDialog(
            null,
            stringResource(2131886404),
            onDialogConfirm,
            { showDialog = false },
        )
    }
    // The nested scroll connection feeds list scrolling into scrollBehavior, so the large top bar
    // collapses as the content scrolls and, with exit-until-collapsed, expands again only when
    // scrolled back.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AccountsTopBarSection(state, onBackClick, onAddAccountClick, scrollBehavior) {
                showDialog = true
            }
        },
    ) { innerPadding ->
        AccountsList(state, onAddAccountClick, onOrderChange, onAccountClick, innerPadding)
    }
}

@Composable
fun AccountsScreen(
    viewModel: AccountsViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onAccountClick: (Account) -> Unit,
    onAddAccountClick: () -> Unit,
    onDialogConfirm: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // otherwise keeps the last value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // state is a delegated property, which Kotlin cannot smart-cast, so the Loaded branch casts
    // explicitly. Reordering goes straight to viewModel.updateOrder and not through a caller
    // callback.
    when (state) {
        is AccountsState.Loaded -> AccountsLoadedContent(
            state = state as AccountsState.Loaded,
            onBackClick = onBackClick,
            onAccountClick = onAccountClick,
            onAddAccountClick = onAddAccountClick,
            onOrderChange = viewModel::updateOrder,
            onDialogConfirm = onDialogConfirm,
        )

        AccountsState.Loading -> LoadingContent(null)
    }
}

/**
 * scrollBehavior must be the same instance whose nestedScrollConnection the surrounding scroll
 * container uses, or scrolling will not collapse this bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountsTopBar(
    modifier: Modifier = Modifier,
    isEditMode: Boolean,
    hasAccounts: Boolean,
    onAddClick: () -> Unit,
    onBackClick: () -> Unit,
    onEditClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    LargeTopAppBar(
        title = { AccountsTitle() },
        modifier = modifier,
        navigationIcon = { BackNavigationIcon(onBackClick) },
        actions = { AccountsTopBarActions(isEditMode, hasAccounts, onEditClick, onAddClick) },
        scrollBehavior = scrollBehavior,
    )
}

@Composable
fun DateRangeNavigation(
    modifier: Modifier = Modifier,
    hasNextDateRange: Boolean,
    hasPreviousDateRange: Boolean,
    onNextDateRangeClick: () -> Unit,
    onPreviousDateRangeClick: () -> Unit,
) {
    // Both buttons are always shown; the flags only disable them, and neither icon has a content
    // description.
    Row(modifier = modifier) {
        IconButton(onClick = onPreviousDateRangeClick, enabled = hasPreviousDateRange) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
        }
        IconButton(onClick = onNextDateRangeClick, enabled = hasNextDateRange) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@Composable
fun BalanceRow(
    modifier: Modifier,
    selectedBalance: BalanceSummary?,
    dateRange: DateRange,
    currentBalance: BigDecimal,
    balanceChange: BigDecimal,
    currency: Currency,
    currencyFormat: CurrencyFormat,
) {
    val context = LocalContext.current
    val locale = LocalAppLocale.current
    // Each value is remembered against exactly the inputs it reads, so formatting runs again only
    // when one of them changes. A selected chart point overrides both the current balance and the
    // change, and with nothing selected the overall values are shown.
    val balanceText = remember(selectedBalance, currentBalance, currency, currencyFormat) {
        formatAmount(selectedBalance?.balance ?: currentBalance, currency, currencyFormat)
    }
    val change = remember(selectedBalance, balanceChange, currency, currencyFormat) {
        val value = if (selectedBalance != null) selectedBalance.change else balanceChange
        MoneyAmount(value, formatAmount(value, currency, currencyFormat))
    }
    // The period text follows the same selection. A Year period of year y shows y.toString(), Day
    // and Month use locale-aware formatting, and with nothing selected an ALL_TIME range shows its
    // type label instead of a formatted range.
    val periodText = remember(selectedBalance, dateRange, locale, context) {
        when (val period = selectedBalance?.period) {
            is ChartPeriod.Day -> formatDate(period.date, locale = locale)
            is ChartPeriod.Month -> formatYearMonth(period.yearMonth, locale = locale)
            is ChartPeriod.Year -> period.year.toString()
            null -> when (dateRange.type) {
                DateRangeType.ALL_TIME -> dateRange.type.getLabel(context)
                else -> formatDateRange(dateRange.range, locale)
            }
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        Text(
            text = balanceText,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Only a POSITIVE sign gets an explicit plus; for any other sign the formatted text is
            // used as is. amountColor takes its tint from the same MoneyAmount.
            Text(
                text = if (change.sign == AmountSign.POSITIVE) "+" + change.formatted else change.formatted,
                color = amountColor(change),
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = periodText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun ItemPickerDialog(
    items: ArrayList<*>,
    selectedItemIndex: Int,
    onSelectItemIndex: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Dismissal comes from the dialog itself, by an outside tap or back, and is routed to
    // onDismissRequest. The content reports a choice through onSelectItemIndex.
    Dialog(onDismissRequest = onDismissRequest) {
        ItemPickerContent(items, selectedItemIndex, onSelectItemIndex)
    }
}

@Composable
fun ItemPickerList(
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    items: ArrayList<*>,
    selectedItemIndex: Int,
    onSelectItemIndex: (Int) -> Unit,
) {
    val locale = LocalAppLocale.current
    Column(modifier = modifier) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DragIndicator(null)
            Text(
                text = stringResource(2131886184),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // weight(1f, fill = false) lets the list use at most the space left under the header while
        // still shrinking to fit a short list. The initial index scrolls the selected item to the
        // top only when the state is first remembered, so later changes to selectedItemIndex do
        // not scroll.
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(top = 12.dp),
            state = rememberLazyListState(initialFirstVisibleItemIndex = selectedItemIndex),
            contentPadding = contentPadding,
        ) {
            pickerItems(items, selectedItemIndex, locale, onSelectItemIndex)
        }
    }
}

@Composable
fun PeriodChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    amount: MoneyAmount,
    percent: Float,
    onClick: () -> Unit,
) {
    // Selected chips get the secondaryContainer fill and unselected ones are transparent, so only
    // the selection shows a chip background.
    Surface(
        modifier = modifier.padding(horizontal = 4.dp),
        shape = AppShapes.chip,
        color = if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent,
    ) {
        PeriodChipContent(modifier, onClick, percent, label, amount)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangeBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    title: String = stringResource(2131886263),
    yearRange: IntRange,
    onSaveDateRange: (DateRange) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The scope belongs to this composition and is passed with sheetState, so the content can
    // launch coroutines against the sheet. Those coroutines are cancelled when the sheet leaves
    // composition. The default state skips the partially expanded position, so the sheet opens
    // fully.
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { SheetDragHandle() },
    ) {
        DateRangeSheetContent(title, yearRange, onSaveDateRange, scope, sheetState, onDismissRequest)
    }
}

@Composable
fun DeleteSubcategoryDialog(
    modifier: Modifier = Modifier,
    subcategoryName: String,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
) {
    // The subcategory name is escaped and substituted into the string first, and then the result is
    // parsed as HTML.
    val titleText = AnnotatedString.fromHtml(stringResource(2131886389, TextUtils.htmlEncode(subcategoryName)))
    // As an example of the escaping: a name A&B is encoded to A&amp;B before parsing, so the title
    // shows A&B and a name containing tags is shown literally, not read as markup.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DeleteConfirmButton(onDelete, onDismiss) },
        modifier = modifier,
        dismissButton = { DismissButton(onDismiss) },
        title = { Text(text = titleText) },
        text = { DeleteSubcategoryDialogText() },
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
    )
}

@Composable
fun EmptyStatePlaceholder(
    modifier: Modifier,
    onAction: () -> Unit,
) {
    // The Box lets the button sit at the bottom center on top of the scrolling column instead of
    // below it.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 48.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is square and takes 65% of the available width, but is never wider than
            // 360dp.
            Image(
                painter = painterResource(2131231066),
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = 360.dp)
                    .fillMaxWidth(0.65f)
                    .aspectRatio(1f),
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(2131886111),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(2131886110),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The button is aligned inside the Box and not inside the scrolling column, so it stays in
        // place while the text scrolls.
        Button(
            onClick = onAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 48.dp)
                .align(Alignment.BottomCenter),
        ) {
            AddAccountButtonContent()
        }
    }
}

@Composable
fun PercentageBar(modifier: Modifier = Modifier, color: Color? = null, percent: () -> Float) {
    // percent is a lambda so the value is read where it is used, and percentValue simply calls it
    // again each time.
    val percentValue = { percent() }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Progress is percent / 100, so percent is expected on a 0 to 100 scale: 42 fills 0.42 of
        // the track. Without an explicit color, percentColor picks one from the band the value
        // falls in.
        LinearProgressIndicator(
            modifier = Modifier
                .weight(1f)
                .height(8.dp),
            color = color ?: percentColor(percent),
            trackColor = MaterialTheme.colorScheme.outlineVariant,
            progress = { percent() / 100f },
            strokeCap = StrokeCap.Round,
            drawStopIndicator = {},
        )
        // Text examples: 0 gives "0%", 42.7 is truncated to "42%", and 0.4 gives "<1%", as does
        // any other value below 1 that is not exactly 0.
        val percentText = when {
            percentValue() == 0f -> "0%"
            percentValue() >= 1f -> "${percentValue().toInt()}%"
            else -> "<1%"
        }
        // A minimum width of 36dp with end alignment keeps labels of different lengths lined up
        // when bars are stacked.
        Text(
            text = percentText,
            modifier = Modifier.widthIn(min = 36.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Visible,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

fun checkHyphenAt(index: Int, text: String) {
    // A character other than a hyphen throws IllegalArgumentException naming the index and the
    // character found. An index outside text throws StringIndexOutOfBoundsException before the
    // check.
    require(text[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${text[index]}'" }
}

/** Writes [wordCount] bytes of [value] as hex digit pairs, last byte first, ending at [index] + 2 * [wordCount]. */
fun writeEncodedLong(index: Int, wordCount: Int, value: Long, bytes: ByteArray) {
    // Positions index through index + 2 * wordCount - 1 are written, from the end backwards, and
    // bytes of value above wordCount are dropped.
    var lowIndex = index + wordCount * 2
    var v = value
    repeat(wordCount) {
        // Each table entry packs two digit bytes: the low 8 bits go to the later position and the
        // upper 8 bits to the earlier one. For index 0, wordCount 2 and value 0x1234, lowIndex
        // starts at 4, byte 0x34 fills positions 3 and 2, then 0x12 fills 1 and 0.
        val hexPair = HEX_DIGIT_BYTES[(v and 0xffL).toInt()]
        bytes[lowIndex - 1] = hexPair.toByte()
        lowIndex -= 2
        bytes[lowIndex] = (hexPair shr 8).toByte()
        v = v shr 8
    }
}

/**
 * Each byte is masked with 0xff after widening, so a negative byte such as 0x80 contributes 128
 * rather than sign-extended ones, and the byte at index lands in the top 8 bits. The range index
 * to index + 7 must lie inside the array, or ArrayIndexOutOfBoundsException is thrown.
 */
fun readLongBigEndian(
    bytes: ByteArray,
    index: Int
): Long = (bytes[index].toLong() and 0xff) shl 56 or
        ((bytes[index + 1].toLong() and 0xff) shl 48) or
        ((bytes[index + 2].toLong() and 0xff) shl 40) or
        ((bytes[index + 3].toLong() and 0xff) shl 32) or
        ((bytes[index + 4].toLong() and 0xff) shl 24) or
        ((bytes[index + 5].toLong() and 0xff) shl 16) or
        ((bytes[index + 6].toLong() and 0xff) shl 8) or
        (bytes[index + 7].toLong() and 0xff)

/**
 * DataStore runs updateData as an atomic read-modify-write, so transform sees the latest stored
 * values and all its changes are written together. The returned Preferences is the data after the
 * update. If transform throws, nothing is written and the exception reaches the caller.
 */
suspend fun DataStore<Preferences>.edit(
    transform: suspend (MutablePreferences) -> Unit
): Preferences = updateData { preferences ->
    preferences.toMutablePreferences().apply { transform(this) }
}

@Composable
fun percentColor(percent: () -> Float): Color {
    // Bands are 15 wide starting at 0, so 47 falls in 45 until 60 and picks index 3. Negative
    // values, values of 100 and above, and NaN, which fails every comparison, all fall to index 7,
    // so percentColors needs at least eight entries.
    val value = percent()
    return when {
        value >= 0f && value < 15f -> AppTheme.extendedColors.percentColors[0]
        value >= 15f && value < 30f -> AppTheme.extendedColors.percentColors[1]
        value >= 30f && value < 45f -> AppTheme.extendedColors.percentColors[2]
        value >= 45f && value < 60f -> AppTheme.extendedColors.percentColors[3]
        value >= 60f && value < 75f -> AppTheme.extendedColors.percentColors[4]
        value >= 75f && value < 90f -> AppTheme.extendedColors.percentColors[5]
        value >= 90f && value < 100f -> AppTheme.extendedColors.percentColors[6]
        else -> AppTheme.extendedColors.percentColors[7]
    }
}

fun getOrCreateViewState(view: View): ViewState {
    // Keeps one ViewState per view in its tag under R.id.view_state: the first call creates and
    // stores it, and later calls return that same instance. A tag of another type under that id
    // throws ClassCastException.
    return view.getTag(R.id.view_state) as ViewState? ?: ViewState().also {
        view.setTag(R.id.view_state, it)
    }
}

fun ValueSource.currentValue(): Long = current().value

/**
 * Active matches an active target state and Inactive matches any state that is not active. The
 * when has no else, so a new ExpectedState case must be added here before this compiles.
 */
fun ExpectedState.matches(target: StateTarget): Boolean {
    val state = target.state
    return when (this) {
        ExpectedState.Active -> state.isActive()
        ExpectedState.Inactive -> !state.isActive()
    }
}

/**
 * Chooses the Lazy implementation by thread-safety mode, and the when covers all three
 * LazyThreadSafetyMode constants.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

/**
 * The one-argument form uses the same implementation as the SYNCHRONIZED mode.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)

fun NavController.navigateToBottomNavigationRoute(
    bottomNavigationRoute: BottomNavigationRoute,
    appStartDestination: AppStartDestination,
) {
    // The options are built once from the start destination and shared by all four branches, so
    // every bottom-bar destination is navigated with identical options.
    val navOptions = navOptions { applyBottomNavigationOptions(appStartDestination) }
    when (bottomNavigationRoute) {
        BottomNavigationRoute.DASHBOARD -> navigate(DashboardRoute, navOptions)
        BottomNavigationRoute.CATEGORIES -> navigate(CategoriesRoute, navOptions)
        BottomNavigationRoute.ANALYTICS -> navigate(AnalyticsRoute, navOptions)
        BottomNavigationRoute.TRANSACTIONS -> navigate(TransactionsRoute, navOptions)
    }
}

fun readForeignKeyColumns(cursor: Cursor): List<ForeignKeyInfo> {
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")
    val foreignKeys = buildList {
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idColumnIndex)
            val sequence = cursor.getInt(seqColumnIndex)
            val from = cursor.getString(fromColumnIndex)
            val to = cursor.getString(toColumnIndex)
            add(
                ForeignKeyInfo(
                    from = from,
                    id = id,
                    seq = sequence,
                    to = to
                )
            )
        }
    }
    // sorted() uses ForeignKeyInfo's natural ordering, so the result order does not depend on the
    // order the rows arrived in.
    return foreignKeys.sorted()
}

fun readIndexInfo(db: SupportSQLiteDatabase, index: String, unique: Boolean): IndexInfo? =
    db.query("PRAGMA index_xinfo(`$index`)").use { indexXInfoCursor ->
        val seqnoIndex = indexXInfoCursor.getColumnIndex("seqno")
        val cidIndex = indexXInfoCursor.getColumnIndex("cid")
        val nameIndex = indexXInfoCursor.getColumnIndex("name")
        val descIndex = indexXInfoCursor.getColumnIndex("desc")
        // If any expected column is absent, this returns null rather than a partial IndexInfo.
        if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
            null
        } else {
            // TreeMaps keyed by seqno keep columns and orders in index key order whatever the row
            // order, and the two lists stay aligned by position. For example, an index on (b DESC,
            // a) gives columns [b, a] and orders [DESC, ASC].
            val columns = TreeMap<Int, String>()
            val orders = TreeMap<Int, String>()
            while (indexXInfoCursor.moveToNext()) {
                val columnId = indexXInfoCursor.getInt(cidIndex)
                // In index_xinfo, a negative cid marks the rowid (-1) or an expression (-2) rather
                // than a table column, so those rows are left out.
                if (columnId < 0) {
                    continue
                }
                val seq = indexXInfoCursor.getInt(seqnoIndex)
                val columnName = indexXInfoCursor.getString(nameIndex)
                val order = if (indexXInfoCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                columns[seq] = columnName
                orders[seq] = order
            }
            val columnsList = columns.values.toList()
            val ordersList = orders.values.toList()
            IndexInfo(index, unique, columnsList, ordersList)
        }
    }

/** Runs [block] in place; returns [COROUTINE_SUSPENDED] while it or its children are still running. */
@Suppress("UNCHECKED_CAST")
fun <T> ScopeCoroutine<T>.runSuspendingBlock(
    receiver: ScopeCoroutine<T>,
    block: suspend ScopeCoroutine<T>.() -> T
): Any? {
    // The block is called as a raw function with this coroutine as its continuation, so a later
    // resumption completes through this coroutine. A synchronous throw is wrapped in
    // CompletedExceptionally so it takes the same completion path as a normal result.
    val result = try {
        (block as (ScopeCoroutine<T>, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce moves the job toward completion. COMPLETING_WAITING_CHILDREN means
    // children are still active, so the caller must suspend. A finished exceptional state rethrows
    // its cause, and any other state is unwrapped by unboxState into the result.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
