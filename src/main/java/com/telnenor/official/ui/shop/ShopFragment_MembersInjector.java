/*
 * Gives a ShopFragment its ViewModelProvider.Factory, taken from a provider supplied at
 * construction. injectMembers fetches the value and hands it to the static injectViewModelFactory,
 * which other code can also call directly.
 */
package com.telnenor.official.ui.shop;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ShopFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ShopFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the fragment must not read viewModelFactory
   * until this has run.
   */
  public static void injectViewModelFactory(
      ShopFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
