package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.dao.SettingsSync;
import app.repository.CurrencyRepository;
import app.ui.compose.StoreFlowFunction;

public final class SharedStateViewModel extends ViewModel {
    public final CurrencyRepository source;
    public final r7.Z_2 state;

    public SharedStateViewModel(CurrencyRepository settingsRepository) {
        super();
        this.source = settingsRepository;
        // Fails with ClassCastException unless the repository is a SettingsSync.
        SettingsSync settings = (SettingsSync) settingsRepository;

        // Tied to viewModelScope, so it stops when this view model is cleared.
        this.state = r7.n_2.v(new StoreFlowFunction(settings.store, 1), ViewModelKt.getViewModelScope(this), r7.g0_2.a(2, 5000L), InitialValues.INITIAL);
    }


}
