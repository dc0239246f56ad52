/*
 * Static helpers the tests call in a fixed order: freshDatabase in setup before any activity is
 * built, awaitWrites after an action that writes. Both leave main-thread work queued until the
 * main looper is idled.
 */
package com.dorrovel.myspeech;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.ViewModelProvider;

import com.dorrovel.myspeech.data.database.AppDatabase;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Future;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side support shared by the tests: a fresh database for each test, Room's and LiveData's
 * background work run on the calling thread, and a wait for the app's write pool.
 */
public final class AppTestSupport {

    /**
     * Forgets the database and the Application of an earlier test (the view model factory keeps
     * the first one in a static field) and runs architecture tasks synchronously.
     */
    public static void freshDatabase() {
        // Closing before dropping the reference releases the previous test's connection.
        if (AppDatabase.INSTANCE != null) AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Disk work runs inline, so it has finished when the triggering call returns;
                // main-thread posts still wait for an idle.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new android.os.Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                // Compared by looper, so code running on the test's main thread counts as main.
                return Looper.myLooper() == Looper.getMainLooper();
            }
        });
    }

    /**
     * First runs what the main thread has pending (a dialog button's click arrives as a message
     * and may queue a write), then waits until every task queued so far on the two-thread write
     * pool has finished: two tasks that meet at a barrier can only both run once the tasks before
     * them are done. Then runs what they posted to the main thread.
     */
    public static void awaitWrites() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Two parties, matching the pool's two threads; on a smaller pool the two tasks could
        // never meet and get() would block.
        CyclicBarrier barrier = new CyclicBarrier(2);
        Future<?> first = AppDatabase.databaseWriteExecutor.submit(() -> barrier.await());
        Future<?> second = AppDatabase.databaseWriteExecutor.submit(() -> barrier.await());
        // get() rethrows a task's failure as ExecutionException.
        first.get();
        second.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
