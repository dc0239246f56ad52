package com.dorrovel.myspeech.data.database;

import android.content.Context;

import app.speech.dao.SpeechDao;
import app.speech.dao.SpeechDaoImpl;

import b.t.j;
import b.t.l;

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
  public b.v.a.c_2 e(b.t.c_2 configuration) {
    final l openConfiguration = new l(configuration, new l.a_2(1) {
      @Override
      public void b(b.v.a.b_2 db) {
        // Drops speechTable only; room_master_table is left in place.
        db.f("DROP TABLE IF EXISTS `speechTable`");
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            // Each entry in h is only checked for null here; none is invoked, unlike in d.
            Objects.requireNonNull(AppDatabase_Impl.this.h.get(i));
          }
        }
      }

      @Override
      public void c(b.v.a.b_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.h.get(i));
          }
        }
      }

      @Override
      public void d(b.v.a.b_2 db) {
        // The field is assigned before k(db) and before the entries in h are invoked, so all of
        // them run with it already set.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.k(db);
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.h.get(i).a(db);
          }
        }
      }

      @Override
      public void a(b.v.a.b_2 db) {
        db.f("CREATE TABLE IF NOT EXISTS `speechTable` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speech` TEXT NOT NULL, `favorite` INTEGER NOT NULL)");
        db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same as the first hash passed to the open configuration below;
        // change them together or the stored and expected values differ.
        db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc931d880b5379b1f5d269766daaf09d')");
      }

      @Override
      public void e(b.v.a.b_2 db) {
      }

      @Override
      public void f(b.v.a.b_2 db) {
        b.t.s.b_2.a(db);
      }

      @Override
      public l.b_2 g(b.v.a.b_2 db) {
        // Expected shape of speechTable; rowid is the only column given key position 1, while
        // speech and favorite get 0.
        final HashMap<String, b.t.s.c_2.a_2> _columnsspeechTable = new HashMap<String, b.t.s.c_2.a_2>(3);
        _columnsspeechTable.put("rowid", new b.t.s.c_2.a_2("rowid", "INTEGER", true, 1, null, 1));
        _columnsspeechTable.put("speech", new b.t.s.c_2.a_2("speech", "TEXT", true, 0, null, 1));
        _columnsspeechTable.put("favorite", new b.t.s.c_2.a_2("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<b.t.s.c_2.b_2> _foreignKeysspeechTable = new HashSet<b.t.s.c_2.b_2>(0);
        final HashSet<b.t.s.c_2.d_2> _indicesspeechTable = new HashSet<b.t.s.c_2.d_2>(0);
        final b.t.s.c_2 _infospeechTable = new b.t.s.c_2("speechTable", _columnsspeechTable, _foreignKeysspeechTable, _indicesspeechTable);
        final b.t.s.c_2 _existingspeechTable = b.t.s.c_2.a(db, "speechTable");
        // A mismatch returns false with both the expected and the found description in the message
        // instead of throwing here.
        if (! _infospeechTable.equals(_existingspeechTable)) {
          return new l.b_2(false, "speechTable(com.dorrovel.myspeech.data.model.SpeechEntity).\n"
                  + " Expected:\n" + _infospeechTable + "\n"
                  + " Found:\n" + _existingspeechTable);
        }
        return new l.b_2(true, null);
      }
    }, "fc931d880b5379b1f5d269766daaf09d", "238026e7c66c7e06e6b25452d525be83");
    final Context context = configuration.b;
    final String name = configuration.c;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.v.a.g.c_2 factory = (b.v.a.g.c_2) configuration.a;
    return new b.v.a.g.b_2(context, name, openConfiguration, false);
  }

  @Override
  public j d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j(this, _shadowTablesMap, _viewTables, "speechTable");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typesConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typesConverters.put(SpeechDao.class, Collections.<Class<?>>emptyList());
    return _typesConverters;
  }

  @Override
  public SpeechDao speechDao() {
    // The volatile field lets unlocked reads see a DAO assigned inside the lock; the second check
    // keeps it to one per database object.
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
