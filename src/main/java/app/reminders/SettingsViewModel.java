/*
 * Exposes reminder settings as a StateFlow collected from the repository's settings store. It
 * holds InitialSettingsState until the first value arrives.
 */
package app.reminders;

import app.dao.SettingsSync;
import app.alarm.ReminderScheduler;
import app.repository.CurrencyRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class SettingsViewModel extends ViewModel {
    
    public final CurrencyRepository repository;
    public final ReminderScheduler source;
    public final StateFlow<ReminderSettingsState> stateFlow;

    public SettingsViewModel(CurrencyRepository repository, ReminderScheduler remindersRepository) {
        this.repository = repository;
        this.source = remindersRepository;
        // The repository must also be a SettingsSync; otherwise this cast throws
        // ClassCastException while the view model is being built.
        SettingsSync settingsSync = (SettingsSync) repository;
        // Shared while subscribed, kept alive 5 seconds after the last subscriber leaves
        this.stateFlow = FlowKt.stateIn(new ReminderSettingsFlow(settingsSync.getStore()), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), InitialSettingsState.INSTANCE);
    }
}
