/*
 * Injects the view model factory and analytics into a UserArticleFragment. Like the saved, read
 * and favorited injectors, it only keeps the providers and routes each value through the base list
 * fragment's static injector methods.
 */
package com.telnenor.official.ui.you;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.ui.common.BaseArticleListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserArticleFragment_MembersInjector implements MembersInjector<UserArticleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public UserArticleFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserArticleFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Analytics> analyticsProvider) {
    return new UserArticleFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  /**
   * Each call reads both providers again and assigns the factory before analytics.
   */
  @Override
  public void injectMembers(UserArticleFragment instance) {
    BaseArticleListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseArticleListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
  }
}
