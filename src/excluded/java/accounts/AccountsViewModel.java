/*
 * Builds the account screen's state once, in the constructor. The account source is mapped, merged
 * with the currency repository's store and a loader tied to this view model, and the merged flow
 * is turned into the exposed state.
 */
package accounts;

import app.calendar.ui.FlowMapper;

import app.dispatch.MappedFlow;

import app.dao.SettingsSync;
import app.dao.StateLoader;

import app.budget2.CombinedFlow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import r7.Z_2;
import r7.g0_2;
import r7.n_2;

import X8.AccountSource;
import X8.CurrencyRepository;

public final class AccountsViewModel extends ViewModel {
    public final AccountSource source;
    public final Z_2 state;

    public AccountsViewModel(CurrencyRepository currencyRepo, AccountSource source) {
        this.source = source;

        MappedFlow nameMap = FlowMapper.mapSource(source, 3);

        StateLoader combined = new StateLoader(this, null, 1);

        // The repository must be a SettingsSync at runtime, otherwise this cast throws
        // ClassCastException before state is assigned.
        SettingsSync settingsSync = (SettingsSync) currencyRepo;
        CombinedFlow merged = new CombinedFlow(settingsSync.store, nameMap, combined);

        this.state = n_2.v(
                merged,
                d0_2.j(this),
                g0_2.a(2, 5000L),
                AdvanceContinuation.Companion);
    }
}
