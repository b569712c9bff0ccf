/*
 * Builds a new ArticleListViewModel on each get call, taking a repository from the provider each
 * time. create only wraps the provider in a new factory.
 */
package com.telnenor.official.ui.news;

import com.telnenor.official.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleListViewModel_Factory implements Factory<ArticleListViewModel> {
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public ArticleListViewModel_Factory(Provider<ArticleRepository> articleRepositoryProvider) {
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public ArticleListViewModel get() {
    // Nothing is cached here, so two get calls return two separate view models.
    return new ArticleListViewModel(articleRepositoryProvider.get());
  }

  public static ArticleListViewModel_Factory create(Provider<ArticleRepository> articleRepositoryProvider) {
    return new ArticleListViewModel_Factory(articleRepositoryProvider);
  }
}
