/*
 * Sets up a local SQLite store with two billing tables: one keyed by sku text holding product text
 * fields, and one keyed by an integer id holding a purchased flag. `e` builds an open callback
 * whose hooks create the tables and write an identity hash row, drop them, run registered
 * callbacks on open, and compare each live table's shape against an expected column list. It then
 * passes the context, name and callback to a factory taken from the configuration. The two DAO
 * getters each lazily create one instance under double-checked locking on `this`, kept in volatile
 * fields.
 */
package pw.mivorio.myincome.billing;

import android.content.Context;

import app.data.billing.dao.AugmentedSkuDetailsDao;
import app.data.billing.dao.AugmentedSkuDetailsDao_Impl;
import app.data.billing.dao.PremiumStatusDao;
import app.data.billing.dao.PremiumStatusDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import u.v.b0.d;
import u.v.h;
import u.v.o;
import u.v.p;
import u.v.s;

public final class LocalBillingDatabase_Impl extends LocalBillingDatabase {
  /**
   * Set once by `getPurchaseDao`; being volatile lets the getter's unlocked first read see a fully
   * constructed instance.
   */
  public volatile AugmentedSkuDetailsDao augmentedSkuDao;

  /**
   * Set once by `getCategoryDao`, with the same volatile publication rule as `augmentedSkuDao`.
   */
  public volatile PremiumStatusDao premiumStatusDao;

  @Override
  public u.x.a.c_2 e(h configuration) {
    final s _openCallback = new s(configuration, new s.a(1) {
      @Override
      public void a(u.x.a.b _db) {
        // Any change to these columns must be mirrored in the expected columns built in `g`, since
        // `g` compares the two and reports a mismatch otherwise.
        _db.q("CREATE TABLE IF NOT EXISTS `augmented_sku_details` (`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        _db.q("CREATE TABLE IF NOT EXISTS `premium_status` (`id` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same first string passed to the `s` constructor below.
        // INSERT OR REPLACE keeps one row at this id instead of failing or duplicating when the
        // step runs again.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f84e5ef75fa5db71a327725a3dfa4696')");
      }

      @Override
      public void b(u.x.a.b _db) {
        // IF EXISTS makes the drop harmless when a table is absent; room_master_table is left in
        // place.
        _db.q("DROP TABLE IF EXISTS `augmented_sku_details`");
        _db.q("DROP TABLE IF EXISTS `premium_status`");
        // Registered callbacks have no work for this event; only their presence is checked
        if (h_2 != null) {
          for (int _i = 0, _size = h_2.size(); _i < _size; _i++) {
            Objects.requireNonNull(h_2.get(_i));
          }
        }
      }

      @Override
      public void c(u.x.a.b _db) {
        // Registered callbacks have no work for this event; only their presence is checked
        if (h_2 != null) {
          for (int _i = 0, _size = h_2.size(); _i < _size; _i++) {
            Objects.requireNonNull(h_2.get(_i));
          }
        }
      }

      @Override
      public void d(u.x.a.b _db) {
        // The handle is stored in `a_4` before `k(_db)` and the callback loop run.
        a_4 = _db;
        k(_db);
        // Each registered callback's `a` receives the open handle, in list order; a null list
        // skips the loop.
        if (h_2 != null) {
          for (int _i = 0, _size = h_2.size(); _i < _size; _i++) {
            h_2.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(u.x.a.b _db) {
      }

      @Override
      public void f(u.x.a.b _db) {
        u.v.b0.b.a(_db);
      }

      @Override
      public s.b g(u.x.a.b _db) {
        // Expected shape of augmented_sku_details: six TEXT columns, built with no foreign keys
        // and no indices.
        final HashMap<String, d.a> _columnsAugmentedSkuDetails = new HashMap<String, d.a>(6);
        _columnsAugmentedSkuDetails.put("sku", new d.a("sku", "TEXT", true, 1, null, 1));
        _columnsAugmentedSkuDetails.put("type", new d.a("type", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("price", new d.a("price", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("title", new d.a("title", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("description", new d.a("description", "TEXT", false, 0, null, 1));
        _columnsAugmentedSkuDetails.put("originalJson", new d.a("originalJson", "TEXT", false, 0, null, 1));
        final HashSet<d.b> _foreignKeysAugmentedSkuDetails = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesAugmentedSkuDetails = new HashSet<d.d_2>(0);
        final d _infoAugmentedSkuDetails = new d("augmented_sku_details", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
        final d _existingAugmentedSkuDetails = d.a(_db, "augmented_sku_details");
        // On mismatch this returns false with the expected and found descriptions, so
        // premium_status is never checked in that case.
        if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
          return new s.b(false, "augmented_sku_details(pw.mivorio.myincome.billing.AugmentedSkuDetails).\n"
                  + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                  + " Found:\n" + _existingAugmentedSkuDetails);
        }
        // Expected shape of premium_status: two INTEGER columns, again with no foreign keys or
        // indices.
        final HashMap<String, d.a> _columnsPremiumStatus = new HashMap<String, d.a>(2);
        _columnsPremiumStatus.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
        _columnsPremiumStatus.put("isPurchased", new d.a("isPurchased", "INTEGER", true, 0, null, 1));
        final HashSet<d.b> _foreignKeysPremiumStatus = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesPremiumStatus = new HashSet<d.d_2>(0);
        final d _infoPremiumStatus = new d("premium_status", _columnsPremiumStatus, _foreignKeysPremiumStatus, _indicesPremiumStatus);
        final d _existingPremiumStatus = d.a(_db, "premium_status");
        if (! _infoPremiumStatus.equals(_existingPremiumStatus)) {
          return new s.b(false, "premium_status(pw.mivorio.myincome.billing.PremiumStatus).\n"
                  + " Expected:\n" + _infoPremiumStatus + "\n"
                  + " Found:\n" + _existingPremiumStatus);
        }
        // Reached only when both tables equal their expected descriptions.
        return new s.b(true, null);
      }
    }, "f84e5ef75fa5db71a327725a3dfa4696", "415d736bbaf38b75f19993d339e5d0a8");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context fails fast with IllegalArgumentException before any helper is requested.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final u.x.a.c_2.b _sqliteConfig = new u.x.a.c_2.b(_context, _name, _openCallback, false);
    // The helper comes from the factory held in `configuration.a`; this method only builds the
    // config and does not open the database itself.
    final u.x.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public o d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both data tables are named, with empty shadow-table and view maps.
    return new o(this, _shadowTablesMap, _viewTables, "augmented_sku_details","premium_status");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to an empty list.
    _typeConvertersMap.put(PremiumStatusDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AugmentedSkuDetailsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AugmentedSkuDetailsDao getPurchaseDao() {
    // Fast path: once set, the instance is returned without taking the lock.
    if (augmentedSkuDao != null) {
      return augmentedSkuDao;
    } else {
      synchronized(this) {
        // Re-checked inside the lock so two threads that both saw null still create only one
        // instance.
        if(augmentedSkuDao == null) {
          augmentedSkuDao = new AugmentedSkuDetailsDao_Impl(this);
        }
        return augmentedSkuDao;
      }
    }
  }

  @Override
  public PremiumStatusDao getCategoryDao() {
    if (premiumStatusDao != null) {
      return premiumStatusDao;
    } else {
      synchronized(this) {
        // Same re-check as in `getPurchaseDao`, guarding a single `PremiumStatusDao_Impl` per
        // database object.
        if(premiumStatusDao == null) {
          premiumStatusDao = new PremiumStatusDao_Impl(this);
        }
        return premiumStatusDao;
      }
    }
  }
}
