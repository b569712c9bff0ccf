/*
 * Holds the featured products for the shop screen as LiveData, obtained once from the repository
 * when the view model is built.
 */
package com.telnenor.official.ui.shop;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.telnenor.official.model.FeaturedProduct;
import com.telnenor.official.repository.FeaturedProductRepository;

import java.util.List;

import javax.inject.Inject;

public class ShopViewModel extends ViewModel {
  private LiveData<List<FeaturedProduct>> featuredProductLiveData;

  /**
   * The LiveData is fetched here and never replaced, so every caller of the getter observes the
   * same stream while this view model lives.
   */
  @Inject
  ShopViewModel(FeaturedProductRepository featuredProductRepository) {
    featuredProductLiveData = featuredProductRepository.getFeaturedProducts();
  }

  LiveData<List<FeaturedProduct>> getFeaturedProductLiveData() {
    return featuredProductLiveData;
  }
}
