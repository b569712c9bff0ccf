/*
 * Loads a featured product's image into the item's ImageView. setProduct stores the product and
 * sets bit 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings passes the
 * product's image URL string to bindImage on the FragmentBindingAdapters supplied by the
 * DataBindingComponent.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnenor.official.binding.FragmentBindingAdapters;

public class FeaturedProductItemBindingImpl extends FeaturedProductItemBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;

  public FeaturedProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // There is one slot: the image view is itself the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FeaturedProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (android.widget.ImageView) bindings[0]
          );
    // executeBindings calls mBindingComponent.getFragmentBindingAdapters(), so with no component,
    // construction stops here with IllegalStateException instead of failing later during a bind.
    ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);

      this.featuredProductImage.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // This replaces the starting -1 with the invalidation bit, which mask 0x3 matches on
            // the next pass.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than product returns false and leaves the binding unchanged.
    if (com.telnenor.official.BR.product == variableId) {
      setProduct((com.telnenor.official.model.FeaturedProduct) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProduct(@Nullable com.telnenor.official.model.FeaturedProduct Product) {
    this.mProduct = Product;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.telnenor.official.BR.product);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and cleared under the lock, so a setProduct call made during this pass is
      // kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telnenor.official.model.FeaturedProduct product = mProduct;
    String productImageUrlString = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null product leaves the URL null, and null is still passed to bindImage.
        if (product != null) {
          // read product.imageUrlString
          productImageUrlString = product.getImageUrlString();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      mBindingComponent.getFragmentBindingAdapters().bindImage(this.featuredProductImage, productImageUrlString);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
