package app.speech.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.speech.model.Speech;

import b.t.e_2;
import b.t.f;
import b.t.k;
import b.t.m;
import b.t.p;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every write and read goes against speechTable, keyed by its SQLite rowid.
 */
public final class SpeechDaoImpl implements SpeechDao {

    public final k database;
    public final f<Speech> insertionAdapter;
    public final e_2<Speech> updateAdapter;
    public final p toggleFavoriteStatement;
    public final p deleteStatement;

    public SpeechDaoImpl(k database) {
        this.database = database;

        this.insertionAdapter = new f<Speech>(database) {
            public String c() {
                // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh rowid. For
                // example, rowId 0 gets the next free id, while rowId 7 is stored as 7. A
                // duplicate non-zero rowid violates the key, and OR ABORT fails that insert.
                return "INSERT OR ABORT INTO `speechTable` (`rowid`,`speech`,`favorite`) VALUES (nullif(?, 0),?,?)";
            }

            public void e(b.v.a.f statement, Speech value) {
                statement.i(1, (long) value.rowId);
                // speech may be null; it is stored as NULL and read back as null through the
                // isNull checks below.
                if (value.speech == null) {
                    statement.p(2);
                } else {
                    statement.g(2, value.speech);
                }
                // favorite is stored as the integer 1 or 0, which is what the favorite = '1' and
                // '0' filters below select on.
                statement.i(3, value.favorite ? 1 : 0);
            }
        };

        this.updateAdapter = new e_2<Speech>(database) {
            public String c() {
                return "UPDATE OR ABORT `speechTable` SET `rowid` = ?,`speech` = ?,`favorite` = ? WHERE `rowid` = ?";
            }
        };

        new AtomicBoolean(false);

        this.toggleFavoriteStatement = new p(database) {
            public String c() {
                // NOT flips the stored flag in one statement, so 1 becomes 0 and 0 becomes 1
                // without reading the row first. An unknown rowId changes nothing.
                return "UPDATE speechTable SET favorite = NOT favorite WHERE rowid =?";
            }
        };

        this.deleteStatement = new p(database) {
            public String c() {
                // Deleting a rowId that does not exist removes no rows and is not treated as an
                // error.
                return "Delete FROM speechTable WHERE rowid =?";
            }
        };
    }

    public void insert(final Speech speech) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(speech);
            this.database.n();
        } finally {
            this.database.f();
        }
    }

    public void update(final Speech speech) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(speech);
            this.database.n();
        } finally {
            this.database.f();
        }
    }

    public void deleteById(int rowId) {
        this.database.b();
        b.v.a.f statement = this.deleteStatement.a();
        statement.i(1, (long) rowId);
        this.database.c();
        try {
            statement.k();
            this.database.n();
        } finally {
            this.database.f();
            // release the shared statement so it can be reused
            if (statement == this.deleteStatement.c) {
                this.deleteStatement.a.set(false);
            }
        }
    }

    public void toggleFavorite(int rowId) {
        this.database.b();
        b.v.a.f statement = this.toggleFavoriteStatement.a();
        statement.i(1, (long) rowId);
        this.database.c();
        try {
            statement.k();
            this.database.n();
        } finally {
            this.database.f();
            // release the shared statement so it can be reused
            if (statement == this.toggleFavoriteStatement.c) {
                this.toggleFavoriteStatement.a.set(false);
            }
        }
    }

    public Speech getById(int id) {
        // This returns null when no row has this rowid.
        m _statement = m.s("Select * from speechTable WHERE rowid =?", 1);
        _statement.i(1, (long) id);
        this.database.b();
        Speech _result = null;
        Cursor _cursor = b.t.s.b_2.c(this.database, _statement, false, null);
        try {
            int _cursorIndexOfRowId = b.r.m.f(_cursor, "rowid");
            int _cursorIndexOfSpeech = b.r.m.f(_cursor, "speech");
            int _cursorIndexOfFavorite = b.r.m.f(_cursor, "favorite");
            // rowid is unique, so at most one row can match; only the first is read.
            if (_cursor.moveToFirst()) {
                int _tmpRowId;
                _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                String _tmpSpeech;
                if (_cursor.isNull(_cursorIndexOfSpeech)) {
                    _tmpSpeech = null;
                } else {
                    _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
                }
                boolean _tmpFavorite;
                // Any non-zero value reads as true, not only 1.
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _result = new Speech(_tmpRowId, _tmpSpeech, _tmpFavorite);
            }
        } finally {
            _cursor.close();
            _statement.x();
        }
        return _result;
    }

    public LiveData<List<Speech>> getNonFavorites() {
        // Ordering by rowid ascending lists rows in id order, oldest assigned id first.
        final m _statement = m.s("Select * from speechTable WHERE favorite = '0' ORDER BY rowid ASC", 0);
        return this.database.e.b(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = b.t.s.b_2.c(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = b.r.m.f(_cursor, "rowid");
                    int _cursorIndexOfSpeech = b.r.m.f(_cursor, "speech");
                    int _cursorIndexOfFavorite = b.r.m.f(_cursor, "favorite");
                    // The list is sized to the row count up front. An empty table yields an empty
                    // list, never null.
                    List<Speech> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        String _tmpSpeech;
                        if (_cursor.isNull(_cursorIndexOfSpeech)) {
                            _tmpSpeech = null;
                        } else {
                            _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
                        }
                        boolean _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        Speech _item = new Speech(_tmpRowId, _tmpSpeech, _tmpFavorite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement is created once per getNonFavorites call and shared by every run of
            // call(). It is released here, when the Callable is collected, rather than after each
            // query.
            protected void finalize() {
                _statement.x();
            }
        });
    }

    public LiveData<List<Speech>> getFavorites() {
        final m _statement = m.s("Select * from speechTable WHERE favorite = '1' ORDER BY rowid ASC", 0);
        return this.database.e.b(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = b.t.s.b_2.c(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = b.r.m.f(_cursor, "rowid");
                    int _cursorIndexOfSpeech = b.r.m.f(_cursor, "speech");
                    int _cursorIndexOfFavorite = b.r.m.f(_cursor, "favorite");
                    List<Speech> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        String _tmpSpeech;
                        if (_cursor.isNull(_cursorIndexOfSpeech)) {
                            _tmpSpeech = null;
                        } else {
                            _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
                        }
                        boolean _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        Speech _item = new Speech(_tmpRowId, _tmpSpeech, _tmpFavorite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same as for getNonFavorites: the shared _statement is released only when this
            // Callable is collected.
            protected void finalize() {
                _statement.x();
            }
        });
    }

    public LiveData<List<Speech>> getAll() {
        // There is no ORDER BY, so SQL leaves the row order unspecified, unlike the favorite and
        // non-favorite lists.
        final m _statement = m.s("Select * from speechTable", 0);
        return this.database.e.b(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = b.t.s.b_2.c(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = b.r.m.f(_cursor, "rowid");
                    int _cursorIndexOfSpeech = b.r.m.f(_cursor, "speech");
                    int _cursorIndexOfFavorite = b.r.m.f(_cursor, "favorite");
                    List<Speech> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpRowId;
                        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                        String _tmpSpeech;
                        if (_cursor.isNull(_cursorIndexOfSpeech)) {
                            _tmpSpeech = null;
                        } else {
                            _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
                        }
                        boolean _tmpFavorite;
                        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        Speech _item = new Speech(_tmpRowId, _tmpSpeech, _tmpFavorite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared _statement is released only when this Callable is collected, not after
            // each run.
            protected void finalize() {
                _statement.x();
            }
        });
    }
}
