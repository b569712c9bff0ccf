/*
 * Declares the binding for the featured_product_item layout: its one view is the ImageView kept in
 * featuredProductImage, and it holds a FeaturedProduct variable. Static inflate and bind factories
 * create or attach the binding, and those without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The subclass implements setProduct.
 */
package com.telnenor.official.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnenor.official.model.FeaturedProduct;

public abstract class FeaturedProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView featuredProductImage;

  /**
   * Written by the subclass's setProduct and returned by getProduct, possibly null.
   */
  @Bindable
  protected FeaturedProduct mProduct;

  /**
   * The image view is handed in by the subclass from the inflated layout.
   */
  protected FeaturedProductItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView featuredProductImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featuredProductImage = featuredProductImage;
  }

  public abstract void setProduct(@Nullable FeaturedProduct product);

  @Nullable
  public FeaturedProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static FeaturedProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeaturedProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated image view is added to root.
    return (FeaturedProductItemBinding)DataBindingUtil.<FeaturedProductItemBinding>inflate(inflater, com.telnenor.official.R.layout.featured_product_item, root, attachToRoot, component);
  }

  @NonNull
  public static FeaturedProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeaturedProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the image view comes back unattached.
    return (FeaturedProductItemBinding)DataBindingUtil.<FeaturedProductItemBinding>inflate(inflater, com.telnenor.official.R.layout.featured_product_item, null, false, component);
  }

  public static FeaturedProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeaturedProductItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from featured_product_item.
    return (FeaturedProductItemBinding)bind(component, view, com.telnenor.official.R.layout.featured_product_item);
  }
}
