/*
 * Sets up and checks the SQLite schema for seven tables (accounts, transactions, categories,
 * sub_categories, recurring_transactions, exchange_rates and budgets), and hands out one lazily
 * built instance of each DAO implementation. e(configuration) builds an anonymous u.v.s.a whose
 * methods create the tables, drop them, react to open and migration events, and compare each live
 * table with the columns it expects. The resulting helper goes to the factory held by the
 * configuration. d() passes the same seven table names to u.v.o, and g() lists the seven DAO
 * interfaces. The DAO accessors share this object's monitor and seven volatile fields, so each
 * implementation is built at most once per database object.
 */
package pw.mivorio.myincome.data.database;

import android.content.Context;

import app.income.core.data.dao.AccountDao;
import app.income.core.data.dao.AccountDao2;
import app.income.core.data.dao.AccountDao2_Impl;
import app.income.core.data.dao.AccountDao_Impl;
import app.income.core.data.dao.BudgetDao;
import app.income.core.data.dao.BudgetDao2;
import app.income.core.data.dao.BudgetDao2_Impl;
import app.income.core.data.dao.BudgetDao_Impl;
import app.income.core.data.dao.CategoryDao;
import app.income.core.data.dao.CategoryDao_Impl;
import app.income.core.data.dao.RecurringTransactionDao;
import app.income.core.data.dao.RecurringTransactionDao_Impl;
import app.income.core.data.dao.TransactionDao;
import app.income.core.data.dao.TransactionDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each cache field is written only by its accessor, while holding this object's monitor, and
     * is then read with no lock. volatile makes a fully built instance visible to other threads on
     * that unlocked read. The field behind each accessor is set by the accessor code, not by the
     * field name; for example, _budgetDao backs transactionDao() and holds an AccountDao2_Impl.
     */
    public volatile AccountDao _accountDao;
    public volatile AccountDao2 _budgetDao;
    public volatile TransactionDao _exchangeRateDao;
    public volatile RecurringTransactionDao _recurringTransactionDao;
    public volatile CategoryDao _categoryDao;
    public volatile BudgetDao _subcategoryDao;
    public volatile BudgetDao2 _transactionDao;

    @Override
    public u.v.o d() {
        // The seven names are the same seven tables that a(db) creates and b(db) drops, so a table
        // added to the schema must be added here as well. The two maps passed in are empty.
        return new u.v.o(this, new HashMap(0), new HashMap(0), "accounts", "transactions", "categories", "sub_categories", "recurring_transactions", "exchange_rates", "budgets");
    }

    @Override
    public u.x.a.c_2 e(u.v.h configuration) {
        // The anonymous u.v.s.a holds every schema step: a creates, b drops, c and d are called
        // with a database and notify h_2, f forwards to u.v.b0.b.a, g validates, and e does
        // nothing. The first string passed after it is the same value that a(db) writes into
        // room_master_table, so the two must change together.
        u.v.s openHelper = new u.v.s(configuration, new u.v.s.a(21) {
            @Override // u.v.s.a
            public void a(u.x.a.b db) {
                // Every statement uses IF NOT EXISTS, so running a(db) against a database that
                // already has a table leaves that table and its rows untouched. Money-like columns
                // such as balance, exchangeRate and amount are TEXT, not REAL. Each table except
                // exchange_rates has an AUTOINCREMENT integer id as its last column.
                db.q("CREATE TABLE IF NOT EXISTS `accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `currency` TEXT NOT NULL, `annualReturn` TEXT, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `sub_categories` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS `recurring_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `transferToAccountId` INTEGER, `categoryId` INTEGER, `subcategoryId` INTEGER, `note` TEXT, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // exchange_rates is the only table keyed by a TEXT column, baseCurrency, so it
                // holds at most one row per base currency. The rates column is a single TEXT value
                // per row.
                db.q("CREATE TABLE IF NOT EXISTS `exchange_rates` (`dateUpdated` TEXT NOT NULL, `baseCurrency` TEXT NOT NULL, `rates` TEXT NOT NULL, PRIMARY KEY(`baseCurrency`))");
                db.q("CREATE TABLE IF NOT EXISTS `budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `carryOver` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // room_master_table is created last, after the data tables, and b(db) never drops
                // it.
                db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row: a second run overwrites
                // identity_hash instead of adding a row or failing on the key.
                db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8dfd17cae538991063d2f4672ed4eca')");
            }

            @Override // u.v.s.a
            public void b(u.x.a.b db) {
                // The drops list the same seven tables as the creates, and IF EXISTS lets this run
                // on a database where some of them are missing.
                db.q("DROP TABLE IF EXISTS `accounts`");
                db.q("DROP TABLE IF EXISTS `transactions`");
                db.q("DROP TABLE IF EXISTS `categories`");
                db.q("DROP TABLE IF EXISTS `sub_categories`");
                db.q("DROP TABLE IF EXISTS `recurring_transactions`");
                db.q("DROP TABLE IF EXISTS `exchange_rates`");
                db.q("DROP TABLE IF EXISTS `budgets`");
                // h_2 may be null, which gives a size of 0 and skips the loop. Otherwise each
                // element is only checked for null, so a null entry throws NullPointerException
                // after the tables are already dropped.
                List<u.v.p.b> list = AppDatabase_Impl.this.h_2;
                int size = list != null ? list.size() : 0;
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppDatabase_Impl.this.h_2.get(i));
                }
            }

            @Override // u.v.s.a
            public void c(u.x.a.b db) {
                // Same null check over h_2 as in b(db), but with no schema change first; nothing
                // else is called on the elements.
                List<u.v.p.b> list = AppDatabase_Impl.this.h_2;
                int size = list != null ? list.size() : 0;
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppDatabase_Impl.this.h_2.get(i));
                }
            }

            @Override // u.v.s.a
            public void d(u.x.a.b database) {
                // a_4 is set before k(database) runs and before any element of h_2 is called, so
                // all of them run with the field already pointing at this database.
                AppDatabase_Impl.this.a_4 = database;
                AppDatabase_Impl.this.k(database);
                List<u.v.p.b> list = AppDatabase_Impl.this.h_2;
                // Unlike b and c, a null element here fails when a(database) is called on it,
                // rather than through an explicit check.
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.h_2.get(i).a(database);
                    }
                }
            }

            @Override // u.v.s.a
            public void f(u.x.a.b db) {
                // The database is forwarded unchanged to u.v.b0.b.a; no table names or other state
                // from this class are passed.
                u.v.b0.b.a(db);
            }

            @Override // u.v.s.a
            public u.v.s.b g(u.x.a.b db) {
                // The capacity 12 equals the number of columns below. In each entry the third
                // argument is true only for columns declared NOT NULL, and the fourth is 1 only
                // for the PRIMARY KEY column. For example, annualReturn is nullable TEXT and gets
                // false and 0, while accountId gets true and 1. Any change to a CREATE statement
                // needs the matching entry changed here, or validation fails.
                HashMap<String, u.v.b0.d.a> accountsColumns = new HashMap<>(12);
                accountsColumns.put("name", new u.v.b0.d.a("name", "TEXT", true, 0, null, 1));
                accountsColumns.put("balance", new u.v.b0.d.a("balance", "TEXT", true, 0, null, 1));
                accountsColumns.put("exchangeRate", new u.v.b0.d.a("exchangeRate", "TEXT", true, 0, null, 1));
                accountsColumns.put("currency", new u.v.b0.d.a("currency", "TEXT", true, 0, null, 1));
                accountsColumns.put("annualReturn", new u.v.b0.d.a("annualReturn", "TEXT", false, 0, null, 1));
                accountsColumns.put("icon", new u.v.b0.d.a("icon", "TEXT", true, 0, null, 1));
                accountsColumns.put("color", new u.v.b0.d.a("color", "TEXT", true, 0, null, 1));
                accountsColumns.put("isPrimary", new u.v.b0.d.a("isPrimary", "INTEGER", true, 0, null, 1));
                accountsColumns.put("isArchived", new u.v.b0.d.a("isArchived", "INTEGER", true, 0, null, 1));
                accountsColumns.put("includeBalance", new u.v.b0.d.a("includeBalance", "INTEGER", true, 0, null, 1));
                accountsColumns.put("orderIndex", new u.v.b0.d.a("orderIndex", "INTEGER", true, 0, null, 1));
                accountsColumns.put("accountId", new u.v.b0.d.a("accountId", "INTEGER", true, 1, null, 1));
                // Both sets are empty because no CREATE statement declares a foreign key or an
                // index.
                HashSet<u.v.b0.d.b> accountsForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> accountsIndices = new HashSet<>(0);
                u.v.b0.d accountsInfo = new u.v.b0.d("accounts", accountsColumns, accountsForeignKeys, accountsIndices);
                // The live description comes from u.v.b0.d.a(db, table name) and is compared with
                // equals. On the first mismatch the method returns at once, so tables later in the
                // order are not checked at all.
                u.v.b0.d accountsExisting = u.v.b0.d.a(db, "accounts");
                if (!accountsInfo.equals(accountsExisting)) {
                    // The message holds the table name, the entity class name, and the string
                    // forms of both descriptions, with the expected one first and the found one
                    // second.
                    return new u.v.s.b(false, "accounts(pw.mivorio.myincome.data.entities.Account).\n Expected:\n" + accountsInfo + "\n Found:\n" + accountsExisting);
                }
                // transactions has 11 columns. categoryId, subcategoryId, transferToAccountId and
                // note are nullable here (third argument false), matching the statement that has
                // no NOT NULL on them.
                HashMap<String, u.v.b0.d.a> transactionsColumns = new HashMap<>(11);
                transactionsColumns.put("type", new u.v.b0.d.a("type", "TEXT", true, 0, null, 1));
                transactionsColumns.put("amount", new u.v.b0.d.a("amount", "TEXT", true, 0, null, 1));
                transactionsColumns.put("exchangeRate", new u.v.b0.d.a("exchangeRate", "TEXT", true, 0, null, 1));
                transactionsColumns.put("date", new u.v.b0.d.a("date", "INTEGER", true, 0, null, 1));
                transactionsColumns.put("note", new u.v.b0.d.a("note", "TEXT", false, 0, null, 1));
                transactionsColumns.put("isScheduled", new u.v.b0.d.a("isScheduled", "INTEGER", true, 0, null, 1));
                transactionsColumns.put("accountId", new u.v.b0.d.a("accountId", "INTEGER", true, 0, null, 1));
                transactionsColumns.put("categoryId", new u.v.b0.d.a("categoryId", "INTEGER", false, 0, null, 1));
                transactionsColumns.put("subcategoryId", new u.v.b0.d.a("subcategoryId", "INTEGER", false, 0, null, 1));
                transactionsColumns.put("transferToAccountId", new u.v.b0.d.a("transferToAccountId", "INTEGER", false, 0, null, 1));
                transactionsColumns.put("transactionId", new u.v.b0.d.a("transactionId", "INTEGER", true, 1, null, 1));
                HashSet<u.v.b0.d.b> transactionsForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> transactionsIndices = new HashSet<>(0);
                u.v.b0.d transactionsInfo = new u.v.b0.d("transactions", transactionsColumns, transactionsForeignKeys, transactionsIndices);
                u.v.b0.d transactionsExisting = u.v.b0.d.a(db, "transactions");
                if (!transactionsInfo.equals(transactionsExisting)) {
                    return new u.v.s.b(false, "transactions(pw.mivorio.myincome.data.entities.Transaction).\n Expected:\n" + transactionsInfo + "\n Found:\n" + transactionsExisting);
                }
                // categories and sub_categories share the same name, icon, color, isArchived and
                // orderIndex columns. sub_categories adds a required categoryId and uses
                // subcategoryId as its key.
                HashMap<String, u.v.b0.d.a> categoriesColumns = new HashMap<>(7);
                categoriesColumns.put("type", new u.v.b0.d.a("type", "TEXT", true, 0, null, 1));
                categoriesColumns.put("name", new u.v.b0.d.a("name", "TEXT", true, 0, null, 1));
                categoriesColumns.put("icon", new u.v.b0.d.a("icon", "TEXT", true, 0, null, 1));
                categoriesColumns.put("color", new u.v.b0.d.a("color", "TEXT", true, 0, null, 1));
                categoriesColumns.put("isArchived", new u.v.b0.d.a("isArchived", "INTEGER", true, 0, null, 1));
                categoriesColumns.put("orderIndex", new u.v.b0.d.a("orderIndex", "INTEGER", true, 0, null, 1));
                categoriesColumns.put("categoryId", new u.v.b0.d.a("categoryId", "INTEGER", true, 1, null, 1));
                HashSet<u.v.b0.d.b> categoriesForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> categoriesIndices = new HashSet<>(0);
                u.v.b0.d categoriesInfo = new u.v.b0.d("categories", categoriesColumns, categoriesForeignKeys, categoriesIndices);
                u.v.b0.d categoriesExisting = u.v.b0.d.a(db, "categories");
                if (!categoriesInfo.equals(categoriesExisting)) {
                    return new u.v.s.b(false, "categories(pw.mivorio.myincome.data.entities.Category).\n Expected:\n" + categoriesInfo + "\n Found:\n" + categoriesExisting);
                }
                HashMap<String, u.v.b0.d.a> subCategoriesColumns = new HashMap<>(7);
                subCategoriesColumns.put("categoryId", new u.v.b0.d.a("categoryId", "INTEGER", true, 0, null, 1));
                subCategoriesColumns.put("name", new u.v.b0.d.a("name", "TEXT", true, 0, null, 1));
                subCategoriesColumns.put("icon", new u.v.b0.d.a("icon", "TEXT", true, 0, null, 1));
                subCategoriesColumns.put("color", new u.v.b0.d.a("color", "TEXT", true, 0, null, 1));
                subCategoriesColumns.put("isArchived", new u.v.b0.d.a("isArchived", "INTEGER", true, 0, null, 1));
                subCategoriesColumns.put("orderIndex", new u.v.b0.d.a("orderIndex", "INTEGER", true, 0, null, 1));
                subCategoriesColumns.put("subcategoryId", new u.v.b0.d.a("subcategoryId", "INTEGER", true, 1, null, 1));
                HashSet<u.v.b0.d.b> subCategoriesForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> subCategoriesIndices = new HashSet<>(0);
                u.v.b0.d subCategoriesInfo = new u.v.b0.d("sub_categories", subCategoriesColumns, subCategoriesForeignKeys, subCategoriesIndices);
                u.v.b0.d subCategoriesExisting = u.v.b0.d.a(db, "sub_categories");
                if (!subCategoriesInfo.equals(subCategoriesExisting)) {
                    return new u.v.s.b(false, "sub_categories(pw.mivorio.myincome.data.entities.Subcategory).\n Expected:\n" + subCategoriesInfo + "\n Found:\n" + subCategoriesExisting);
                }
                // recurring_transactions has 10 columns. Of these, transferToAccountId,
                // categoryId, subcategoryId and note are the nullable ones.
                HashMap<String, u.v.b0.d.a> recurringTransactionsColumns = new HashMap<>(10);
                recurringTransactionsColumns.put("type", new u.v.b0.d.a("type", "TEXT", true, 0, null, 1));
                recurringTransactionsColumns.put("amount", new u.v.b0.d.a("amount", "TEXT", true, 0, null, 1));
                recurringTransactionsColumns.put("scheduledDate", new u.v.b0.d.a("scheduledDate", "INTEGER", true, 0, null, 1));
                recurringTransactionsColumns.put("period", new u.v.b0.d.a("period", "TEXT", true, 0, null, 1));
                recurringTransactionsColumns.put("accountId", new u.v.b0.d.a("accountId", "INTEGER", true, 0, null, 1));
                recurringTransactionsColumns.put("transferToAccountId", new u.v.b0.d.a("transferToAccountId", "INTEGER", false, 0, null, 1));
                recurringTransactionsColumns.put("categoryId", new u.v.b0.d.a("categoryId", "INTEGER", false, 0, null, 1));
                recurringTransactionsColumns.put("subcategoryId", new u.v.b0.d.a("subcategoryId", "INTEGER", false, 0, null, 1));
                recurringTransactionsColumns.put("note", new u.v.b0.d.a("note", "TEXT", false, 0, null, 1));
                recurringTransactionsColumns.put("recurringTransactionId", new u.v.b0.d.a("recurringTransactionId", "INTEGER", true, 1, null, 1));
                HashSet<u.v.b0.d.b> recurringTransactionsForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> recurringTransactionsIndices = new HashSet<>(0);
                u.v.b0.d recurringTransactionsInfo = new u.v.b0.d("recurring_transactions", recurringTransactionsColumns, recurringTransactionsForeignKeys, recurringTransactionsIndices);
                u.v.b0.d recurringTransactionsExisting = u.v.b0.d.a(db, "recurring_transactions");
                if (!recurringTransactionsInfo.equals(recurringTransactionsExisting)) {
                    return new u.v.s.b(false, "recurring_transactions(pw.mivorio.myincome.data.entities.RecurringTransaction).\n Expected:\n" + recurringTransactionsInfo + "\n Found:\n" + recurringTransactionsExisting);
                }
                // exchange_rates has three columns, and the key flag of 1 sits on baseCurrency
                // rather than on an integer id.
                HashMap<String, u.v.b0.d.a> exchangeRatesColumns = new HashMap<>(3);
                exchangeRatesColumns.put("dateUpdated", new u.v.b0.d.a("dateUpdated", "TEXT", true, 0, null, 1));
                exchangeRatesColumns.put("baseCurrency", new u.v.b0.d.a("baseCurrency", "TEXT", true, 1, null, 1));
                exchangeRatesColumns.put("rates", new u.v.b0.d.a("rates", "TEXT", true, 0, null, 1));
                HashSet<u.v.b0.d.b> exchangeRatesForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> exchangeRatesIndices = new HashSet<>(0);
                u.v.b0.d exchangeRatesInfo = new u.v.b0.d("exchange_rates", exchangeRatesColumns, exchangeRatesForeignKeys, exchangeRatesIndices);
                u.v.b0.d exchangeRatesExisting = u.v.b0.d.a(db, "exchange_rates");
                if (!exchangeRatesInfo.equals(exchangeRatesExisting)) {
                    return new u.v.s.b(false, "exchange_rates(pw.mivorio.myincome.data.entities.ExchangeRates).\n Expected:\n" + exchangeRatesInfo + "\n Found:\n" + exchangeRatesExisting);
                }
                // budgets has 14 columns, and all of them are NOT NULL, so every entry has true as
                // its third argument. The key column is named id here, not the table-specific id
                // names used elsewhere.
                HashMap<String, u.v.b0.d.a> budgetsColumns = new HashMap<>(14);
                budgetsColumns.put("name", new u.v.b0.d.a("name", "TEXT", true, 0, null, 1));
                budgetsColumns.put("amount", new u.v.b0.d.a("amount", "TEXT", true, 0, null, 1));
                budgetsColumns.put("currency", new u.v.b0.d.a("currency", "TEXT", true, 0, null, 1));
                budgetsColumns.put("icon", new u.v.b0.d.a("icon", "TEXT", true, 0, null, 1));
                budgetsColumns.put("color", new u.v.b0.d.a("color", "TEXT", true, 0, null, 1));
                budgetsColumns.put("accountsType", new u.v.b0.d.a("accountsType", "TEXT", true, 0, null, 1));
                budgetsColumns.put("accountsValues", new u.v.b0.d.a("accountsValues", "TEXT", true, 0, null, 1));
                budgetsColumns.put("categoriesType", new u.v.b0.d.a("categoriesType", "TEXT", true, 0, null, 1));
                budgetsColumns.put("categoriesValues", new u.v.b0.d.a("categoriesValues", "TEXT", true, 0, null, 1));
                budgetsColumns.put("period", new u.v.b0.d.a("period", "TEXT", true, 0, null, 1));
                budgetsColumns.put("startDate", new u.v.b0.d.a("startDate", "INTEGER", true, 0, null, 1));
                budgetsColumns.put("endDate", new u.v.b0.d.a("endDate", "INTEGER", true, 0, null, 1));
                budgetsColumns.put("carryOver", new u.v.b0.d.a("carryOver", "INTEGER", true, 0, null, 1));
                budgetsColumns.put("id", new u.v.b0.d.a("id", "INTEGER", true, 1, null, 1));
                HashSet<u.v.b0.d.b> budgetsForeignKeys = new HashSet<>(0);
                HashSet<u.v.b0.d.d_2> budgetsIndices = new HashSet<>(0);
                u.v.b0.d budgetsInfo = new u.v.b0.d("budgets", budgetsColumns, budgetsForeignKeys, budgetsIndices);
                u.v.b0.d budgetsExisting = u.v.b0.d.a(db, "budgets");
                if (!budgetsInfo.equals(budgetsExisting)) {
                    return new u.v.s.b(false, "budgets(pw.mivorio.myincome.data.entities.Budget).\n Expected:\n" + budgetsInfo + "\n Found:\n" + budgetsExisting);
                }
                // This is reached only when all seven tables have matched in turn, and it carries
                // no message.
                return new u.v.s.b(true, null);
            }

            // Left empty, so this event does nothing to the database or to h_2.
            @Override // u.v.s.a
            public void e(u.x.a.b db) {
            }
        }, "f8dfd17cae538991063d2f4672ed4eca", "c7590d51c278bbfdb9a370c17a592538");
        // context and name are read from the configuration's b and c fields. A null context is
        // rejected only after openHelper has already been built.
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper built above is wrapped together with the context and name, with false as the
        // last argument. configuration.a.a then turns this into the returned u.x.a.c_2, so the
        // object handed back is whatever that factory produces.
        u.x.a.c_2.b configuration2 = new u.x.a.c_2.b(context, name, openHelper, false);
        return configuration.a.a(configuration2);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // There is one key per DAO interface, seven in all, matching the seven cache fields. Each
        // maps to an immutable empty list.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(AccountDao2.class, Collections.emptyList());
        hashMap.put(AccountDao.class, Collections.emptyList());
        hashMap.put(TransactionDao.class, Collections.emptyList());
        hashMap.put(RecurringTransactionDao.class, Collections.emptyList());
        hashMap.put(CategoryDao.class, Collections.emptyList());
        hashMap.put(BudgetDao.class, Collections.emptyList());
        hashMap.put(BudgetDao2.class, Collections.emptyList());
        return hashMap;
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public AccountDao accountDao() {
        // This is the fast path: once the field is set, later calls return it without taking the
        // lock.
        if (this._accountDao != null) {
            return this._accountDao;
        }
        // The check is repeated under the lock because two threads can both see null above. The
        // first thread to enter builds the instance, and the second finds it set and returns the
        // same object.
        synchronized (this) {
            if (this._accountDao == null) {
                this._accountDao = new AccountDao_Impl(this);
            }
            return this._accountDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public AccountDao2 transactionDao() {
        // Same double-checked pattern as accountDao(). Here transactionDao() builds and caches an
        // AccountDao2_Impl in _budgetDao.
        if (this._budgetDao != null) {
            return this._budgetDao;
        }
        synchronized (this) {
            if (this._budgetDao == null) {
                this._budgetDao = new AccountDao2_Impl(this);
            }
            return this._budgetDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public BudgetDao recurringTransactionDao() {
        // recurringTransactionDao() returns a BudgetDao, built as a BudgetDao_Impl and cached in
        // _subcategoryDao, following the same lock-then-recheck steps.
        if (this._subcategoryDao != null) {
            return this._subcategoryDao;
        }
        synchronized (this) {
            if (this._subcategoryDao == null) {
                this._subcategoryDao = new BudgetDao_Impl(this);
            }
            return this._subcategoryDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public CategoryDao categoryDao() {
        // categoryDao() is the one accessor whose field, _categoryDao, and implementation,
        // CategoryDao_Impl, both match its own name.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new CategoryDao_Impl(this);
            }
            return this._categoryDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public BudgetDao2 subcategoryDao() {
        // subcategoryDao() builds a BudgetDao2_Impl and caches it in _transactionDao. Each
        // implementation receives this database object in its constructor.
        if (this._transactionDao != null) {
            return this._transactionDao;
        }
        synchronized (this) {
            if (this._transactionDao == null) {
                this._transactionDao = new BudgetDao2_Impl(this);
            }
            return this._transactionDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public RecurringTransactionDao budgetDao() {
        // budgetDao() returns a RecurringTransactionDao, built as a RecurringTransactionDao_Impl
        // and cached in _recurringTransactionDao.
        if (this._recurringTransactionDao != null) {
            return this._recurringTransactionDao;
        }
        synchronized (this) {
            if (this._recurringTransactionDao == null) {
                this._recurringTransactionDao = new RecurringTransactionDao_Impl(this);
            }
            return this._recurringTransactionDao;
        }
    }

    @Override // pw.mivorio.myincome.data.database.AppDatabase
    public TransactionDao exchangeRateDao() {
        // exchangeRateDao() returns a TransactionDao, built as a TransactionDao_Impl and cached in
        // _exchangeRateDao. Like the other accessors, it builds the instance at most once for the
        // life of this object.
        if (this._exchangeRateDao != null) {
            return this._exchangeRateDao;
        }
        synchronized (this) {
            if (this._exchangeRateDao == null) {
                this._exchangeRateDao = new TransactionDao_Impl(this);
            }
            return this._exchangeRateDao;
        }
    }
}
