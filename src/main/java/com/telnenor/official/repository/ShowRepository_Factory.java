/*
 * Dagger factory whose single shared instance comes from create. Each get call, like
 * newShowRepository, builds a new ShowRepository.
 */
package com.telnenor.official.repository;

import dagger.internal.Factory;

public final class ShowRepository_Factory implements Factory<ShowRepository> {
  private static final ShowRepository_Factory INSTANCE = new ShowRepository_Factory();

  @Override
  public ShowRepository get() {
    return new ShowRepository();
  }

  public static ShowRepository_Factory create() {
    return INSTANCE;
  }

  public static ShowRepository newShowRepository() {
    return new ShowRepository();
  }
}
