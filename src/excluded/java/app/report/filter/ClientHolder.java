/*
 * Exposes the given repository's currency stream as a StateFlow, with each emission mapped through
 * a ResumableSuspendFunction that holds a reference to this holder.
 */
package app.report.filter;

import app.budget.ui.ResumableSuspendFunction;
import app.dao.SettingsSync;
import app.transactions2.TransactionQueryFactory;

import flow.FlowKt;

import flowstate.StateFlow;

import repository.CurrencyRepository;

public final class ClientHolder {

    public final CurrencyRepository context;
    public final TransactionQueryFactory scope;
    public final StateFlow statusFlow;

    public ClientHolder(CurrencyRepository context, TransactionQueryFactory scope) {
        this.context = context;
        this.scope = scope;
        // The cast throws ClassCastException unless the repository is a SettingsSync.
        SettingsSync sync = (SettingsSync) context;
        // context and scope are assigned before this is handed to the block, so the block sees
        // them set, but statusFlow is still null at this point.
        ResumableSuspendFunction block = new ResumableSuspendFunction(null, this, 13);
        this.statusFlow = FlowKt.mapLatest(
            sync.currencies,
            block
        );
    }
}
