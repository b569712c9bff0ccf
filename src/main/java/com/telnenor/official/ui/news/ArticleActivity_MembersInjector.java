/*
 * Fills the view-model factory and analytics fields of an ArticleActivity from two providers.
 * create wraps the providers in a new injector. injectMembers pulls one value from each provider
 * and hands it to the matching static inject method, which assigns the field directly. Code that
 * already holds the values can call those static methods on their own.
 */
package com.telnenor.official.ui.news;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ArticleActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ArticleActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {  
        return new ArticleActivity_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    // Each get call asks the provider again, so whether activities share one factory or analytics
    // object depends on how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(ArticleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ArticleActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
