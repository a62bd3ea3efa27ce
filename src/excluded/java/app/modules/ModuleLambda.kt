/*
 * ModuleLambda is one function object whose integer kind, fixed at construction, picks one of many
 * small unrelated behaviours that invoke runs on its single untyped argument. The behaviours are
 * Koin module registration, Compose navigation enter and exit transitions with their slide
 * offsets, id and key extractors, two JSON helpers, and loading the aboutlibraries raw resource.
 * Each branch casts the argument to the one type it expects, so passing anything else throws
 * ClassCastException. Some branches build further ModuleLambda instances (kinds 10, 11, 17 and 18)
 * as offset functions for the slide transitions. The large Koin registration body for kind 26 sits
 * in defineModule.
 */
package app.modules

import I7.D_2
import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import app.about.AboutViewModel
import accounts.AccountsViewModel
import app.budget.ui.AnalysisViewModel
import app.apply.ApplyScopeHolder
import app.auth.TransferViewModel
import app.backup.BackupViewModel
import app.blocks.MappingBlock
import app.util2.CategoryBreakdownViewModel
import app.budget3.BudgetHistoryViewModel
import app.budget4.BudgetsViewModel
import app.calendar.CalendarViewModel
import app.category2.CategoryViewModel
import app.category.Category
import app.category.Subcategory
import app.dispatch.CurrencyViewModel
import app.di3.DefinitionFactory
import app.di.FactoryBlock
import app.di.FactoryBlockB
import app.transaction.Account
import app.transaction.TransactionFormViewModel
import app.entry.TransactionItem
import app.export.ExportViewModel
import app.filter.FilterViewModel
import app.forms.FormError
import app.home.HomeViewModel
import app.dispatch2.DecimalUtils
import app.onboarding.OnboardingViewModel
import app.calendar2.OverviewViewModel
import app.purchase.PurchaseViewModel
import app.recurring3.RecurringTransactionViewModel
import app.reminders.RemindersViewModel
import app.report.filter.ClientHolder
import app.report.filter.DataSourceHolder
import app.report.filter.FlowHolder
import app.report.filter.SourceHolder
import app.report.filter.SpendingRepository
import app.reports.ReportScopeOwner
import app.search.SearchViewModel
import app.settings.model.SettingsModel
import app.sources.SourcesViewModel
import app.statistics.StatisticsViewModel
import app.dispatch2.SummaryViewModel
import app.templates.TemplatesViewModel
import app.template.TransactionViewModel
import app.transactiondetail.TransactionDetailViewModel
import app.accounts.form.TransactionsViewModel
import app.ui.picker.PickerEntry
import app.accounts.AccountRepository
import app.usecase.account.ArchiveAccountUseCase
import app.accounts.BalanceHistoryUseCase
import app.usecase.account.DeleteAccountUseCase
import app.usecase.account.GetAccountsUseCase
import app.usecase.account.SaveAccountUseCase
import app.usecase.account.UpdateAccountBalanceUseCase
import app.usecase.analytics.GetIncomeUseCase
import app.usecase.analytics.GetSpendingUseCase
import app.usecase.budget.DeleteBudgetUseCase
import app.usecase.budget.GetBudgetsUseCase
import app.usecase.budget.SaveBudgetUseCase
import app.usecase.category.DeleteCategoryUseCase
import app.usecase.category.DeleteSubcategoryUseCase
import app.usecase.category.GetCategoriesUseCase
import app.usecase.category.GetSubcategoriesUseCase
import app.usecase.category.SaveCategoryUseCase
import app.usecase.category.SaveSubcategoryUseCase
import app.usecase.currency.ConvertCurrencyUseCase
import app.usecase.currency.GetCurrenciesUseCase
import app.usecase.entries.AddEntryUseCase
import app.usecase.entries.DeleteEntryUseCase
import app.usecase.entries.NoteSuggestionsUseCase
import app.usecase.entries.ObserveEntriesUseCase
import app.usecase.entries.RevertEntryUseCase
import app.usecase.entries.UpdateEntryUseCase
import app.usecase.export.ExportCsvUseCase
import app.usecase.export.ExportReportUseCase
import app.usecase.filter.FilterTransactionsUseCase
import app.usecase.recurring.AdvanceRecurrenceUseCase
import app.usecase.recurring.DeleteRecurringTransactionUseCase
import app.usecase.recurring.GetRecurringTransactionsUseCase
import app.usecase.recurring.ProcessRecurringTransactionsUseCase
import app.usecase.recurring.SaveRecurringTransactionUseCase
import app.usecase.reminder.ScheduleReminderUseCase
import app.usecase.report.GetChartDataUseCase
import app.usecase.report.GetReportUseCase
import app.usecase.settings.GetSettingsUseCase
import app.usecase.settings.ObserveSettingsUseCase
import app.usecase.settings.ResetSettingsUseCase
import app.usecase.settings.SaveSettingsUseCase
import app.usecase.template.GetTemplatesUseCase
import org.json.JSONObject
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import pw.mivorio.myincome.domain.usecase.backup.BackupUseCase
import pw.mivorio.myincome.domain.usecase.transaction.TransactionUseCase

