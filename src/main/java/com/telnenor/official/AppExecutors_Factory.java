package com.telnenor.official;

import dagger.internal.Factory;

/**
 * Builds a new AppExecutors on each get(); the component's DoubleCheck keeps the single one.
 */
public final class AppExecutors_Factory implements Factory<AppExecutors> {
  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  private static final AppExecutors_Factory INSTANCE = new AppExecutors_Factory();

  @Override
  public AppExecutors get() {
    return new AppExecutors();
  }

  public static AppExecutors_Factory create() {
    return INSTANCE;
  }
}
