/*
 * Persists Speech rows in the speechTable table of a Room database. The constructor builds the
 * reusable statements once. Each write method runs its statement in a transaction that commits
 * only if the statement completes; the finally block ends the transaction and returns any shared
 * statement. Reads map each cursor row to a Speech by looking up the rowid, speech and favorite
 * columns by name. The three list methods return LiveData that Room re-queries whenever
 * speechTable changes, while getById runs once and returns its result directly.
 */
package app.speech.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.speech.model.Speech;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SpeechDaoImpl implements SpeechDao {

    /**
     * Database that every statement runs against; it also supplies the invalidation tracker behind
     * the LiveData queries.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Speech> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Speech> updateAdapter;
    public final SharedSQLiteStatement toggleFavoriteStatement;
    public final SharedSQLiteStatement deleteStatement;

    public SpeechDaoImpl(RoomDatabase database) {
        this.database = database;

        // The rowid placeholder goes through nullif(?, 0). A Speech whose rowId is 0, as the
        // two-argument Speech constructor leaves it, is inserted with NULL, and SQLite assigns the
        // next rowid; any other value is inserted as given. OR ABORT makes a clash with an
        // existing rowid fail the statement with an exception.
        this.insertionAdapter = new EntityInsertionAdapter<Speech>(database) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `speechTable` (`rowid`,`speech`,`favorite`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(SupportSQLiteStatement statement, Speech value) {
                statement.bindLong(1, value.rowId);
                // A null speech text is stored as SQL NULL, and getById and the list queries read
                // it back as null.
                if (value.speech == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.speech);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers treat
                // any non-zero value as true.
                statement.bindLong(3, value.favorite ? 1 : 0);
            }
        };

        // Binds rowId both as the new rowid and in the WHERE clause, so the row keeps its id and
        // only speech and favorite change. If no row has that rowid, nothing is updated and no
        // error is raised.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Speech>(database) {
            public String createQuery() {
                return "UPDATE OR ABORT `speechTable` SET `rowid` = ?,`speech` = ?,`favorite` = ? WHERE `rowid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, Speech value) {
                statement.bindLong(1, value.rowId);
                if (value.speech == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.speech);
                }
                statement.bindLong(3, value.favorite ? 1 : 0);
                statement.bindLong(4, value.rowId);
            }
        };

        new AtomicBoolean(false);

        // NOT favorite flips the stored flag in place without reading the row first: 1 becomes 0
        // and 0 becomes 1.
        this.toggleFavoriteStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "UPDATE speechTable SET favorite = NOT favorite WHERE rowid =?";
            }
        };

        // Deleting a rowid that does not exist removes zero rows and raises no error.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "Delete FROM speechTable WHERE rowid =?";
            }
        };
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the work
     * back. The new rowid is not returned, and the passed Speech keeps the rowId it came with.
     */
    public void insert(final Speech speech) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(speech);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handle binds the Speech into the update statement and executes it; the transaction commits
     * only when that call completes.
     */
    public void update(final Speech speech) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(speech);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteById(int rowId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins. The release in
        // finally runs on every path, including when executeUpdateDelete throws.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, rowId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement so it can be reused
            this.deleteStatement.release(statement);
        }
    }

    /**
     * Follows the same acquire, bind, execute and release order as deleteById, using the toggle
     * statement. Calling it twice on one row restores the original flag.
     */
    public void toggleFavorite(int rowId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.toggleFavoriteStatement.acquire();
        statement.bindLong(1, rowId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement so it can be reused
            this.toggleFavoriteStatement.release(statement);
        }
    }

    public Speech getById(int id) {
        // The query object comes from Room's pool with one bind argument. It must be released
        // after the cursor is closed, which the finally block does even if reading throws.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from speechTable WHERE rowid =?", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Speech _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before any row is read; a missing column
            // throws instead of reading the wrong field.
            int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            // Only the first row is read. When no row matches, _result stays null and the caller
            // receives null.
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
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _result = new Speech(_tmpRowId, _tmpSpeech, _tmpFavorite);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    public LiveData<List<Speech>> getNonFavorites() {
        // Selects the rows stored with favorite 0 (false), oldest rowid first. The query object is
        // acquired once when the LiveData is created and reused on every re-run, so it is not
        // released after each call; its release is left to the callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from speechTable WHERE favorite = '0' ORDER BY rowid ASC", 0);
        // Passing speechTable makes Room re-run call() whenever a write invalidates that table,
        // such as insert, update, deleteById or toggleFavorite, and post the new list to
        // observers. The false argument means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = DBUtil.query(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    // The list is sized from the row count. With no matching rows the loop never
                    // runs and an empty list is returned, not null.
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

            protected void finalize() {
                _statement.release();
            }
        });
    }

    public LiveData<List<Speech>> getFavorites() {
        // Works like getNonFavorites but keeps the rows whose favorite is stored as 1, the only
        // true value that insert, update and toggleFavorite write.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from speechTable WHERE favorite = '1' ORDER BY rowid ASC", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = DBUtil.query(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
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

            protected void finalize() {
                _statement.release();
            }
        });
    }

    public LiveData<List<Speech>> getAll() {
        // Unlike the two filtered queries, this one has no ORDER BY, so the query itself does not
        // fix the order of the rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from speechTable", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"speechTable"}, false, new Callable<List<Speech>>() {
            public List<Speech> call() throws Exception {
                Cursor _cursor = DBUtil.query(SpeechDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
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

            protected void finalize() {
                _statement.release();
            }
        });
    }
}
