/*
 * Sets the analytics field of a YouFragment from a provider kept since construction. injectMembers
 * reads the provider on each call, and the static injectAnalytics writes the field the fragment's
 * page listener logs through.
 */
package com.telnenor.official.ui.you;

import com.telnenor.official.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouFragment_MembersInjector implements MembersInjector<YouFragment> {
  private final Provider<Analytics> analyticsProvider;

  public YouFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<YouFragment> create(Provider<Analytics> analyticsProvider) {
    return new YouFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(YouFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(YouFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
