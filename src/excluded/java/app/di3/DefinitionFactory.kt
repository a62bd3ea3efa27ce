/*
 * Builds one object per call for Koin: the id given at construction picks which class invoke
 * creates, and that id never changes afterwards. Ids 0 to 24 call a view model or holder
 * constructor, and every argument comes from viewModel.c with the class of that constructor
 * parameter. Ids 25 to 28, and any other id, take AppDatabase from viewModel.c and return one of
 * its getters. Apart from id, the class keeps no state, so each call depends only on id and on
 * what the scope returns.
 */
package app.di3

import app.dispatch.CurrencyViewModel
import app.ui.compose.CurrencyListViewModel
import app.settings.SharedStateViewModel
import app.export.ExportViewModel
import app.reminders.SettingsViewModel
import app.template.TransactionViewModel
import app.transaction.TransactionFormViewModel
import app.filter.FilterViewModel
import app.calendar2.OverviewViewModel
import accountdetails.CreditViewModel
import app.dispatch2.SummaryViewModel
import app.budget.ui.AnalysisViewModel
import app.accounts.form.TransactionsViewModel
import accounts.AccountsViewModel
import budgets.DateStateHolder
import app.queue.ui.RecurringTransactionsViewModel
import app.auth.TransferViewModel
import app.alarm.ReminderScheduler
import app.alarm.AlarmStore
import app.recurring2.RecurrenceAdvancer
import app.recurring2.NextOccurrenceAdvancer
import app.transactions.TransactionService
import app.statesync.TransactionBuilder
import app.statesync.TransactionBalanceUpdater
import app.statesync.TransactionReverter
import app.statesync.StateSyncer
import app.statesync.TopNoteSuggestions
import app.transactions2.FullTransactionQueryFactory
import app.transactions2.TransactionQueryFactory
import app.transactions2.ItemRemover
import app.transactions2.ItemAdder
import app.modules.BackupPreferences
import app.modules.BackupFileStore
import app.money.CurrencyConverter
import app.accounts.AccountRepository
import app.accounts.AccountSaver
import app.accounts.AccountSnapshots
import app.accounts.BalanceHistoryUseCase
import app.accounts.TransactionFlagUpdater
import app.accounts.ItemSelector
import app.backup.BackupRepository
import app.export2.ReportGenerator
import app.export2.CsvExporter
import app.report.filter.SpendingRepository
import app.report.filter.DataSourceHolder
import app.report.filter.ClientHolder
import app.report.filter.FlowHolder
import app.report.filter.SourceHolder
import backup.Timeline
import contextwrap.ContextHolder
import pw.mivorio.myincome.data.local.database.AppDatabase
import pw.mivorio.myincome.domain.usecase.backup.RestoreBackupUseCase
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionUseCase
import app.repository.AccountSource
import app.repository.AuthRepository
import app.repository.GroupStore
import app.repository.ItemMapper
import app.repository.RateSource
import app.repository.RecurrenceDataSource
import app.repository.CurrencyRepository
import app.repository.ItemTransformer
import app.repository.AdvanceDateContinuation
import app.repository.SourceStore
import app.repository.CurrencyStore
import app.filterstate.FilterHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.login.LoginViewModel
import app.items.ItemsViewModel
import app.backupwork.BackupWorkScheduler
import app.categories.CategoryRepository
import app.categories.SubcategoryRepository
import androidx.lifecycle.SavedStateHandle

