/*
 * Sets the view-model factory and analytics fields on an ArticlePagerFragment. injectMembers takes
 * one value from each stored provider, factory first, and passes it to the static setter for that
 * field. The setters assign without checks, so a null from a provider is stored as is. create is a
 * static shortcut for the constructor.
 */
package com.telnenor.official.ui.news;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlePagerFragment_MembersInjector implements MembersInjector<ArticlePagerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ArticlePagerFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ArticlePagerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {  
        return new ArticlePagerFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ArticlePagerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Can be used without an injector instance when a factory is already at hand.
   */
  public static void injectViewModelFactory(ArticlePagerFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ArticlePagerFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
