/*
 * Exposes a StateFlow built in two steps: the repository's currencies are joined with the store's
 * ordered groups through combiner, then each joined value is mapped through a QueryCollector that
 * holds the factory and this holder.
 */
package app.report.filter;

import app.budget4.BudgetSuspendLambda;
import app.dao.GroupStoreImpl;
import app.dao.QueryCollector;
import app.dao.SettingsSync;
import app.transactions2.TransactionQueryFactory;

import flow.FlowKt;

import flows.AppTheme;

import flowstate.StateFlow;

import repository.CurrencyRepository;
import repository.GroupStore;

import app.dispatch.MappedFlow;

public final class FlowHolder {
    public final StateFlow stateFlow;

    public FlowHolder(CurrencyRepository repository, GroupStore store, TransactionQueryFactory factory) {
        SettingsSync sync = (SettingsSync) repository;
        // Both casts throw ClassCastException if a different CurrencyRepository or GroupStore
        // implementation is passed in.
        MappedFlow ordered = ((GroupStoreImpl) store).getOrdered();
        BudgetSuspendLambda combiner = new BudgetSuspendLambda(3, null, 1);
        this.stateFlow = FlowKt.mapLatest(new AppTheme(sync.currencies, ordered, combiner), new QueryCollector(null, factory, this, 4));
    }
}
