/*
 * Declares the abstract Room database that exposes the speech DAO, together with a two-thread
 * executor pool shared by callers.
 */
package com.dorrovel.myspeech.data.database;

import app.speech.dao.SpeechDao;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase INSTANCE;
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Aliases the same pool, so writes and other work compete for its two threads.
     */
    public static final ExecutorService databaseWriteExecutor = executor;
    public static final String logTag = AppDatabase.class.getSimpleName();

    public abstract SpeechDao speechDao();


}
