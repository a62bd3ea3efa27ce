package pw.mivorio.myincome.data.local.database;

import androidx.lifecycle.LockHolder;

import app.transactions3.AccountDao;
import app.transactions3.AccountDbHolder;
import app.transactions3.BudgetDao;
import app.transactions3.CategoryDao;
import app.transactions3.Converters;
import app.transactions3.LedgerDao;
import app.transactions3.LocalDao;
import app.transactions3.SubcategoryDao;
import app.transactions3.TransactionDao;

import roomdb.AppDatabase2;

/**
 * The concrete DAOs come from a subclass. Each getter returns its declared type whatever its name,
 * so getTagDao yields a SubcategoryDao.
 */
public abstract class AppDatabase extends AppDatabase2 {

    public abstract SubcategoryDao getTagDao();

    public abstract CategoryDao getRecurringDao();

    public abstract LocalDao getWalletDao();

    /**
     * Volatile, so a value written by one thread is seen by others without holding dbLock.
     */
    public static volatile AppDatabase instance;
    public static final LockHolder dbLock = new LockHolder(13);

    public abstract BudgetDao getGoalDao();

    public abstract AccountDao getBudgetDao();

    public abstract LedgerDao getSettingsDao();

    public abstract Converters getTransactionDao();

    public abstract TransactionDao getExportDao();
    public abstract AccountDbHolder getCategoryDao();
}
