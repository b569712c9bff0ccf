/*
 * Callback through which a featured product row reports the product that was tapped.
 */
package com.telnenor.official.ui.shop

import com.telnenor.official.model.FeaturedProduct

interface FeaturedProductClickListener {
    fun onProductClicked(product: FeaturedProduct)
}
