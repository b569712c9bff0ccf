/*
 * Fills the view-model factory and analytics fields of an ArticleListFragment. Unlike the activity
 * and pager injectors, it declares no static setters of its own. injectMembers reuses the static
 * assignment methods of BaseArticleListFragment_MembersInjector for both fields.
 */
package com.telnenor.official.ui.news;

import android.arch.lifecycle.ViewModelProvider;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.ui.common.BaseArticleListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListFragment_MembersInjector implements MembersInjector<ArticleListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ArticleListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ArticleListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {  
        return new ArticleListFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // Both values still come from this injector's own providers; the base injector only performs
    // the assignments.
    BaseArticleListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseArticleListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
  }
}
