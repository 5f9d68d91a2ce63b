/*
 * Gives one shared instance that owns a cached thread pool for background work and a Handler on
 * the main looper for UI work. execute wraps each task so that anything it throws goes to
 * SafeTask.onError or to the log. The main-thread methods post to, delay on, or remove from that
 * same handler.
 */
package com.elsazo.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elsazo.mxbase.task.SafeTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background tasks on a thread pool, and tasks for the main thread.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * A cached pool reuses idle threads and creates new ones with no upper limit.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the pool; a SafeTask's failure goes to its onError.
     */
    public void execute(Runnable task) {
        pool.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                if (task instanceof SafeTask) {
                    ((SafeTask) task).onError(t);
                } else {
                    Log.e("ThreadPoolManager", "task failed", t);
                }
            }
        });
    }

    public void runOnUiThread(Runnable task) {
        // Already on the main thread, the task runs at once and synchronously. Otherwise it is
        // queued behind earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Drops only the pending main-handler posts of this exact Runnable. Tasks given to execute are
     * not affected.
     */
    public void remove(Runnable task) {
        mainHandler.removeCallbacks(task);
    }
}
