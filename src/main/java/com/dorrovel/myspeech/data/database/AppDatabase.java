package com.dorrovel.myspeech.data.database;

import app.speech.dao.SpeechDao;

import b.t.k;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends k {

    /**
     * Shared pool; at most two submitted tasks run at once and the rest wait in its queue.
     */
    public static volatile AppDatabase instance;
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    public static final String logTag = AppDatabase.class.getSimpleName();

    public abstract SpeechDao speechDao();


}