// Several Koin definitions share this class; id selects which one is built.
class DefinitionFactory(@JvmField val id: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * The return type is Any, so whatever receives the result has to cast it to the class that its
     * id builds. The when below covers ids 0 to 28 explicitly. Any other value falls through to
     * the else branch, so id 29, id 100 and id -1 all return getRecurringDao().
     */
    override fun invoke(viewModel: Scope, it: ParametersHolder): Any {
        // The when is an expression, so the last value of each branch is the result of invoke.
        // That value is a constructor call, or for the block branches the final line of the block.
        return when (id) {
            // Arguments are positional, so the order of these c calls must match the constructor's
            // parameter order. Swapping two calls whose parameter types differ stops the code
            // compiling. Swapping two calls for the same type compiles silently.
            0 -> RecurringTransactionsViewModel(viewModel.c(null, null, RecurrenceDataSource::class), viewModel.c(null, null, NextOccurrenceAdvancer::class), viewModel.c(null, null, CurrencyRepository::class))
            // CurrencyRepository is requested by nearly every branch: 22 of the 25 constructor
            // branches, all except 17, 18 and 22's neighbours that use only AuthRepository.
            1 -> CurrencyViewModel(viewModel.c(null, null, CurrencyStore::class), viewModel.c(null, null, AlarmStore::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, TransactionService::class))
            2 -> CurrencyListViewModel(viewModel.c(null, null, CurrencyRepository::class))
            3 -> SharedStateViewModel(viewModel.c(null, null, CurrencyRepository::class))
            4 -> ExportViewModel(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, CsvExporter::class), viewModel.c(null, null, ReportGenerator::class))
            5 -> SettingsViewModel(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, ReminderScheduler::class))
            // Ids 6, 7, 9, 10 and 13 request a SavedStateHandle through viewModel.c as their first
            // argument, the same way as any other dependency.
            6 -> TransactionViewModel(viewModel.c(null, null, SavedStateHandle::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AdvanceDateContinuation::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, ItemMapper::class), viewModel.c(null, null, ItemTransformer::class), viewModel.c(null, null, TopNoteSuggestions::class))
            // This is the longest branch, with 18 positional arguments from SavedStateHandle
            // through ContextHolder. When the constructor changes, insert or remove calls at the
            // matching position.
            7 -> TransactionFormViewModel(viewModel.c(null, null, SavedStateHandle::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, RecurrenceDataSource::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, ItemMapper::class), viewModel.c(null, null, ItemTransformer::class), viewModel.c(null, null, AdvanceDateContinuation::class), viewModel.c(null, null, RateSource::class), viewModel.c(null, null, TransactionBuilder::class), viewModel.c(null, null, BuildTransferTransactionUseCase::class), viewModel.c(null, null, TransactionBalanceUpdater::class), viewModel.c(null, null, StateSyncer::class), viewModel.c(null, null, TransactionReverter::class), viewModel.c(null, null, TopNoteSuggestions::class), viewModel.c(null, null, RecurrenceAdvancer::class), viewModel.c(null, null, CurrencyConverter::class), viewModel.c(null, null, ContextHolder::class))
            // ItemAdder and ItemRemover are requested as two separate classes, and both are passed
            // to OverviewViewModel.
            8 -> OverviewViewModel(viewModel.c(null, null, FullTransactionQueryFactory::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, FilterHolder::class), viewModel.c(null, null, CategoryRepository::class), viewModel.c(null, null, SubcategoryRepository::class), viewModel.c(null, null, ItemAdder::class), viewModel.c(null, null, ItemRemover::class))
            9 -> TransactionsViewModel(viewModel.c(null, null, SavedStateHandle::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, AccountSaver::class), viewModel.c(null, null, AccountRepository::class), viewModel.c(null, null, CurrencyRepository::class))
            // DateStateHolder is built through the same factory as the view models. It takes four
            // values, including FilterHolder and FullTransactionQueryFactory.
            10 -> DateStateHolder(viewModel.c(null, null, SavedStateHandle::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, FilterHolder::class), viewModel.c(null, null, FullTransactionQueryFactory::class))
            11 -> {
                // Dependencies are resolved in this order, not in constructor order.
                val currencyRepository: CurrencyRepository = viewModel.c(null, null, CurrencyRepository::class)
                // Request order in this branch is CurrencyRepository, AccountSource, ItemMapper,
                // ItemTransformer, then FilterHolder last.
                val accountSource: AccountSource = viewModel.c(null, null, AccountSource::class)
                val itemMapper: ItemMapper = viewModel.c(null, null, ItemMapper::class)
                val itemTransformer: ItemTransformer = viewModel.c(null, null, ItemTransformer::class)
                val filterHolder: FilterHolder = viewModel.c(null, null, FilterHolder::class)
                // The constructor takes FilterHolder, AccountSource, ItemMapper,
                // CurrencyRepository, ItemTransformer. The local vals let this argument order
                // differ from the order of requests above.
                AnalysisViewModel(filterHolder, accountSource, itemMapper, currencyRepository, itemTransformer)
            }
            12 -> {
                // Dependencies are resolved in this order, not in constructor order.
                val currencyRepository: CurrencyRepository = viewModel.c(null, null, CurrencyRepository::class)
                // Here FilterHolder is requested second, while branch 11 requests it last. Both
                // branches still pass the five values to their constructors in the same order.
                val filterHolder: FilterHolder = viewModel.c(null, null, FilterHolder::class)
                val accountSource: AccountSource = viewModel.c(null, null, AccountSource::class)
                val itemMapper: ItemMapper = viewModel.c(null, null, ItemMapper::class)
                val itemTransformer: ItemTransformer = viewModel.c(null, null, ItemTransformer::class)
                // FilterViewModel receives exactly the same five types, in the same positions, as
                // AnalysisViewModel in branch 11.
                FilterViewModel(filterHolder, accountSource, itemMapper, currencyRepository, itemTransformer)
            }
            // CreditViewModel takes eight values. Its SavedStateHandle comes first and
            // FilterHolder second.
            13 -> CreditViewModel(viewModel.c(null, null, SavedStateHandle::class), viewModel.c(null, null, FilterHolder::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, BalanceHistoryUseCase::class), viewModel.c(null, null, AccountSnapshots::class), viewModel.c(null, null, TransactionFlagUpdater::class))
            // Ids 14 and 15 each take two values, with CurrencyRepository in a different position
            // in each.
            14 -> AccountsViewModel(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AccountSource::class))
            15 -> ItemsViewModel(viewModel.c(null, null, ItemMapper::class), viewModel.c(null, null, CurrencyRepository::class))
            // SummaryViewModel uses TransactionQueryFactory. Branches 8, 10 and 23 use
            // FullTransactionQueryFactory instead, so the two factories are separate classes to
            // the scope.
            16 -> SummaryViewModel(viewModel.c(null, null, FilterHolder::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, TransactionQueryFactory::class), viewModel.c(null, null, CurrencyRepository::class))
            // Ids 17 and 18 both take only AuthRepository.
            17 -> TransferViewModel(viewModel.c(null, null, AuthRepository::class))
            18 -> LoginViewModel(viewModel.c(null, null, AuthRepository::class))
            // Timeline takes seven values. Five of them are backup classes, from BackupPreferences
            // through BackupWorkScheduler.
            19 -> Timeline(viewModel.c(null, null, AuthRepository::class), viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, BackupPreferences::class), viewModel.c(null, null, BackupFileStore::class), viewModel.c(null, null, BackupRepository::class), viewModel.c(null, null, RestoreBackupUseCase::class), viewModel.c(null, null, BackupWorkScheduler::class))
            // Ids 20 to 24 build holder and repository classes rather than view models. They share
            // CurrencyRepository as their first argument.
            20 -> SpendingRepository(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AccountSource::class), viewModel.c(null, null, SourceStore::class), viewModel.c(null, null, BalanceHistoryUseCase::class), viewModel.c(null, null, ItemSelector::class), viewModel.c(null, null, AccountSnapshots::class))
            21 -> DataSourceHolder(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, AccountSource::class))
            22 -> ClientHolder(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, TransactionQueryFactory::class))
            23 -> SourceHolder(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, ItemMapper::class), viewModel.c(null, null, FullTransactionQueryFactory::class))
            24 -> FlowHolder(viewModel.c(null, null, CurrencyRepository::class), viewModel.c(null, null, GroupStore::class), viewModel.c(null, null, TransactionQueryFactory::class))
            // Each DAO branch calls viewModel.c for AppDatabase again on every invoke. It then
            // returns the getter's result directly as Any.
            25 -> viewModel.c<AppDatabase>(null, null, AppDatabase::class).getCategoryDao()
            26 -> viewModel.c<AppDatabase>(null, null, AppDatabase::class).getBudgetDao()
            // Id 26 returns getBudgetDao(), using the same pattern as id 25.
            27 -> viewModel.c<AppDatabase>(null, null, AppDatabase::class).getTransactionDao()
            // Ids 27 and 28 return getTransactionDao() and getExportDao(). Only the else branch
            // below is left for the recurring DAO.
            28 -> viewModel.c<AppDatabase>(null, null, AppDatabase::class).getExportDao()
            else -> viewModel.c<AppDatabase>(null, null, AppDatabase::class).getRecurringDao()
        }
    }
}
