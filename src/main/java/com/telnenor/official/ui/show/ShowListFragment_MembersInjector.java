/*
 * Injects an AppExecutors and a Connection into a ShowListFragment. The providers are kept from
 * construction. injectMembers pulls one value from each and passes it to the matching static
 * setter, which writes the fragment's package-visible field directly.
 */
package com.telnenor.official.ui.show;

import com.telnenor.official.AppExecutors;
import com.telnenor.official.util.Connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowListFragment_MembersInjector implements MembersInjector<ShowListFragment> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Connection> connectionProvider;

  public ShowListFragment_MembersInjector(
      Provider<AppExecutors> appExecutorsProvider, Provider<Connection> connectionProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.connectionProvider = connectionProvider;
  }

  public static MembersInjector<ShowListFragment> create(
      Provider<AppExecutors> appExecutorsProvider, Provider<Connection> connectionProvider) {
    return new ShowListFragment_MembersInjector(appExecutorsProvider, connectionProvider);
  }

  /**
   * Executors are assigned before the connection. Both fields stay null until this runs, so the
   * fragment must not use them earlier.
   */
  @Override
  public void injectMembers(ShowListFragment instance) {
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectConnection(instance, connectionProvider.get());
  }

  public static void injectAppExecutors(ShowListFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectConnection(ShowListFragment instance, Connection connection) {
    instance.connection = connection;
  }
}
