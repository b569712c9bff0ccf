/*
 * Injects the view model factory and analytics into a FavoritedArticleListFragment. It does not
 * write the fields itself; it passes the values to the static methods of
 * BaseArticleListFragment_MembersInjector, so the field writes for all the article list fragments
 * live in one place. This class only holds the two providers.
 */
package com.telnenor.official.ui.you;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.ui.common.BaseArticleListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritedArticleListFragment_MembersInjector implements MembersInjector<FavoritedArticleListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public FavoritedArticleListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FavoritedArticleListFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Analytics> analyticsProvider) {
    return new FavoritedArticleListFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  /**
   * Both values come from the providers on each call, the factory first, then analytics.
   */
  @Override
  public void injectMembers(FavoritedArticleListFragment instance) {
    BaseArticleListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseArticleListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
  }
}