/** Shared lambda whose behaviour is selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class ModuleLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * Fills a Koin Module with view-model factories, report-related singles and a ReportScopeOwner
     * scope. factory gives a new instance on every resolution and single one shared instance. Each
     * Definition cast is unchecked and its type argument is the key Koin registers under. The
     * block index only selects what the block builds, so a mismatched index is not caught here.
     */
    private fun defineModule(value: Any?): Any? {
        val module = value as Module
        module.factory(definition = FactoryBlock(28) as Definition<HomeViewModel>)
        module.factory(definition = DefinitionFactory(9) as Definition<TransactionsViewModel>)
        module.factory(definition = DefinitionFactory(13) as Definition<FormError>)
        module.factory(definition = DefinitionFactory(14) as Definition<AccountsViewModel>)
        module.factory(definition = DefinitionFactory(15) as Definition<OverviewViewModel>)
        module.factory(definition = DefinitionFactory(16) as Definition<DecimalUtils>)
        module.factory(definition = DefinitionFactory(17) as Definition<TransferViewModel>)
        module.factory(definition = DefinitionFactory(18) as Definition<SummaryViewModel>)
        module.factory(definition = DefinitionFactory(19) as Definition<CalendarViewModel>)
        module.factory(definition = FactoryBlock(18) as Definition<PurchaseViewModel>)
        module.factory(definition = FactoryBlock(19) as Definition<ApplyScopeHolder>)
        module.factory(definition = FactoryBlock(20) as Definition<BudgetHistoryViewModel>)
        module.factory(definition = FactoryBlock(21) as Definition<BudgetsViewModel>)
        module.factory(definition = FactoryBlock(22) as Definition<CategoryBreakdownViewModel>)
        module.factory(definition = FactoryBlock(23) as Definition<CategoryViewModel>)
        module.factory(definition = FactoryBlock(24) as Definition<SourcesViewModel>)

        // These five types are also declared as scoped below, so resolving them inside a
        // ReportScopeOwner scope gives that scope's own instances, while resolving from the root
        // gives these shared singles.
        module.single(definition = FactoryBlock(13) as Definition<SpendingRepository>)
        module.single(definition = FactoryBlock(14) as Definition<DataSourceHolder>)
        module.single(definition = FactoryBlock(15) as Definition<ClientHolder>)
        module.single(definition = FactoryBlock(16) as Definition<SourceHolder>)
        module.single(definition = FactoryBlock(17) as Definition<FlowHolder>)

        module.factory(definition = FactoryBlock(25) as Definition<ReportScopeOwner>)
        // Scoped definitions live as long as one ReportScopeOwner scope instance and are shared
        // only within it, so two open report scopes each get their own set.
        module.scope<ReportScopeOwner> {
            scoped(definition = DefinitionFactory(20) as Definition<SpendingRepository>)
            scoped(definition = DefinitionFactory(21) as Definition<DataSourceHolder>)
            scoped(definition = DefinitionFactory(22) as Definition<ClientHolder>)
            scoped(definition = DefinitionFactory(23) as Definition<SourceHolder>)
            scoped(definition = DefinitionFactory(24) as Definition<FlowHolder>)
        }

        module.factory(definition = FactoryBlock(26) as Definition<RemindersViewModel>)
        module.factory(definition = FactoryBlock(27) as Definition<ExportViewModel>)
        module.factory(definition = FactoryBlock(29) as Definition<RecurringTransactionViewModel>)
        module.factory(definition = DefinitionFactory(0) as Definition<TemplatesViewModel>)
        module.factory(definition = DefinitionFactory(1) as Definition<CurrencyViewModel>)
        module.factory(definition = DefinitionFactory(2) as Definition<StatisticsViewModel>)
        module.factory(definition = DefinitionFactory(3) as Definition<SearchViewModel>)
        module.factory(definition = DefinitionFactory(4) as Definition<BackupViewModel>)
        module.factory(definition = DefinitionFactory(5) as Definition<TransactionViewModel>)
        module.factory(definition = DefinitionFactory(6) as Definition<TransactionDetailViewModel>)
        module.factory(definition = DefinitionFactory(7) as Definition<TransactionFormViewModel>)
        module.factory(definition = DefinitionFactory(8) as Definition<AboutViewModel>)
        module.factory(definition = DefinitionFactory(10) as Definition<OnboardingViewModel>)
        module.factory(definition = DefinitionFactory(11) as Definition<AnalysisViewModel>)
        module.factory(definition = DefinitionFactory(12) as Definition<FilterViewModel>)
        // Returns Unit so the result fits the (Any?) -> Any? shape that every branch shares.
        return Unit
    }

    /**
     * Dispatches on kind. Branches that register, build or log return Unit, and the rest return
     * the derived value or animation spec.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // An empty list, or a null first entry, gives null rather than throwing.
            0 -> return ((value as List<*>).firstOrNull() as PickerEntry?)?.value
            1 -> return Unit
            2 -> {
                // Adds one entry per JSON element kind name, always in this fixed order, each name
                // paired with an H7.p_2 built from Aa.k with a distinct argument from 6 to 10.
                val builder = value as E7.a_2
                E7.a_2.a(builder, "JsonPrimitive", H7.p_2(Aa.k(6)))
                E7.a_2.a(builder, "JsonNull", H7.p_2(Aa.k(7)))
                E7.a_2.a(builder, "JsonLiteral", H7.p_2(Aa.k(8)))
                E7.a_2.a(builder, "JsonObject", H7.p_2(Aa.k(9)))
                E7.a_2.a(builder, "JsonArray", H7.p_2(Aa.k(10)))
                return Unit
            }
            3 -> {
                // Formats one map entry as key, then ':', then the element's toString. D_2.a
                // writes the key into sb before the colon is appended.
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                val element = entry.value as H7.m_2
                val sb = StringBuilder()
                D_2.a(key, sb)
                return sb.append(':').append(element).toString()
            }
            4 -> {
                // Registers the use cases and the account repository as singles, so every consumer
                // shares one instance of each. Registration order does not create them, because
                // Koin singles are built on first resolution by default.
                val module = value as Module
                module.single(definition = FactoryBlockB(10) as Definition<GetAccountsUseCase>)
                module.single(definition = FactoryBlockB(21) as Definition<AccountRepository>)
                module.single(definition = FactoryBlock(2) as Definition<BalanceHistoryUseCase>)
                module.single(definition = FactoryBlock(7) as Definition<SaveAccountUseCase>)
                module.single(definition = FactoryBlock(8) as Definition<DeleteAccountUseCase>)
                module.single(definition = FactoryBlock(9) as Definition<ArchiveAccountUseCase>)
                module.single(definition = FactoryBlock(10) as Definition<UpdateAccountBalanceUseCase>)
                module.single(definition = FactoryBlock(11) as Definition<UpdateAccountBalanceUseCase>)
                module.single(definition = MappingBlock(4) as Definition<GetSpendingUseCase>)
                module.single(definition = FactoryBlock(12) as Definition<GetIncomeUseCase>)
                module.single(definition = MappingBlock(5) as Definition<BackupUseCase>)
                module.single(definition = FactoryBlockB(0) as Definition<GetBudgetsUseCase>)
                module.single(definition = FactoryBlockB(1) as Definition<SaveBudgetUseCase>)
                module.single(definition = FactoryBlockB(2) as Definition<DeleteBudgetUseCase>)
                module.single(definition = FactoryBlockB(3) as Definition<GetCategoriesUseCase>)
                module.single(definition = FactoryBlockB(4) as Definition<SaveCategoryUseCase>)
                module.single(definition = FactoryBlockB(5) as Definition<DeleteCategoryUseCase>)
                module.single(definition = FactoryBlockB(6) as Definition<GetSubcategoriesUseCase>)
                module.single(definition = FactoryBlockB(7) as Definition<SaveSubcategoryUseCase>)
                module.single(definition = FactoryBlockB(8) as Definition<DeleteSubcategoryUseCase>)
                module.single(definition = FactoryBlockB(9) as Definition<GetCurrenciesUseCase>)
                module.single(definition = FactoryBlockB(11) as Definition<ConvertCurrencyUseCase>)
                module.single(definition = FactoryBlockB(12) as Definition<ExportCsvUseCase>)
                module.single(definition = FactoryBlockB(13) as Definition<ExportReportUseCase>)
                module.single(definition = FactoryBlockB(14) as Definition<GetRecurringTransactionsUseCase>)
                module.single(definition = FactoryBlockB(15) as Definition<SaveRecurringTransactionUseCase>)
                module.single(definition = FactoryBlockB(16) as Definition<DeleteRecurringTransactionUseCase>)
                module.single(definition = FactoryBlockB(17) as Definition<ProcessRecurringTransactionsUseCase>)
                module.single(definition = FactoryBlockB(18) as Definition<AdvanceRecurrenceUseCase>)
                module.single(definition = FactoryBlockB(19) as Definition<ScheduleReminderUseCase>)
                module.single(definition = FactoryBlockB(20) as Definition<ObserveEntriesUseCase>)
                module.single(definition = FactoryBlockB(22) as Definition<AddEntryUseCase>)
                module.single(definition = FactoryBlockB(23) as Definition<UpdateEntryUseCase>)
                module.single(definition = FactoryBlockB(24) as Definition<DeleteEntryUseCase>)
                module.single(definition = FactoryBlockB(25) as Definition<RevertEntryUseCase>)
                module.single(definition = FactoryBlockB(26) as Definition<GetSettingsUseCase>)
                module.single(definition = FactoryBlockB(27) as Definition<SaveSettingsUseCase>)
                module.single(definition = FactoryBlockB(28) as Definition<ObserveSettingsUseCase>)
                module.single(definition = FactoryBlockB(29) as Definition<ResetSettingsUseCase>)
                module.single(definition = FactoryBlock(0) as Definition<GetTemplatesUseCase>)
                module.single(definition = FactoryBlock(1) as Definition<FilterTransactionsUseCase>)
                module.single(definition = FactoryBlock(3) as Definition<GetReportUseCase>)
                module.single(definition = FactoryBlock(4) as Definition<GetChartDataUseCase>)
                module.single(definition = FactoryBlock(5) as Definition<NoteSuggestionsUseCase>)
                module.single(definition = FactoryBlock(6) as Definition<TransactionUseCase>)
                return Unit
            }
            // Plain 300 ms fade with no delay.
            5 -> return fadeIn(tween(300))
            // Slides in from half the container width to the right over 300 ms. The fade waits 150
            // ms and then takes 150 ms, so both finish together at 300 ms. For a 1080 px width,
            // kind 11 gives a start offset of 540.
            6 -> return slideInHorizontally(tween(300), ModuleLambda(11) as (Int) -> Int) +
                fadeIn(tween(150, 150))
            // Same as kind 6 but enters from the left, because kind 10 negates the half width:
            // 1080 px gives -540.
            7 -> return slideInHorizontally(tween(300), ModuleLambda(10) as (Int) -> Int) +
                fadeIn(tween(150, 150))
            // Grows from 92 % scale while fading in, both lasting 220 ms after a 90 ms delay, so
            // the content appears from 90 ms to 310 ms.
            8 -> return scaleIn(tween(220, 90), 0.92f) + fadeIn(tween(220, 90))
            // Slides the new content up into the container over 300 ms.
            9 -> return (value as AnimatedContentTransitionScope<*>).slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Up,
                tween(300),
            )
            // Kotlin integer division truncates toward zero, so an odd width of 1081 gives -540,
            // not -541.
            10 -> return -(value as Int) / 2
            11 -> return (value as Int) / 2
            // Plain 300 ms fade-out, the counterpart of kind 5.
            12 -> return fadeOut(tween(300))
            // Starts after a 42 ms delay and slides out toward the right by half the width over
            // 258 ms, ending at 300 ms. The fade uses the same 42 ms delay but lasts 150 ms, so
            // the content is invisible from 192 ms while the slide is still moving.
            13 -> return slideOutHorizontally(tween(258, 42), ModuleLambda(17) as (Int) -> Int) +
                fadeOut(tween(150, 42))
            // Mirror of kind 13 that leaves toward the left, using kind 18's negated half width.
            14 -> return slideOutHorizontally(tween(258, 42), ModuleLambda(18) as (Int) -> Int) +
                fadeOut(tween(150, 42))
            // Reverse of kind 8: shrinks toward 92 % scale while fading out, from 90 ms to 310 ms.
            15 -> return scaleOut(tween(220, 90), 0.92f) + fadeOut(tween(220, 90))
            // Slides the old content down out of the container over 300 ms, pairing with kind 9's
            // upward entry.
            16 -> return (value as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Down,
                tween(300),
            )
            17 -> return (value as Int) / 2
            18 -> return -(value as Int) / 2
            // Builds a ContentTransform. The old content fades out in 80 ms, and the new content
            // starts its 180 ms fade and scale only after an 80 ms delay, so the two never overlap
            // and the swap ends at 260 ms.
            19 -> return (fadeIn(tween(180, 80)) + scaleIn(tween(180, 80), 0.92f)) togetherWith
                fadeOut(tween(80))
            20 -> {
                val context = value as Context
                // getIdentifier returns 0 when the resource is absent. openRawResource then
                // throws, which lands in the catch below and yields null.
                val identifier = context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
                // Every read failure is logged and turned into null, so the single missing-data
                // path below handles it.
                val json: String? = try {
                    context.resources.openRawResource(identifier).bufferedReader().use { it.readText() }
                } catch (error: Throwable) {
                    Log.e("AboutLibraries", "Unable to retrieve library information given the `raw` resource identifier. \nPlease make sure either the gradle plugin is properly set up, or the file is manually provided. ")
                    println("Could not retrieve libraries")
                    null
                }
                // Missing library data is fatal here, unlike a parse failure, which only produces
                // empty lists.
                if (json == null) {
                    throw IllegalStateException("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.")
                }

                // Parses the licenses object first, so that each library in the array can be
                // linked to its license through licensesMap.
                val data = try {
                    val root = JSONObject(json)
                    val licenses = B4.b_2.Q(root.getJSONObject("licenses"), MappingBlock(6))
                    // associateBy keeps the last license when two share the same f, so earlier
                    // duplicates are dropped silently.
                    val licensesMap = licenses.associateBy { license -> (license as K5.l_2).f }
                    val libs = B4.b_2.P(root.getJSONArray("libraries"), M5.a_2(licensesMap, 0))
                    T2.e_2(6, libs, licenses)
                } catch (error: Throwable) {
                    Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $error")
                    T2.e_2(6, emptyList<Any?>(), emptyList<Any?>())
                }

                // Libraries are sorted with the J5.b_2(0) comparator before conversion, while
                // licenses keep the order in which they were parsed.
                val libraries = S9.a_2.y((data.b as Iterable<Any?>).sortedWith(J5.b_2(0)))
                val licenseSet = S9.a_2.z(data.c as Iterable<Any?>)
                return J5.d_2(libraries, licenseSet)
            }
            21 -> return (value as SettingsModel).data.id
            22 -> {
                val funding = value as JSONObject
                // getString throws JSONException when either key is missing, and nothing here
                // catches it, so the exception reaches the caller.
                val platform = funding.getString("platform")
                val url = funding.getString("url")
                return K5.f_2(platform, url)
            }
            23 -> return Unit
            24 -> {
                // Folds the points left to right: the first point's c() becomes the running
                // result, and each later point is combined with it through ba.a_2.k(result,
                // current). For points with c() = a, b, c the result is k(k(a, b), c).
                var result: Double? = null
                for (point in (value as V5.a_2).a as Iterable<V5.p_2>) {
                    var current = point.c()
                    if (result != null) {
                        current = ba.a_2.k(result, current)
                    }
                    result = current
                }
                // An empty point list leaves result null, so the default 1.0 is returned.
                return result ?: 1.0
            }
            25 -> return (value as TransactionItem).id
            // Kind 26 delegates to defineModule to keep this dispatch short.
            26 -> return defineModule(value)
            27 -> return (value as Subcategory).id
            // Unlike the neighbouring extractors, accounts are keyed by key() rather than an id
            // field.
            28 -> return (value as Account).key()
            else -> return (value as Category).id
        }
    }
}
