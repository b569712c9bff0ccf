/*
 * Builds an InfoWarriorViewModelFactory by reading the creators map from its provider on each get
 * call. Each call therefore yields a new instance, and whatever holds this factory decides whether
 * that instance is shared.
 */
package com.telnenor.official.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class InfoWarriorViewModelFactory_Factory
    implements Factory<InfoWarriorViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public InfoWarriorViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {  
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public InfoWarriorViewModelFactory get() {  
    // The map is read at construction time and then kept by the created factory.
    return new InfoWarriorViewModelFactory(creatorsProvider.get());
  }

  public static InfoWarriorViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {  
    return new InfoWarriorViewModelFactory_Factory(creatorsProvider);
  }
}
