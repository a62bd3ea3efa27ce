/*
 * Builds cacheStore from two streams, the repository's currencies and an observation of the
 * account source, joined through a SettingsSuspendFunction that refers back to this holder.
 */
package app.report.filter;

import app.dao.SettingsSuspendFunction;
import app.dao.SettingsSync;

import flows.AppTheme;

import repository.AccountSource;
import repository.CurrencyRepository;

import sources.SourceFlows;

import app.dispatch.MappedFlow;

public final class DataSourceHolder {

    public final AppTheme cacheStore;

    public DataSourceHolder(CurrencyRepository repository, AccountSource source) {
        // Throws ClassCastException unless the repository is a SettingsSync.
        SettingsSync sync = (SettingsSync) repository;
        MappedFlow mapped = SourceFlows.observe(source, 2);
        SettingsSuspendFunction transform = new SettingsSuspendFunction(this, null, 6);
        this.cacheStore = new AppTheme(sync.currencies, mapped, transform);
    }
}
