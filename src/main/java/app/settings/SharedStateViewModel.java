/*
 * Exposes the store behind a settings repository as a StateFlow of LoadedSettings that lives as
 * long as this ViewModel's scope. The flow starts with InitialValues.INSTANCE and switches to
 * values from the store once collection begins.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.dao.SettingsSync;
import app.repository.CurrencyRepository;
import app.ui.compose.StoreFlowFunction;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class SharedStateViewModel extends ViewModel {
    public final CurrencyRepository source;
    public final StateFlow<LoadedSettings> state;

    public SharedStateViewModel(CurrencyRepository settingsRepository) {
        super();
        this.source = settingsRepository;
        // The constructor requires the repository to also be a SettingsSync, because the cast
        // throws ClassCastException otherwise.
        SettingsSync settings = (SettingsSync) settingsRepository;

        // With WhileSubscribed(5000, Long.MAX_VALUE), the upstream keeps running for 5 seconds
        // after the last subscriber leaves and then stops, while the last value is never reset to
        // the initial one. A resubscribe within those 5 seconds therefore reuses the running
        // upstream.
        this.state = FlowKt.stateIn(new StoreFlowFunction(settings.getStore()), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), InitialValues.INSTANCE);
    }


}
