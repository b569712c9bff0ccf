/*
 * Builds a new Connection on each get call, using the Application taken from the injected provider
 * at that moment. The static create method wraps a provider into this factory.
 */
package com.telnenor.official.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Connection_Factory implements Factory<Connection> {
  private final Provider<Application> contextProvider;

  public Connection_Factory(Provider<Application> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public Connection get() {  
    return new Connection(contextProvider.get());
  }

  public static Connection_Factory create(Provider<Application> contextProvider) {  
    return new Connection_Factory(contextProvider);
  }
}
