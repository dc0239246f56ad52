/*
 * Implements the Room database by hand: it creates, checks and clears the single speechTable and
 * hands out the speech DAO. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SQLite helper factory. The delegate creates the tables on first open. It checks the on-disk
 * schema against the expected columns, and on each open it stores the database handle and starts
 * invalidation tracking. The tracker watches only speechTable, so DAO observers are notified when
 * that table changes. The DAO is built lazily once per database instance and shared across
 * threads.
 */
package com.dorrovel.myspeech.data.database;

import android.content.Context;

import app.speech.dao.SpeechDao;
import app.speech.dao.SpeechDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public static final int version = 0;

  public volatile SpeechDao speechDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1, and the first hash passed after it is the
    // identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper openConfiguration = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `speechTable`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle must be stored before the invalidation tracker is initialised, because the
        // tracker runs its queries through this database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            // Registered callbacks are told about the open only after tracking is ready, so any
            // queries they run are already observed.
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `speechTable` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speech` TEXT NOT NULL, `favorite` INTEGER NOT NULL)");
        // Room keeps its schema identity in a one-row master table, and the fixed id 42 with
        // INSERT OR REPLACE means reruns overwrite that row instead of adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc931d880b5379b1f5d269766daaf09d')");
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room removes its full-text sync triggers before a migration, and none are recreated
        // afterwards because the schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column is built from name, type, not-null flag, primary-key position, default value
        // and origin; only rowid has position 1, marking it as the sole key.
        final HashMap<String, TableInfo.Column> _columnsspeechTable = new HashMap<String, TableInfo.Column>(3);
        _columnsspeechTable.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, 1));
        _columnsspeechTable.put("speech", new TableInfo.Column("speech", "TEXT", true, 0, null, 1));
        _columnsspeechTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysspeechTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesspeechTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infospeechTable = new TableInfo("speechTable", _columnsspeechTable, _foreignKeysspeechTable, _indicesspeechTable);
        final TableInfo _existingspeechTable = TableInfo.read(db, "speechTable");
        // A mismatch in columns, keys or indices gives an invalid result carrying expected and
        // found text, and Room then refuses to open the database.
        if (! _infospeechTable.equals(_existingspeechTable)) {
          return new RoomOpenHelper.ValidationResult(false, "speechTable(com.dorrovel.myspeech.data.model.SpeechEntity).\n"
                  + " Expected:\n" + _infospeechTable + "\n"
                  + " Found:\n" + _existingspeechTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc931d880b5379b1f5d269766daaf09d", "238026e7c66c7e06e6b25452d525be83");
    final Context context = configuration.context;
    final String name = configuration.name;
    // A null context is rejected before the factory is called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
    // A null name from the configuration gives an in-memory database with the SQLite helper.
    return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openConfiguration).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, a change is reported only when a write touches speechTable
    // itself.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "speechTable");
  }

  @Override
  public void clearAllTables() {
    // The delete and VACUUM below block, so calling this on the main thread fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      db.execSQL("DELETE FROM `speechTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even if the delete failed. It flushes the write-ahead log
      // so VACUUM can reclaim the deleted pages.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when an outer
      // transaction is still open.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typesConverters = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typesConverters.put(SpeechDao.class, Collections.<Class<?>>emptyList());
    return _typesConverters;
  }

  @Override
  public SpeechDao speechDao() {
    // Double-checked locking on the volatile field: the fast path skips the lock once the DAO
    // exists, and the recheck under the lock stops two threads from each building one.
    if (speechDao != null) {
      return speechDao;
    } else {
      synchronized(this) {
        if(speechDao == null) {
          speechDao = new SpeechDaoImpl(this);
        }
        return speechDao;
      }
    }
  }
}
