package com.pelmenex.x.utils;

import com.badlogic.gdx.Gdx;
import com.pelmenex.x.debug.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs tasks on its own daemon worker threads, in posting order; with one thread they also finish in that order.
 * Callbacks go back to the application thread.
 */
public class ThreadPool {

    public static abstract class ThreadTask {

        private volatile boolean canceled;

        /** Runs on a worker thread. Returns true when done; false posts the task again. */
        protected abstract boolean perform(ThreadPool threadPool);

        /** A task not yet started is skipped. */
        public void cancel() {
            this.canceled = true;
        }
    }

    private final LinkedBlockingQueue<ThreadTask> tasks = new LinkedBlockingQueue<ThreadTask>();

    public ThreadPool(int threadCount) {
        for (int i = 0; i < threadCount; i++) {
            final Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    work();
                }
            }, "ThreadPool-" + i);
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void postTask(ThreadTask task) {
        task.canceled = false;
        tasks.add(task);
    }

    /** Hands the callback to the application thread. */
    public void postCallback(Runnable callback) {
        Gdx.app.postRunnable(callback);
    }

    private void work() {
        while (true) {
            final ThreadTask task;
            try {
                task = tasks.take();
            } catch (InterruptedException ex) {
                return;
            }
            if (task.canceled) {
                continue;
            }
            try {
                if (!task.perform(this)) {
                    tasks.add(task);
                }
            } catch (RuntimeException ex) {
                Log.trace(this, ex);
            }
        }
    }
}
