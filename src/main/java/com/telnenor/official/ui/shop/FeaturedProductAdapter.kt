/*
 * Adapts a list of featured products to data-bound rows. Each untyped item is cast to
 * FeaturedProduct and written into an inflated item layout. Identity is decided by object id, and
 * a change of content by the image URL together with the link. A tap on a row hands its product to
 * the listener given at construction. The protected open helpers do the typed work, so a subclass
 * can change inflation, binding or comparison without touching the casts.
 */
package com.telnenor.official.ui.shop

import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telnenor.official.R
import com.telnenor.official.databinding.FeaturedProductItemBinding
import com.telnenor.official.model.FeaturedProduct
import com.telnenor.official.ui.common.DataBoundListAdapter

class FeaturedProductAdapter(private val clickListener: FeaturedProductClickListener,
                             private val dataBindingComponent: DataBindingComponent) : DataBoundListAdapter<Any, ViewDataBinding>() {
    /**
     * An item that is not a FeaturedProduct makes the cast throw ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return hasSameObjectId(oldItem as FeaturedProduct, newItem as FeaturedProduct)
    }

    /**
     * The image and the link are compared, the fields that a row shows and opens.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return hasSameImageUrl(oldItem as FeaturedProduct, newItem as FeaturedProduct) &&
                oldItem.linkUrlString == newItem.linkUrlString
    }

    override fun createBinding(parent: ViewGroup?, viewType: Int): ViewDataBinding {
        // A null parent throws here, before any inflation.
        return inflateBinding(parent!!, viewType)
    }

    override fun bind(binding: ViewDataBinding?, item: Any, position: Int) {
        bindItem(binding as FeaturedProductItemBinding, item as FeaturedProduct, position)
    }

    /**
     * Inflates without attaching to the parent, and passes the shared binding component into the
     * row's binding.
     */
    protected open fun inflateBinding(parent: ViewGroup, viewType: Int): FeaturedProductItemBinding {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.featured_product_item, parent, false, dataBindingComponent)
    }

    protected open fun bindItem(binding: FeaturedProductItemBinding, item: FeaturedProduct, position: Int) {
        binding.product = item
        // The listener captures this item, so a rebound row reports its newest product.
        binding.root.setOnClickListener { clickListener.onProductClicked(item) }
    }

    protected open fun hasSameObjectId(oldItem: FeaturedProduct, newItem: FeaturedProduct) : Boolean {
        return oldItem.objectId == newItem.objectId
    }

    /**
     * Reads the URL by key rather than by property, so either side may be null.
     */
    protected open fun hasSameImageUrl(oldItem: FeaturedProduct, newItem: FeaturedProduct) : Boolean {
        val oldUrl: String? = oldItem.getString("imageUrlString")
        val newUrl: String? = newItem.getString("imageUrlString")
        // Kotlin's String?.equals treats two null URLs as equal, so two products without images
        // compare as unchanged.
        return oldUrl.equals(newUrl)
    }
}
