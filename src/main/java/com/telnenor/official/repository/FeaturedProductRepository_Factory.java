/*
 * Dagger factory whose single shared instance is returned by create. Each get call builds a new
 * FeaturedProductRepository, and newFeaturedProductRepository does the same without the factory.
 */
package com.telnenor.official.repository;

import dagger.internal.Factory;

public final class FeaturedProductRepository_Factory implements Factory<FeaturedProductRepository> {
  private static final FeaturedProductRepository_Factory INSTANCE = new FeaturedProductRepository_Factory();

  @Override
  public FeaturedProductRepository get() {
    return new FeaturedProductRepository();
  }

  public static FeaturedProductRepository_Factory create() {
    return INSTANCE;
  }

  public static FeaturedProductRepository newFeaturedProductRepository() {
    return new FeaturedProductRepository();
  }
}
