/*
 * Sets the viewModelFactory and analytics fields of a BaseArticleListFragment from two providers.
 * injectMembers asks each provider for one value per call, factory first, then analytics. It hands
 * both to the static setters, which can also be called directly with ready values. create is a
 * static shortcut for the constructor.
 */
package com.telnenor.official.ui.common;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseArticleListFragment_MembersInjector
    implements MembersInjector<BaseArticleListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public BaseArticleListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BaseArticleListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new BaseArticleListFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(BaseArticleListFragment instance) {
    // get runs on every injection, so each fragment receives whatever its provider yields at that
    // moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(
      BaseArticleListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(
      BaseArticleListFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
