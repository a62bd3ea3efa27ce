/*
 * Declares the app's Room database: eight entity tables, a DateConverter for date columns, and
 * abstract accessors through which callers reach each DAO. Room supplies the implementations of
 * these accessors.
 */
package pw.mivorio.myincome.data.local.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.data.converter.DateConverter;
import app.data.entity.AccountEntity;
import app.data.entity.BudgetEntity;
import app.data.entity.CategoryEntity;
import app.data.entity.ExchangeRatesEntity;
import app.data.entity.RecurringTransactionEntity;
import app.data.entity.SubcategoryEntity;
import app.data.entity.TemplateEntity;
import app.data.entity.TransactionEntity;
import app.transactions3.AccountDao;
import app.transactions3.AccountDbHolder;
import app.transactions3.BudgetDao;
import app.transactions3.CategoryDao;
import app.transactions3.Converters;
import app.transactions3.LedgerDao;
import app.transactions3.LocalDao;
import app.transactions3.SubcategoryDao;
import app.transactions3.TransactionDao;

/**
 * Room compares version 34 with the version stored on the device, so changing any listed entity
 * needs this number raised. exportSchema asks Room to write each version's schema out to a file.
 */
@Database(
        entities = {AccountEntity.class, TransactionEntity.class, TemplateEntity.class, CategoryEntity.class,
                SubcategoryEntity.class, RecurringTransactionEntity.class, ExchangeRatesEntity.class, BudgetEntity.class},
        version = 34,
        exportSchema = true)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SubcategoryDao getTagDao();

    public abstract CategoryDao getRecurringDao();

    public abstract LocalDao getWalletDao();

    // volatile makes a write by one thread visible to every thread that later reads the field.
    public static volatile AppDatabase instance;
    public static final Object dbLock = new Object();

    public abstract BudgetDao getGoalDao();

    public abstract AccountDao getBudgetDao();

    public abstract LedgerDao getSettingsDao();

    public abstract Converters getTransactionDao();

    public abstract TransactionDao getExportDao();
    public abstract AccountDbHolder getCategoryDao();
}
