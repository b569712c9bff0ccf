/*
 * Builds ShopViewModel instances for Dagger, reading the repository from its provider each time
 * get is called.
 */
package com.telnenor.official.ui.shop;

import com.telnenor.official.repository.FeaturedProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  private final Provider<FeaturedProductRepository> featuredProductRepositoryProvider;

  public ShopViewModel_Factory(Provider<FeaturedProductRepository> featuredProductRepositoryProvider) {
    this.featuredProductRepositoryProvider = featuredProductRepositoryProvider;
  }

  /**
   * Returns a new view model on every call; nothing is cached in this factory.
   */
  @Override
  public ShopViewModel get() {
    return new ShopViewModel(featuredProductRepositoryProvider.get());
  }

  public static ShopViewModel_Factory create(Provider<FeaturedProductRepository> featuredProductRepositoryProvider) {
    return new ShopViewModel_Factory(featuredProductRepositoryProvider);
  }

  /**
   * Static path that skips the provider and builds the view model around the repository passed in.
   */
  public static ShopViewModel newShopViewModel(FeaturedProductRepository featuredProductRepository) {
    return new ShopViewModel(featuredProductRepository);
  }
}
