/*
 * Maps the repository's currency stream through a ResumableSuspendFunction into a StateFlow. The
 * function holds this holder, through which it can reach the repository, the item mapper and the
 * query factory.
 */
package app.report.filter;

import app.budget.ui.ResumableSuspendFunction;
import app.dao.SettingsSync;
import app.transactions2.FullTransactionQueryFactory;

import flow.FlowKt;

import flowstate.StateFlow;

import repository.CurrencyRepository;
import repository.ItemMapper;

public final class SourceHolder {

    public final CurrencyRepository context;
    public final ItemMapper source;
    public final FullTransactionQueryFactory config;
    public final StateFlow flow;

    public SourceHolder(CurrencyRepository context, ItemMapper source, FullTransactionQueryFactory config) {
        this.context = context;
        this.source = source;
        this.config = config;
        // Throws ClassCastException unless context is a SettingsSync. The three fields are set
        // before this is handed to the function, while flow is still null.
        SettingsSync sync = (SettingsSync) context;
        ResumableSuspendFunction block = new ResumableSuspendFunction(null, this, 14);
        this.flow = FlowKt.mapLatest(
            sync.currencies,
            block
        );
    }
}
