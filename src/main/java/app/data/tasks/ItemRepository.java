/*
 * Gives the app one access point to the Speech data. The constructor builds the shared Room
 * database on first use, keeps its DAO, and exposes the non-favorite items as LiveData. getItem
 * reads synchronously on the calling thread, while insertAsync queues a task on the database's
 * write executor.
 */
package app.data.tasks;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.speech.dao.SpeechDao;
import app.speech.model.Speech;

import com.dorrovel.myspeech.data.database.AppDatabase;

import java.util.List;

public class ItemRepository {
    public LiveData<List<Speech>> items;
    public final SpeechDao dao;

    public ItemRepository(Application application) {
        String logTag = AppDatabase.logTag;
        Log.d(logTag, "getInstance: " + AppDatabase.INSTANCE);

        // Lazily create the shared database instance
        if (AppDatabase.INSTANCE == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            synchronized (AppDatabase.class) {
                if (AppDatabase.INSTANCE == null) {
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(application.getApplicationContext(),
                            AppDatabase.class, "Speech.db");
                    // Without this, Room rejects main-thread queries, and getItem runs on whatever
                    // thread calls it.
                    builder.allowMainThreadQueries();
                    AppDatabase.INSTANCE = builder.build();
                    Log.d(logTag, "getInstance: built INSTANCE " + AppDatabase.INSTANCE.toString());
                }
            }
        }

        AppDatabase db = AppDatabase.INSTANCE;
        dao=db.speechDao();
        items=dao.getNonFavorites();
    }

    public Speech getItem(int id){
        Speech item;
        item=dao.getById(id);
        return item;
    }




    public void insertAsync(Speech item) {
        // UpdateTask's run calls dao.insert, so the item is inserted on the executor thread rather
        // than the caller's.
        AppDatabase.databaseWriteExecutor.execute(new UpdateTask(this,item));
    }

}
