/*
 * Concrete Room implementation of PostAndAreaDataBase. Its open-helper delegate creates, drops and
 * validates the single youbian table, with indices on post_code and area, and records an identity
 * hash in room_master_table for Room to compare on open. The invalidation tracker observes only
 * youbian. clearAllTables empties that table, and postAndAreaDao lazily creates one shared
 * PostAndAreaDao_Impl.
 */
package com.welnolia.wifimanagement.more.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welnolia.wifimanagement.more.database.dao.PostAndAreaDao;
import com.welnolia.wifimanagement.more.database.dao.PostAndAreaDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PostAndAreaDataBase_Impl extends PostAndAreaDataBase {
  /**
   * volatile, so the unlocked null check in postAndAreaDao sees a fully constructed DAO.
   */
  private volatile PostAndAreaDao _postAndAreaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches the @Database version; a stored database at another version goes
    // through Room's migration path instead of plain validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must agree with onValidateSchema: the three text columns allow null,
        // while post_code, area_code and id do not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youbian` (`province` TEXT, `city` TEXT, `area` TEXT, `post_code` INTEGER NOT NULL, `area_code` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_youbian_post_code` ON `youbian` (`post_code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_youbian_area` ON `youbian` (`area`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row on open and compares it with the identity hash passed to
        // RoomOpenHelper, which detects a schema that changed without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ad751c1c60dfffebeafd43de98a89ab')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped and each registered callback is
        // notified with the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `youbian`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up on this same connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of youbian: each Column gives the name, type, not-null flag and
        // primary-key position, so id is the only key column (position 1).
        final HashMap<String, TableInfo.Column> _columnsYoubian = new HashMap<String, TableInfo.Column>(6);
        _columnsYoubian.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoubian.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoubian.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoubian.put("post_code", new TableInfo.Column("post_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoubian.put("area_code", new TableInfo.Column("area_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoubian.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoubian = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYoubian = new HashSet<TableInfo.Index>(2);
        _indicesYoubian.add(new TableInfo.Index("index_youbian_post_code", false, Arrays.asList("post_code")));
        _indicesYoubian.add(new TableInfo.Index("index_youbian_area", false, Arrays.asList("area")));
        final TableInfo _infoYoubian = new TableInfo("youbian", _columnsYoubian, _foreignKeysYoubian, _indicesYoubian);
        final TableInfo _existingYoubian = TableInfo.read(_db, "youbian");
        // Any difference in columns, indices or foreign keys, including one in the prepackaged
        // file, yields an invalid result carrying both descriptions, and Room then refuses to open
        // the database.
        if (!_infoYoubian.equals(_existingYoubian)) {
          return new RoomOpenHelper.ValidationResult(false, "youbian(com.welnolia.wifimanagement.more.database.model.PostAndArea).\n"
                  + " Expected:\n" + _infoYoubian + "\n"
                  + " Found:\n" + _existingYoubian);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ad751c1c60dfffebeafd43de98a89ab", "c7feb24bf7f15ce9ad5fb12a2bc24b99");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper itself comes from the factory in the configuration, so the builder decides
    // which implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only youbian is observed; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "youbian");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `youbian`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens even when the delete failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PostAndAreaDao postAndAreaDao() {
    // Fast path without locking once the DAO exists; the synchronized block checks again, so only
    // one instance is created.
    if (_postAndAreaDao != null) {
      return _postAndAreaDao;
    } else {
      synchronized(this) {
        if(_postAndAreaDao == null) {
          _postAndAreaDao = new PostAndAreaDao_Impl(this);
        }
        return _postAndAreaDao;
      }
    }
  }
}
