/*
 * Scheduler whose shared instance gives each worker a single-thread scheduled executor with a
 * daemon thread named RxComputation.
 */
package app.reactive.schedulers;

import app.reactive.Scheduler;
import app.reactive.internal.schedulers.ExecutorWorker;

import java.util.concurrent.Executors;

/**
 * Each worker gets a daemon thread of its own, which ends when the worker is disposed.
 */
public final class ComputationScheduler extends Scheduler {
  public static final ComputationScheduler instance = new ComputationScheduler();

  @Override
  public Worker createWorker() {
    return new ExecutorWorker(Executors.newSingleThreadScheduledExecutor(run -> {
      Thread thread = new Thread(run, "RxComputation");
      // Daemon, so the thread of a worker that was never disposed does not keep the JVM running.
      thread.setDaemon(true);
      return thread;
    }));
  }
}
