/*
 * Dagger factory that builds a new ArticleRepository on every get call. It takes AppExecutors from
 * its provider at that moment, and create only wraps the given provider.
 */
package com.telnenor.official.repository;

import com.telnenor.official.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRepository_Factory implements Factory<ArticleRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  public ArticleRepository_Factory(Provider<AppExecutors> appExecutorsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ArticleRepository get() {
    return new ArticleRepository(appExecutorsProvider.get());
  }

  public static ArticleRepository_Factory create(Provider<AppExecutors> appExecutorsProvider) {
    return new ArticleRepository_Factory(appExecutorsProvider);
  }
}
