/*
 * Builds one combined UI state from six sources: a settings store, account, item and
 * remote-currency flows, the filter holder's flow and a local loading flag. The constructor wires
 * them together once into a CombineTransform. The result, uiState, is the only combined output,
 * while loadingState and repository stay public for other callers.
 */
package app.budget.ui;

import app.calendar.ui.AppTheme;
import app.dao.SettingsSync;
import app.data.AccountSource;
import app.data.CurrencyRepository;
import app.data.ItemMapper;
import app.data.ItemTransformer;
import app.dispatch.EncoderBase;
import app.dispatch.MappedFlow;
import app.filter.FilterHolder;
import app.flow.CombineTransform;
import app.ui.compose.ComposeHelpers;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.k0_2;

import r7.Z_2;
import r7.g0_2;
import r7.n0_2;

public final class AnalysisViewModel extends k0_2 {
    public final FilterHolder repository;
    public final n0_2 loadingState;
    public final Z_2 uiState;

    public AnalysisViewModel(FilterHolder repository, AccountSource accountSource, ItemMapper itemMapper, CurrencyRepository currencyRepository, ItemTransformer itemTransformer) {
        this.repository = repository;
        Boolean falseValue = Boolean.FALSE;
        // loadingState starts as false and is itself one of the combined sources, so changing it
        // re-emits uiState.
        loadingState = r7.n_2.c(falseValue);
        // The cast throws ClassCastException unless the currency repository is a SettingsSync,
        // because its store field is read below.
        SettingsSync settingsSync = (SettingsSync) currencyRepository;
        MappedFlow subscriptions = AppTheme.mapFlow(accountSource, 3);
        MappedFlow filterFlow = EncoderBase.mapItems(itemMapper, null, 7);
        MappedFlow currencies = ComposeHelpers.queryRemoteWithDefaults(itemTransformer, null, null, 7);
        r7.h_2[] flows = {settingsSync.store, subscriptions, filterFlow, currencies, repository.filterFlow, loadingState};
        // InitialState.INSTANCE is passed as the starting state, and the array reaches
        // CombineTransform in exactly the order built above.
        uiState = r7.n_2.v(new CombineTransform(4, flows, this), d0_2.j(this), g0_2.a(2, 5000L), InitialState.INSTANCE);
    }
}
