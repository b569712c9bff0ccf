package com.telnenor.official;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's thread pools: network requests run on networkIO(), list work such as gathering
 * articles and building adapters on the single backgroundThread.
 */
@Singleton
public class AppExecutors {
  private final Executor networkIO;
  private final Executor backgroundThread;

  @Inject
  public AppExecutors() {
    // At most three requests run at once; more wait in the pool's queue.
    this.networkIO = Executors.newFixedThreadPool(3);
    // One thread, so list work runs one task at a time, in the order submitted.
    this.backgroundThread = Executors.newSingleThreadExecutor();
  }

  public Executor networkIO() {
    return networkIO;
  }

  public Executor getBackgroundThread() {
    return backgroundThread;
  }
}
