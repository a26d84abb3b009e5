/*
 * Runs Runnables through short-lived workers. Each call to schedule creates a fresh Worker, wraps
 * the task in a ScheduledRunnable and returns that wrapper as the handle. When the task finishes
 * or the handle is disposed, the wrapper disposes its worker, so each worker serves one task.
 */
package app.reactive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reactive.disposables.Disposable;
import app.reactive.internal.schedulers.ExecutorWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

  /**
   * Pairs one task with the worker that runs it. runner is set only while run() executes, which
   * lets dispose tell whether it is being called from inside the task.
   */
  public static final class ScheduledRunnable implements Disposable, Runnable {
    public final Runnable actual;
    public final Worker worker;

    @Nullable
    public Thread runner;

    public ScheduledRunnable(@NonNull Runnable actual, @NonNull Worker w) {
      this.actual = actual;
      this.worker = w;
    }

    @Override
    public void dispose() {
      // When called from the task's own thread on an executor-backed worker, this only flags the
      // worker and calls shutdown. Per ExecutorService, shutdown refuses new work without
      // interrupting the running task.
      if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
        ExecutorWorker w = (ExecutorWorker)worker;
        if (!w.disposed) {
          w.disposed = true;
          w.executor.shutdown();
        }
      } else {
        worker.dispose();
      }
    }

    @Override
    public void run() {
      runner = Thread.currentThread();
      try {
        actual.run();
      } finally {
        // Disposing in the finally block releases the worker even when the task throws.
        dispose();
        runner = null;
      }
    }
  }

  @NonNull
  public abstract Worker createWorker();

  @NonNull
  public Disposable scheduleDirect(@NonNull Runnable run) {
    return schedule(run, 0L, TimeUnit.NANOSECONDS);
  }

  @NonNull
  public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
    final Worker w = createWorker();

    Objects.requireNonNull(run, "run is null");
    ScheduledRunnable task = new ScheduledRunnable(run, w);

    // The wrapper is returned rather than the worker's own handle, so disposing it tears down the
    // whole worker.
    w.schedule(task, delay, unit);

    return task;
  }

  public abstract static class Worker implements Disposable {
    @NonNull
    public Disposable scheduleNow(@NonNull Runnable run) {
      return schedule(run, 0, TimeUnit.NANOSECONDS);
    }

    @NonNull
    public abstract Disposable schedule(@NonNull Runnable run, long delay,
        @NonNull TimeUnit unit);

    public long now(@NonNull TimeUnit unit) {
     // The conversion truncates toward zero, so 1,500 ms read in SECONDS gives 1.
     return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
  }
}
