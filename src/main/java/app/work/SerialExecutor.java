/*
 * Wraps each submitted runnable in a Task and feeds the tasks to the wrapped executor one at a
 * time. A finished Task schedules the next one under the shared lock, so tasks run first-in
 * first-out and never overlap.
 */
package app.work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.executor.TaskExecutor;

/**
 * Runs the queued tasks one after another on the given executor.
 */
public final class SerialExecutor implements TaskExecutor, Executor {
    /**
     * The task last handed to the executor; null means idle, so the next execute starts work at
     * once.
     */
    public Runnable active;
    public final Object lock = new Object();
    public final Executor executor;
    public final ArrayDeque<Task> tasks = new ArrayDeque<>();

    /**
     * Counts only waiting tasks, since the running one has already been polled off the queue.
     */
    public final boolean hasPending() {
        boolean z;
        synchronized (this.lock) {
            z = !this.tasks.isEmpty();
        }
        return z;
    }

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Callers must hold lock, as execute and Task.run do; polling an empty queue sets active back
     * to null.
     */
    public final void scheduleNext() {
        Runnable runnable = this.tasks.poll();
        this.active = runnable;
        if (runnable != null) {
            this.executor.execute(runnable);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new Task(this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    public static final class Task implements Runnable {
        public final SerialExecutor serial;
        public final Runnable runnable;

        public Task(SerialExecutor serial, Runnable runnable) {
            this.serial = serial;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } finally {
                synchronized (serial.lock) {
                    this.serial.scheduleNext();
                }
            }
        }
    }
}
