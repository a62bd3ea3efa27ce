package app.reminders;

import app.dao.SettingsSync;
import app.alarm.ReminderScheduler;
import app.repository.CurrencyRepository;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.k0_2;

import r7.Z_2;
import r7.g0_2;
import r7.n_2;

public final class SettingsViewModel extends k0_2 {
    
    public final CurrencyRepository repository;
    public final ReminderScheduler source;
    public final Z_2 stateFlow;

    public SettingsViewModel(CurrencyRepository repository, ReminderScheduler remindersRepository) {
        this.repository = repository;
        this.source = remindersRepository;
        // The repository passed in must also be a SettingsSync. Any other CurrencyRepository
        // throws ClassCastException here, so no view model is created.
        SettingsSync settingsSync = (SettingsSync) repository;
        // Shared while subscribed, kept alive 5 seconds after the last subscriber leaves
        this.stateFlow = n_2.v(new Ca.k(settingsSync.store, 2), d0_2.j(this), g0_2.a(2, 5000L), InitialSettingsState.INSTANCE);
    }
}
