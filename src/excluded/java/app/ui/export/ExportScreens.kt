/*
 * Gathers, in one companion object, the export screen that writes CSV and PDF files through the
 * system document picker, the lock screen, a registration form, form fields and pickers, the app's
 * navigation host, and a few non-UI helpers such as a WorkManager factory and chart axis values.
 * On the export path, ExportDataScreen turns view-model state into ExportDataContent. A
 * CreateDocument launcher then hands the picked URI to exportCsv or exportPdf, which write the
 * file, delete it on failure, call the finish callback and report through showExportResult. That
 * snackbar's action leads to openExportedFile. On the lock path, AppNavHost's overlay shows
 * LockScreen, which drives LockScreenContent. Shared mutable state is limited to the three static
 * vector cache fields, one of which roundedScheduleIcon fills on first use.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.export

import accounts.AccountListRoute
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.text.InputFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Configuration
import androidx.work.impl.CleanupCallback
import androidx.work.impl.Migration_11_12
import androidx.work.impl.Migration_12_13
import androidx.work.impl.Migration_15_16
import androidx.work.impl.Migration_16_17
import androidx.work.impl.Migration_1_2
import androidx.work.impl.Migration_3_4
import androidx.work.impl.Migration_4_5
import androidx.work.impl.Migration_6_7
import androidx.work.impl.Migration_7_8
import androidx.work.impl.Migration_8_9
import androidx.work.impl.Processor
import androidx.work.impl.RescheduleMigration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkMigration9To10
import androidx.work.impl.background.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.createSchedulers
import budgets.BudgetListRoute
import categories.CategoryListRoute
import app.category.Subcategory
import chart.ValueRange
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.displayName
import components.AccountsSelectionDialog
import components.AppTopBar
import components.CategoryIcon
import components.ConfirmationDialog
import components.DateRangeNavigation
import components.DateRangePickerDialog
import components.EditorSheetState
import components.IconEditorContent
import components.IconEditorDialog
import components.IncomeExpensesRow
import components.LoadingButtonContent
import components.PickerDialog
import components.SelectionList
import components.SelectorField
import components.SubcategoryItem
import components.SummaryCard
import components.categoryIcons
import components.iconColorValue
import components.rememberEditorSheetState
import domain.model.export.DataExportFormat
import domain.model.export.PdfExportData
import events.TimedEvent
import filter.DateRange
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sign
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lock.LockViewModel
import lock.promptUnlock
import model.Amount
import model.AmountType
import model.IconStyle
import navigation.AppBottomBar
import navigation.SheetHost
import navigation.SheetNavigator
import navigation.StartDestination
import navigation.TopLevelDestination
import navigation.appNavGraph
import navigation.routeFor
import onboarding.OnboardingRoute
import org.koin.androidx.compose.koinViewModel
import pdf.PdfStatementGenerator
import register.RegisterForm
import register.RegisterUiState
import register.RegisterViewModel
import register.handleRegisterMessage
import settings.SettingsRoute
import text.InputFilterHelper
import theme.AppLogo
import theme.LocalAppLocale
import theme.extendedColors
import transactions.AccountItem
import transactions.TransactionDay

abstract class ExportScreens : InputFilterHelper {

    /**
     * These three abstract members are left to subclasses; nothing in the companion calls them,
     * since companion code has no instance to call them on.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    companion object {
        @JvmField
        var iconCache: ImageVector? = null

        @JvmField
        var alternateIconCache: ImageVector? = null

        // Cache for roundedScheduleIcon: null until its first call builds the vector, then
        // returned unchanged by every later call.
        @JvmField
        var roundedScheduleCache: ImageVector? = null

        // Writes a generated PDF to the document the user picked, then reports the outcome. The
        // output stream is opened, and the PDF generated, on the caller's dispatcher; only the
        // byte write moves to Dispatchers.IO. Whatever happens, onFinished runs and a snackbar
        // follows; on failure the partly written document is deleted first, so no broken file
        // stays in the chosen folder.
        @JvmStatic
        suspend fun exportPdf(
            uri: Uri,
            pdfGenerator: PdfStatementGenerator,
            exportData: PdfExportData,
            context: Context,
            snackbarHostState: SnackbarHostState,
            onFinished: () -> Unit
        ) {
            // Opened before the try so the cleanup branch in finally can close it even when
            // generation throws before any write begins.
            val stream = context.contentResolver.openOutputStream(uri)
            var success = false
            try {
                val document = pdfGenerator.generate(exportData)
                // Only the blocking write runs on the IO pool; the inner finally closes the
                // document whether or not the write succeeds, and use closes the stream.
                withContext(Dispatchers.IO) {
                    try {
                        stream?.use { document.writeTo(it) }
                    } finally {
                        document.close()
                    }
                }
                // Set only after the write returns, so a throw from generate, writeTo or close
                // leaves it false and sends finally down the cleanup branch.
                success = true
            } catch (e: CancellationException) {
                // A cancelled export is only cleaned up below, not reported.
            } catch (e: Exception) {
                // Failures other than cancellation are logged and recorded as non-fatal in
                // Crashlytics, then cleaned up by the finally block exactly like a cancellation.
                FirebaseCrashlytics.getInstance().log("Pdf statement export failed.")
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // Cleanup for any unsuccessful run: the stream is closed first, with errors
                // ignored because use may already have closed it, then the partial document is
                // deleted from its provider.
                if (!success) {
                    runCatching { stream?.close() }
                    DocumentsContract.deleteDocument(context.contentResolver, uri)
                }
                // onFinished comes before the snackbar because showSnackbar suspends until the
                // snackbar is dismissed or its action taken, which with a long duration can take
                // seconds; calling it afterwards would keep the caller waiting that long.
                onFinished()
                showExportResult(DataExportFormat.PDF, success, uri, snackbarHostState, context)
            }
        }

        // Throws NullPointerException carrying message when value is null; any non-null value
        // returns without effect.
        @JvmStatic
        fun throwIfNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // Edge-inclusive point test: for a rect from (0, 0) to (10, 10), the point (10, 10) is
        // inside and (10.1, 5) is not. An inverted rect, with left above right or top above
        // bottom, contains no point.
        @JvmStatic
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean {
            val left = rect.left
            return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
        }

        // Builds a WorkManagerImpl by hand. One task executor wraps the configuration's executor,
        // and the Room database runs its queries on that executor's serial thread. Trackers,
        // processor and schedulers are then built from the same executor and database in that
        // order, since createSchedulers needs both trackers and processor.
        @JvmStatic
        fun createWorkManager(context: Context, configuration: Configuration): WorkManagerImpl {
            val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
            val applicationContext = context.applicationContext
            // Room runs its queries on this serial executor, so database work queued through it
            // runs one task at a time.
            val serialExecutor = taskExecutor.serialTaskExecutor
            // A boolean resource picks the database kind: true gives an in-memory database that
            // also allows queries on the main thread, false gives the on-disk file below.
            val useInMemoryDatabase = context.resources.getBoolean(2131034118)
            // The configuration's clock is handed to the cleanup callback that Room calls with the
            // database's lifecycle events.
            val clock = configuration.clock
            val builder = if (useInMemoryDatabase) {
                Room.inMemoryDatabaseBuilder(applicationContext, WorkDatabase::class.java)
                    .allowMainThreadQueries()
            } else {
                // On-disk case: a custom open-helper factory keeps the name and callback Room
                // supplies, puts the file in the no-backup directory, and lets the framework
                // helper delete and recreate a database it cannot recover instead of failing.
                Room.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                    .openHelperFactory { openHelperConfiguration ->
                        val configurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(applicationContext)
                        configurationBuilder.name(openHelperConfiguration.name)
                            .callback(openHelperConfiguration.callback)
                            .noBackupDirectory(true)
                            .allowDataLossOnRecovery(true)
                        FrameworkSQLiteOpenHelperFactory().create(configurationBuilder.build())
                    }
            }
            // Migrations are registered for specific version steps. For a stored schema version
            // with no chain of these steps to the target version, fallbackToDestructiveMigration
            // makes Room drop and recreate the tables, losing their rows, instead of throwing.
            val database = builder.setQueryExecutor(serialExecutor)
                .addCallback(CleanupCallback(clock))
                .addMigrations(Migration_1_2)
                .addMigrations(RescheduleMigration(applicationContext, 2, 3))
                .addMigrations(Migration_3_4)
                .addMigrations(Migration_4_5)
                .addMigrations(RescheduleMigration(applicationContext, 5, 6))
                .addMigrations(Migration_6_7)
                .addMigrations(Migration_7_8)
                .addMigrations(Migration_8_9)
                .addMigrations(WorkMigration9To10(applicationContext))
                .addMigrations(RescheduleMigration(applicationContext, 10, 11))
                .addMigrations(Migration_11_12)
                .addMigrations(Migration_12_13)
                .addMigrations(Migration_15_16)
                .addMigrations(Migration_16_17)
                .addMigrations(RescheduleMigration(applicationContext, 21, 22))
                .fallbackToDestructiveMigration()
                .build()
            // Built after the database because Processor and the schedulers take it. The same
            // taskExecutor is shared by all of them and by the returned manager.
            val trackers = Trackers(context.applicationContext, taskExecutor)
            val processor = Processor(context.applicationContext, configuration, taskExecutor, database)
            val schedulers = createSchedulers(context, configuration, taskExecutor, database, trackers, processor)
            return WorkManagerImpl(
                context.applicationContext,
                configuration,
                taskExecutor,
                database,
                schedulers,
                processor,
                trackers
            )
        }

        // Builds the 24 dp rounded schedule vector once and caches it. The vector has an outer
        // circle, a smaller inner circle drawn as a second subpath, and a hand shape starting near
        // the top centre.
        @JvmStatic
        fun roundedScheduleIcon(): ImageVector {
            roundedScheduleCache?.let { return it }
            // The vector is 24 dp square with a 24-unit viewport, so at default size one path unit
            // maps to one dp.
            val builder = ImageVector.Builder(
                name = "Rounded.Schedule",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            )
            val path = PathBuilder().apply {
                moveTo(11.99f, 2f)
                curveTo(6.47f, 2f, 2f, 6.48f, 2f, 12f)
                reflectiveCurveToRelative(4.47f, 10f, 9.99f, 10f)
                curveTo(17.52f, 22f, 22f, 17.52f, 22f, 12f)
                reflectiveCurveTo(17.52f, 2f, 11.99f, 2f)
                close()
                moveTo(12f, 20f)
                curveToRelative(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
                reflectiveCurveToRelative(3.58f, -8f, 8f, -8f)
                reflectiveCurveToRelative(8f, 3.58f, 8f, 8f)
                reflectiveCurveToRelative(-3.58f, 8f, -8f, 8f)
                close()
                moveTo(11.78f, 7f)
                horizontalLineToRelative(-0.06f)
                curveToRelative(-0.4f, 0f, -0.72f, 0.32f, -0.72f, 0.72f)
                verticalLineToRelative(4.72f)
                curveToRelative(0f, 0.35f, 0.18f, 0.68f, 0.49f, 0.86f)
                lineToRelative(4.15f, 2.49f)
                curveToRelative(0.34f, 0.2f, 0.78f, 0.1f, 0.98f, -0.24f)
                curveToRelative(0.21f, -0.34f, 0.1f, -0.79f, -0.25f, -0.99f)
                lineToRelative(-3.87f, -2.3f)
                lineTo(12.5f, 7.72f)
                curveToRelative(0f, -0.4f, -0.32f, -0.72f, -0.72f, -0.72f)
                close()
            }
            // Black fill is only a base colour; Icon tints it with its content colour when drawn,
            // so callers never see black unless the tint is black.
            builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
            return builder.build().also { roundedScheduleCache = it }
        }

        // Shows a long snackbar describing the export result and, for a successful export only,
        // offers an action that opens the file.
        @JvmStatic
        suspend fun showExportResult(
            format: DataExportFormat,
            success: Boolean,
            uri: Uri,
            snackbarHostState: SnackbarHostState,
            context: Context
        ) {
            // Both messages are formatted with displayName(format); which of the two string
            // resources is used depends only on success.
            val message = if (success) {
                context.getString(2131886426, displayName(format))
            } else {
                context.getString(2131886424, displayName(format))
            }
            // Only a successful export gets an action label, so only then can the snackbar report
            // ActionPerformed and lead to opening the file.
            val actionLabel = if (success) context.getString(2131886318) else null
            // Suspends until the long snackbar times out, is dismissed, or its action is tapped.
            val result = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Long
            )
            // openExportedFile already handles a missing viewer; this catch covers any other
            // exception it lets through and answers with a short follow-up snackbar instead of
            // crashing.
            if (result == SnackbarResult.ActionPerformed) {
                try {
                    openExportedFile(format, uri, context)
                } catch (e: Exception) {
                    snackbarHostState.showSnackbar(context.getString(2131886425))
                }
            }
        }

        // Opens the exported file in a viewer, falling back to a share chooser. The MIME type is
        // text/csv for CSV and application/pdf for any other format; setFlags replaces all flags
        // with the read grant, so the receiving app may read the content URI.
        @JvmStatic
        fun openExportedFile(format: DataExportFormat, uri: Uri, context: Context) {
            val viewIntent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, if (format == DataExportFormat.CSV) "text/csv" else "application/pdf")
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // No viewer for the file: offer to share it instead.
                val shareIntent = Intent(Intent.ACTION_SEND)
                // Same URI, read grant and MIME type as the view intent. The chooser title is
                // formatted with the format's display name, and if even the chooser fails to
                // start, runCatching swallows the error and the call does nothing.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setType(if (format == DataExportFormat.CSV) "text/csv" else "application/pdf")
                runCatching {
                    context.startActivity(
                        Intent.createChooser(shareIntent, context.getString(2131886437, displayName(format)))
                    )
                }
            }
        }

        /** Converts the unsigned value held in [value] to a double. */
        @JvmStatic
        fun ulongToDouble(value: Long): Double {
            // Splits the 64 bits so each piece converts exactly: the top 53 bits as a whole number
            // scaled by 2048, plus the low 11 bits. Only the final addition rounds. For 4101 this
            // is 2 * 2048 + 5; for -1, read as 2^64 - 1, it is (2^53 - 1) * 2048 + 2047, which
            // rounds to 2^64.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        // Summary card for a date range. It shows the cached schedule icon, the range label as
        // title, DateRangeNavigation as the action (receiving onDateRangeLabelClick), and an
        // income, expenses and balance row as content.
        @Composable
        @JvmStatic
        fun IncomeExpensesSummary(
            modifier: Modifier = Modifier,
            dateRangeLabel: String,
            incomeAmount: String,
            expensesAmount: String,
            balance: Amount,
            onDateRangeLabelClick: (Int) -> Unit
        ) {
            SummaryCard(
                modifier = modifier,
                icon = { Icon(imageVector = roundedScheduleIcon(), contentDescription = null) },
                title = { Text(text = dateRangeLabel) },
                action = { DateRangeNavigation(onDateRangeLabelClick) },
                content = { IncomeExpensesRow(incomeAmount, expensesAmount, balance) }
            )
        }

        // Decimal-keyboard amount field with a currency prefix. The shown text always comes from
        // value, so a rejected edit leaves the old text in place. For example, with allowNegative
        // false, typing "-" into an empty field produces "-" as new text; onValueChange is not
        // called and the field stays empty.
        @Composable
        @JvmStatic
        fun AmountTextField(
            modifier: Modifier,
            value: TextFieldValue,
            onValueChange: (TextFieldValue) -> Unit,
            label: String,
            allowNegative: Boolean = false,
            enabled: Boolean = true,
            isError: Boolean = false,
            currencySymbol: String,
            supportingText: String? = null,
            trailingIcon: (@Composable () -> Unit)? = null,
            onDone: () -> Unit = {}
        ) {
            val textState = remember { mutableStateOf(value) }
            // A null or empty supportingText gives no supporting slot at all; whitespace-only text
            // has a nonzero length and is still shown.
            val supporting: (@Composable () -> Unit)? = if (supportingText != null && supportingText.length != 0) {
                { Text(text = supportingText) }
            } else {
                null
            }
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done)
            val onKeyboardAction: KeyboardActionScope.() -> Unit = { onDone() }
            // onAny fires for every IME action, not just Done, so whichever action key the
            // keyboard shows ends up in onDone.
            val keyboardActions = KeyboardActions(onAny = onKeyboardAction)
            val colorScheme = MaterialTheme.colorScheme
            // Disabled colours keep text, border, trailing icon and prefix at full-contrast theme
            // colours, so a disabled amount looks close to an enabled one; only the label is
            // muted.
            val colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = colorScheme.onSurface,
                disabledBorderColor = colorScheme.outline,
                disabledTrailingIconColor = colorScheme.onSurface,
                disabledLabelColor = colorScheme.onSurfaceVariant,
                disabledPrefixColor = colorScheme.onSurface
            )
            OutlinedTextField(
                value = value,
                onValueChange = { newValue ->
                    if (allowNegative || !newValue.text.startsWith("-")) {
                        textState.value = newValue
                        onValueChange(newValue)
                    }
                },
                modifier = modifier,
                enabled = enabled,
                readOnly = false,
                label = { Text(text = label) },
                placeholder = { Text(text = "0") },
                trailingIcon = trailingIcon,
                prefix = {
                    Text(
                        text = currencySymbol,
                        color = if (enabled) colorScheme.onSurface else colorScheme.onSurfaceVariant
                    )
                },
                supportingText = supporting,
                isError = isError,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                colors = colors
            )
        }

        // Clickable header for one day of transactions: day of month, weekday and month-year on
        // the left, the day's total on the right. The formatters are rebuilt only when the app
        // locale changes, so day and month names follow the app locale rather than the device's.
        @Composable
        @JvmStatic
        fun TransactionDayHeader(
            modifier: Modifier,
            showDivider: Boolean,
            item: TransactionDay,
            onClick: () -> Unit
        ) {
            val locale = LocalAppLocale.current
            val (dayFormatter, monthYearFormatter, weekdayFormatter) = remember(locale) {
                Triple(
                    DateTimeFormatter.ofPattern("dd", locale),
                    DateTimeFormatter.ofPattern("MMMM yyyy", locale),
                    DateTimeFormatter.ofPattern("EEEE", locale)
                )
            }
            Column(modifier = modifier) {
                // The divider sits above the row and outside its clipped, clickable area, so
                // tapping the divider does nothing.
                if (showDivider) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp))
                }
                // Padding is applied on both sides of the clip: the outer 4 dp insets the ripple
                // shape from the edges, and the inner padding spaces the content inside that
                // shape.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clip(MaterialTheme.shapes.medium)
                        .clickable { onClick() }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val date = item.date
                    Text(
                        text = date.format(dayFormatter),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Column {
                        Text(text = date.format(weekdayFormatter), style = MaterialTheme.typography.bodyMedium)
                        Text(text = date.format(monthYearFormatter), style = MaterialTheme.typography.bodySmall)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    val total = item.total
                    // Colour follows the amount type: the income colour for POSITIVE, the expense
                    // colour for NEGATIVE, and the muted variant colour for NEUTRAL.
                    val amountColor = when (total.type) {
                        AmountType.POSITIVE -> extendedColors().income
                        AmountType.NEGATIVE -> extendedColors().expense
                        AmountType.NEUTRAL -> MaterialTheme.colorScheme.onSurfaceVariant
                    }
                    // Only positive totals gain an explicit plus after the summation sign; other
                    // totals get the sign and a space alone. A POSITIVE total whose text is 12.00
                    // shows as the summation sign, a space, then +12.00.
                    val prefix = when (total.type) {
                        AmountType.POSITIVE -> "\u2211 +"
                        else -> "\u2211 "
                    }
                    Text(text = prefix + total.text, color = amountColor, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // Exposed dropdown whose open flag lives here. The box and DateRangeDropdownContent both
        // read and write this one flag, and the content also receives onClick and onSelect.
        @Composable
        @JvmStatic
        fun SelectionDropdown(
            modifier: Modifier = Modifier,
            selectedText: String,
            onClick: () -> Unit,
            onSelect: (Int) -> Unit
        ) {
            val expanded = remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
                modifier = modifier
            ) {
                DateRangeDropdownContent(selectedText, onClick, expanded, onSelect)
            }
        }

        // Dialog for editing a name and an icon style. The local copies of both are seeded from
        // the parameters on first composition only, so later changes to name or iconStyle are
        // ignored while the dialog stays composed. Colour and icon picks replace just that field
        // of the style via copy.
        @Composable
        @JvmStatic
        fun IconEditorSheet(
            modifier: Modifier = Modifier,
            sheetState: EditorSheetState = rememberEditorSheetState(1, false),
            title: String,
            name: String,
            iconStyle: IconStyle,
            onSave: (String, IconStyle) -> Unit,
            onDismissRequest: () -> Unit
        ) {
            val selectedStyle = remember { mutableStateOf(iconStyle) }
            val nameValue = remember { mutableStateOf(TextFieldValue(name)) }
            // Recomputed whenever the text changes. A blank name such as "" or "   " disables
            // saving, while " a " enables it and reaches onSave untrimmed.
            val isNameValid = remember(nameValue.value.text) {
                mutableStateOf(!nameValue.value.text.isBlank())
            }
            val showIconPicker = remember { mutableStateOf(false) }
            IconEditorDialog(
                modifier = modifier.imePadding(),
                sheetState = sheetState,
                title = { Text(text = title) },
                content = { IconEditorContent(selectedStyle, showIconPicker, nameValue) },
                iconColor = Color(iconColorValue(selectedStyle.value)),
                iconName = selectedStyle.value.iconName,
                icons = categoryIcons,
                isSaveEnabled = isNameValid.value,
                onColorSelect = { color: Long -> selectedStyle.value = selectedStyle.value.copy(color = color) },
                onIconSelect = { iconName: String ->
                    selectedStyle.value = selectedStyle.value.copy(iconName = iconName)
                },
                onSave = { onSave(nameValue.value.text, selectedStyle.value) },
                onDismissRequest = onDismissRequest
            )
        }

        // Single-line email field whose Next action calls onNext. Any non-null error marks the
        // field as in error, but the message only shows when it is not blank. So passing "" gives
        // the error outline with no text, and null clears both.
        @Composable
        @JvmStatic
        fun EmailField(
            modifier: Modifier,
            value: TextFieldValue,
            enabled: Boolean,
            error: String?,
            onValueChange: (TextFieldValue) -> Unit,
            onNext: () -> Unit
        ) {
            val supportingText: (@Composable () -> Unit)? = if (error != null && !error.isBlank()) {
                { Text(text = error) }
            } else {
                null
            }
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
            val onNextAction: KeyboardActionScope.() -> Unit = { onNext() }
            val keyboardActions = KeyboardActions(onNext = onNextAction)
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = modifier,
                enabled = enabled,
                label = { Text(text = "Email") },
                supportingText = supportingText,
                isError = error != null,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )
        }

        // Read-only selector naming the chosen accounts. An empty selection uses one fixed string,
        // a single id shows that account's name, and more ids show a plural count. A single id
        // with no matching account, say [7] when no account has id 7, falls back to the count
        // string with quantity 1.
        @Composable
        @JvmStatic
        fun AccountsSelector(
            modifier: Modifier = Modifier,
            selectedAccountIds: List<Int>,
            accounts: List<AccountItem>,
            onClick: () -> Unit
        ) {
            val text = if (selectedAccountIds.isEmpty()) {
                stringResource(2131886233)
            } else if (selectedAccountIds.size <= 1) {
                val accountName = accounts.firstOrNull { account ->
                    val firstId = selectedAccountIds.firstOrNull()
                    firstId != null && account.id == firstId
                }?.name
                accountName ?: pluralStringResource(2131755010, selectedAccountIds.size, selectedAccountIds.size)
            } else {
                pluralStringResource(2131755010, selectedAccountIds.size, selectedAccountIds.size)
            }
            SelectorField(
                modifier = modifier,
                value = text,
                label = stringResource(2131886421),
                trailingIcon = { Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null) },
                onClick = onClick
            )
        }

        // Stateless export screen. The view model's export event reaches handleExportEvent through
        // a LaunchedEffect that is handed both CreateDocument launchers. The picked URI then
        // starts exportCsv or exportPdf, and both end by calling onExportFinished. Dialog
        // visibility flags are local and are passed to ExportDataBody, whose controls set them.
        @Composable
        @JvmStatic
        fun ExportDataContent(
            state: ExportDataState.Loaded,
            onNavigateBack: () -> Unit,
            onAccountFilterChange: (List<Int>) -> Unit,
            onFormatChange: (DataExportFormat) -> Unit,
            onRangeOptionSelect: (Int) -> Unit,
            onCustomDateRangeSelect: (DateRange) -> Unit,
            onDialogConfirm: () -> Unit,
            onExportData: () -> Unit,
            onExportFinished: () -> Unit
        ) {
            val context = LocalContext.current
            val locale = LocalAppLocale.current
            val focusManager = LocalFocusManager.current
            // Exports run in this scope, so leaving the screen cancels a write still in progress;
            // the export functions then delete the partial document in their cleanup.
            val scope = rememberCoroutineScope()
            val snackbarHostState = remember { SnackbarHostState() }
            // Remembered, so one generator bound to this context serves every PDF export while the
            // screen stays composed.
            val pdfGenerator = remember { PdfStatementGenerator(context) }
            // The MIME type given to CreateDocument becomes the type of the new document; the
            // callback receives its URI, or null when nothing was created.
            val csvLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.CreateDocument("text/csv")
            ) { uri ->
                if (uri == null) {
                    onExportFinished()
                } else {
                    scope.launch {
                        exportCsv(uri, state.csvContent, context, snackbarHostState, onExportFinished)
                    }
                }
            }
            val pdfLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.CreateDocument("application/pdf")
            ) { uri ->
                if (uri == null) {
                    onExportFinished()
                } else {
                    scope.launch {
                        exportPdf(uri, pdfGenerator, state.pdfData, context, snackbarHostState, onExportFinished)
                    }
                }
            }
            // Keyed on the event object, so the effect restarts only when a different event
            // arrives; an event equal to the previous one does not retrigger it.
            LaunchedEffect(state.exportEvent) {
                handleExportEvent(state, csvLauncher, pdfLauncher, snackbarHostState, context, locale)
            }
            ExportingIndicator(state.isExporting)

            val showConfirmDialog = remember { mutableStateOf(false) }
            if (showConfirmDialog.value) {
                ConfirmationDialog(
                    title = null,
                    text = stringResource(2131886407),
                    onConfirm = onDialogConfirm,
                    onDismissRequest = { showConfirmDialog.value = false }
                )
            }
            val showDateRangeDialog = remember { mutableStateOf(false) }
            val job = state.job
            if (showDateRangeDialog.value) {
                // For an all-time filter the picker opens with no preset range; otherwise it
                // starts from the filter's current range.
                val dateFilter = job.dateFilter
                DateRangePickerDialog(
                    initialRange = if (!dateFilter.isAllTime) dateFilter.range else null,
                    onConfirm = onCustomDateRangeSelect,
                    onDismissRequest = { showDateRangeDialog.value = false }
                )
            }
            val showAccountsDialog = remember { mutableStateOf(false) }
            if (showAccountsDialog.value) {
                // The dialog starts from the job's current account ids and hands the confirmed
                // list to onAccountFilterChange.
                AccountsSelectionDialog(
                    title = stringResource(2131886421),
                    accounts = state.accounts,
                    selectedAccountIds = job.accountIds,
                    onConfirm = onAccountFilterChange,
                    onDismissRequest = { showAccountsDialog.value = false }
                )
            }
            // The snackbar host wired here is the same one the export functions and
            // handleExportEvent post to.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = { AppTopBar(onNavigateBack = onNavigateBack) },
                snackbarHost = { SnackbarHost(snackbarHostState) },
                floatingActionButton = { ExportFab(onExportData, focusManager, state) },
                content = { padding ->
                    ExportDataBody(
                        padding,
                        state,
                        onFormatChange,
                        focusManager,
                        locale,
                        onRangeOptionSelect,
                        showConfirmDialog,
                        showAccountsDialog,
                        showDateRangeDialog
                    )
                }
            )
        }

        // Collects the view model's state only while the lifecycle is at least started. It shows a
        // loading view until the state is Loaded, then wires each content callback to the matching
        // view-model method.
        @Composable
        @JvmStatic
        fun ExportDataScreen(
            viewModel: ExportDataViewModel = koinViewModel(),
            onNavigateBack: () -> Unit,
            onDialogConfirm: () -> Unit
        ) {
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            when (state.value) {
                is ExportDataState.Loaded -> {
                    val loaded = state.value as ExportDataState.Loaded
                    ExportDataContent(
                        state = loaded,
                        onNavigateBack = onNavigateBack,
                        onAccountFilterChange = viewModel::updateExportJobAccountFilter,
                        onFormatChange = viewModel::updateExportJobFormat,
                        onRangeOptionSelect = { viewModel.updateExportJobRangeOption(it) },
                        onCustomDateRangeSelect = { viewModel.updateExportJobDateRange(it) },
                        onDialogConfirm = onDialogConfirm,
                        onExportData = viewModel::onExportData,
                        onExportFinished = viewModel::onExportFinished
                    )
                }
                ExportDataState.Loading -> LoadingContent()
            }
        }

        // One segmented button per DataExportFormat entry, in declaration order. itemShape takes
        // the index and the entry count, so only the first and last buttons get rounded outer
        // corners. isUnlocked only changes the icon; it does not stop a format from being
        // selected.
        @Composable
        @JvmStatic
        fun ExportFormatSelector(
            modifier: Modifier,
            isUnlocked: Boolean,
            selectedFormat: DataExportFormat,
            onFormatChange: (DataExportFormat) -> Unit
        ) {
            SingleChoiceSegmentedButtonRow(modifier = modifier) {
                val formats = DataExportFormat.entries
                formats.forEachIndexed { index, format ->
                    SegmentedButton(
                        selected = format == selectedFormat,
                        onClick = { onFormatChange(format) },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = formats.size),
                        icon = { ExportFormatIcon(format, isUnlocked, format == selectedFormat) }
                    ) {
                        Text(text = displayName(format))
                    }
                }
            }
        }

        // A selected button shows the default check icon. An unselected PDF button shows a lock
        // when isUnlocked is false; in every other case an unselected button shows no icon.
        @Composable
        @JvmStatic
        fun ExportFormatIcon(format: DataExportFormat, isUnlocked: Boolean, selected: Boolean) {
            when (format) {
                DataExportFormat.CSV -> SegmentedButtonDefaults.Icon(active = selected)
                DataExportFormat.PDF -> SegmentedButtonDefaults.Icon(
                    active = selected,
                    inactiveContent = if (!isUnlocked) {
                        { Icon(imageVector = Icons.Rounded.Lock, contentDescription = null) }
                    } else {
                        null
                    }
                )
            }
        }

        // Full-screen lock view that asks for unlocking as soon as it appears and again on each
        // press of the fingerprint button.
        @Composable
        @JvmStatic
        fun LockScreenContent(onUnlock: () -> Unit) {
            val context = LocalContext.current
            val showUnlockPrompt = remember { mutableStateOf(true) }
            // The flag is the effect key, and the button toggles it rather than setting it, so
            // every press changes the key and restarts the effect. On first composition the flag
            // is true and the first prompt starts; a press flips it to false and prompts again,
            // and the next press flips it back to true.
            LaunchedEffect(showUnlockPrompt.value) {
                promptUnlock(context, onUnlock, showUnlockPrompt)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppLogo(modifier = Modifier.weight(1f))
                UnlockButton(
                    modifier = Modifier.padding(bottom = 84.dp),
                    onClick = { showUnlockPrompt.value = !showUnlockPrompt.value }
                )
                // Fixed text drawn under the button in small muted type.
                Text(
                    text = "5.21.1",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Connects the lock view to LockViewModel. A successful prompt calls unlockApp; when the
        // state's unlocked flag then reads true, the effect calls the caller's onUnlock.
        @Composable
        @JvmStatic
        fun LockScreen(viewModel: LockViewModel = koinViewModel(), onUnlock: () -> Unit) {
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()
            LaunchedEffect(uiState.value.unlocked) {
                // Compared with true explicitly, so only a true value calls onUnlock; any other
                // value leaves the screen locked.
                if (uiState.value.unlocked == true) {
                    onUnlock()
                }
            }
            LockScreenContent(onUnlock = viewModel::unlockApp)
        }

        // Masked single-line field. Keyboard options and actions come from the caller, so each
        // password field can pick its own IME action. Error display matches EmailField: any
        // non-null error marks the field, but only a non-blank one is shown.
        @Composable
        @JvmStatic
        fun PasswordField(
            modifier: Modifier,
            label: String,
            value: TextFieldValue,
            enabled: Boolean,
            error: String?,
            keyboardOptions: KeyboardOptions,
            keyboardActions: KeyboardActions,
            onValueChange: (TextFieldValue) -> Unit
        ) {
            val supportingText: (@Composable () -> Unit)? = if (error != null && !error.isBlank()) {
                { Text(text = error) }
            } else {
                null
            }
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = modifier,
                enabled = enabled,
                label = { Text(text = label) },
                supportingText = supportingText,
                isError = error != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )
        }

        // Registration screen that holds its own field values and per-field error messages. Each
        // new state.message restarts the effect, which passes the message to handleRegisterMessage
        // together with the navigation and acknowledgement callbacks, the snackbar host and the
        // two error holders.
        @Composable
        @JvmStatic
        fun RegisterContent(
            state: RegisterUiState,
            onNavigateBack: () -> Unit,
            onMessageShown: () -> Unit,
            onRegister: (String, String) -> Unit
        ) {
            val context = LocalContext.current
            val focusManager = LocalFocusManager.current
            // Remembered so the host survives recomposition; the message handler posts to it and
            // the Scaffold displays it.
            val snackbarHostState = remember { SnackbarHostState() }
            // Field values live here rather than in the view model; RegisterForm reads and writes
            // them and submits through onRegister, which takes two strings.
            val email = remember { mutableStateOf(TextFieldValue()) }
            val password = remember { mutableStateOf(TextFieldValue()) }
            val confirmPassword = remember { mutableStateOf(TextFieldValue()) }
            val emailError = remember { mutableStateOf<String?>(null) }
            val passwordError = remember { mutableStateOf<String?>(null) }
            LaunchedEffect(state.message) {
                handleRegisterMessage(
                    state,
                    context,
                    onNavigateBack,
                    onMessageShown,
                    snackbarHostState,
                    emailError,
                    passwordError
                )
            }
            Scaffold(
                topBar = { AppTopBar(onNavigateBack = onNavigateBack) },
                snackbarHost = { SnackbarHost(snackbarHostState) },
                content = { padding ->
                    RegisterForm(
                        padding,
                        state,
                        focusManager,
                        context,
                        onRegister,
                        email,
                        emailError,
                        password,
                        passwordError,
                        confirmPassword
                    )
                }
            )
        }

        // Reads the current state value during composition, so the screen recomposes on every
        // emission. The view model's onMessageShown and register are passed on as callbacks.
        @Composable
        @JvmStatic
        fun RegisterScreen(viewModel: RegisterViewModel = koinViewModel(), onNavigateBack: () -> Unit) {
            val state = viewModel.uiState.collectAsStateWithLifecycle().value
            RegisterContent(
                state = state,
                onNavigateBack = onNavigateBack,
                onMessageShown = viewModel::onMessageShown,
                onRegister = viewModel::register
            )
        }

        // Disabled while loading, so taps during a running request are ignored. The minimum width
        // keeps the button at least 175 dp wide whatever LoadingButtonContent shows for the
        // current state.
        @Composable
        @JvmStatic
        fun LoadingButton(isLoading: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
            Button(
                onClick = onClick,
                modifier = modifier.widthIn(min = 175.dp),
                enabled = !isLoading
            ) {
                LoadingButtonContent(isLoading)
            }
        }

        // Two string resources joined by a space, the second wrapped in a URL link annotation, so
        // tapping it opens the privacy page through the platform's URI handling. The whole text is
        // centred in small type.
        @Composable
        @JvmStatic
        fun PrivacyPolicyText(modifier: Modifier) {
            val text = buildAnnotatedString {
                append(stringResource(2131886149))
                append(" ")
                withLink(LinkAnnotation.Url("https://budget-app.example/privacy")) {
                    append(stringResource(2131886674))
                }
            }
            Text(
                text = text,
                modifier = modifier,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            )
        }

        // Row of the category's 48 dp icon preview and a name field that takes the remaining
        // width. Capitalisation starts each sentence, and any IME action clears focus, which
        // closes the keyboard without submitting anything.
        @Composable
        @JvmStatic
        fun CategoryNameField(
            modifier: Modifier,
            iconStyle: IconStyle,
            isError: Boolean,
            value: TextFieldValue,
            onValueChange: (TextFieldValue) -> Unit
        ) {
            val focusManager = LocalFocusManager.current
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CategoryIcon(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .size(48.dp),
                    iconStyle = iconStyle
                )
                val keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done
                )
                val clearFocus: KeyboardActionScope.() -> Unit = { focusManager.clearFocus() }
                val colorScheme = MaterialTheme.colorScheme
                val colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = colorScheme.onSurface,
                    disabledBorderColor = colorScheme.outline,
                    disabledTrailingIconColor = colorScheme.onSurface,
                    disabledLabelColor = colorScheme.onSurfaceVariant,
                    disabledPrefixColor = colorScheme.onSurface
                )
                OutlinedTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f),
                    label = { Text(text = "Name") },
                    isError = isError,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(onAny = clearFocus),
                    singleLine = true,
                    colors = colors
                )
            }
        }

        // Shows SubcategoryList inside a PickerDialog with a default modifier; closing is left to
        // onDismissRequest.
        @Composable
        @JvmStatic
        fun SubcategoryPickerDialog(
            title: String,
            subcategories: List<Subcategory>,
            selectedSubcategoryId: Int?,
            onSubcategorySelect: (Subcategory?) -> Unit,
            onDismissRequest: () -> Unit
        ) {
            PickerDialog(onDismissRequest = onDismissRequest) {
                SubcategoryList(
                    title = title,
                    subcategories = subcategories,
                    selectedSubcategoryId = selectedSubcategoryId,
                    onSubcategorySelect = onSubcategorySelect
                )
            }
        }

        // Maps the selected id to a list position for SelectionList. A null id, or an id not in
        // the list, gives null, so no subcategory is marked. With ids [4, 9, 12] and selection 9,
        // the index is 1.
        @Composable
        @JvmStatic
        fun SubcategoryList(
            modifier: Modifier = Modifier,
            title: String,
            subcategories: List<Subcategory>,
            selectedSubcategoryId: Int?,
            onSubcategorySelect: (Subcategory?) -> Unit
        ) {
            val noneLabel = stringResource(2131886311)
            val selectedIndex = subcategories.indexOfFirst {
                selectedSubcategoryId != null && it.id == selectedSubcategoryId
            }
            SelectionList(
                modifier = modifier,
                title = title,
                noneLabel = noneLabel,
                items = subcategories,
                selectedIndex = if (selectedIndex >= 0) selectedIndex else null,
                itemContent = { subcategory: Subcategory -> SubcategoryItem(subcategory) },
                onItemSelect = onSubcategorySelect
            )
        }

        // Top-level layout stacking, in one Box, a lock overlay, the NavHost, the sheet host for
        // bottom-sheet destinations and an animated bottom bar. The nav controller is created with
        // the sheet navigator, so sheet routes register with the same back stack.
        @Composable
        @JvmStatic
        fun AppNavHost(
            isOnboarded: Boolean,
            isAppLocked: Boolean,
            appStartDestination: StartDestination,
            onUnlockApp: () -> Unit
        ) {
            val sheetNavigator = remember { SheetNavigator() }
            val navController = rememberNavController(sheetNavigator)
            // Collected with an initial null, so the first composition sees no destination and
            // keeps the bar hidden until the first entry arrives.
            val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
            val currentDestination = currentBackStackEntry?.destination
            // Remembered without keys, so the start destination is fixed at first composition:
            // onboarding when not onboarded, otherwise the route for appStartDestination. Later
            // changes to either input do not move it.
            val startDestination = remember {
                if (!isOnboarded) OnboardingRoute else routeFor(appStartDestination).route
            }
            // Recomputed only when the current destination changes, reading the previous
            // back-stack entry at that moment. A null destination hides the bar. The category list
            // opened from a screen that is not top-level also hides it.
            val showBottomBar = remember(currentDestination) {
                val previousDestination = navController.previousBackStackEntry?.destination
                // Top-level screens always show the bar; a few nested screens keep it when opened from one.
                currentDestination != null && (
                    TopLevelDestination.entries.any { currentDestination.hasRoute(it.route::class) } ||
                        (
                            (
                                currentDestination.hasRoute(CategoryListRoute::class) ||
                                    currentDestination.hasRoute(AccountListRoute::class) ||
                                    currentDestination.hasRoute(BudgetListRoute::class) ||
                                    currentDestination.hasRoute(SettingsRoute::class)
                                ) &&
                                TopLevelDestination.entries.any {
                                    previousDestination != null && previousDestination.hasRoute(it.route::class)
                                }
                            )
                    )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The overlay sits at zIndex 1, above the NavHost, sheet host and bottom bar
                // declared after it. It appears with no enter animation, so content is covered at
                // once; on unlock it shrinks to 92 % and fades out over 220 ms.
                AnimatedVisibility(
                    visible = isAppLocked,
                    modifier = Modifier
                        .zIndex(1f)
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // The endless wait for pointer events makes the overlay a
                            // pointer-input target, so touches land on it instead of the screens
                            // beneath while it is shown. The loop ends when the overlay leaves
                            // composition.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent()
                                }
                            }
                        },
                    enter = EnterTransition.None,
                    exit = scaleOut(animationSpec = tween(220), targetScale = 0.92f) +
                        fadeOut(animationSpec = tween(220))
                ) {
                    LockScreen(onUnlock = onUnlockApp)
                }
                // Declared after the overlay, but drawn beneath it because of the overlay's higher
                // zIndex.
                NavHost(navController = navController, startDestination = startDestination) {
                    appNavGraph(navController, appStartDestination)
                }
                SheetHost(sheetNavigator)
                // The bar slides in from, and out to, an offset of its own full height, so it
                // travels completely off screen over 300 ms.
                AnimatedVisibility(
                    visible = showBottomBar,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically(
                        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                        initialOffsetY = { it }
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                        targetOffsetY = { it }
                    )
                ) {
                    // Gets the same destination and controller that the visibility check used.
                    AppBottomBar(currentDestination, navController, appStartDestination)
                }
            }
        }

        // Circular 64 dp surface with a fingerprint icon. The Button role is set in its semantics,
        // while the icon itself has no content description.
        @Composable
        @JvmStatic
        fun UnlockButton(modifier: Modifier, onClick: () -> Unit) {
            Surface(
                onClick = onClick,
                modifier = modifier
                    .semantics { role = Role.Button }
                    .size(64.dp),
                shape = CircleShape
            ) {
                Icon(
                    imageVector = Icons.Rounded.Fingerprint,
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }

        // Turns each event into a Bundle with two keys, its type as an int and its timestamp as a
        // long, keeping list order; an empty list gives an empty list.
        @JvmStatic
        fun toEventBundles(events: ArrayList<TimedEvent>): ArrayList<Bundle> {
            val bundles = ArrayList<Bundle>()
            for (event in events) {
                val bundle = Bundle()
                bundle.putInt("event_type", event.type)
                bundle.putLong("event_timestamp", event.timestamp)
                bundles.add(bundle)
            }
            return bundles
        }

        /** Returns the start value, the last whole step and, for ranges of two steps or more, the middle step. */
        @JvmStatic
        fun axisValues(range: ValueRange): List<Double> = buildList {
            // Worked case with min 0, length 10 and step 3: first 0, then floor(10 / 3) * 3 = 9.
            // Since 10 >= 6, the middle is 10 / 2 / 3 = 1.67, rounded to 2 and times 3, giving 6.
            // The list is [0, 9, 6], with the middle value last. Length 4 gives [0, 3] and length
            // 2 gives [0].
            add(range.minValue())
            if (!(range.length() < range.step())) {
                val start = range.minValue()
                val step = range.step()
                add(floor(range.length() / range.step()) * step + start)
                val length = range.length()
                val two = 2.0
                if (length >= range.step() * two) {
                    val middleStart = range.minValue()
                    val middleStep = range.step()
                    // The middle is half the length counted in steps. 2.5 steps rounds to 3 and
                    // -2.5 to -3, because rounding works on the magnitude and sign restores the
                    // direction.
                    val half = range.length() / two / range.step()
                    val magnitude = abs(half)
                    // Rounds half away from zero.
                    val rounded = if (magnitude % 1 >= 0.5) ceil(magnitude) else floor(magnitude)
                    add(sign(half) * rounded * middleStep + middleStart)
                }
            }
        }

        // Writes the already built CSV text to the picked document in the same order as exportPdf:
        // write on IO, delete the document on failure, call onFinished, then show the snackbar.
        // String.toByteArray encodes as UTF-8. There is no separate cancellation branch, so a
        // cancelled write is logged like any other failure before the same cleanup.
        @JvmStatic
        suspend fun exportCsv(
            uri: Uri,
            csvContent: String,
            context: Context,
            snackbarHostState: SnackbarHostState,
            onFinished: () -> Unit
        ) {
            val stream = context.contentResolver.openOutputStream(uri)
            var success = false
            try {
                withContext(Dispatchers.IO) {
                    // use closes the stream whether the write succeeds or throws.
                    stream?.use { it.write(csvContent.toByteArray()) }
                }
                success = true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("Csv export failed.")
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                if (!success) {
                    DocumentsContract.deleteDocument(context.contentResolver, uri)
                }
                onFinished()
                showExportResult(DataExportFormat.CSV, success, uri, snackbarHostState, context)
            }
        }
    }
}
