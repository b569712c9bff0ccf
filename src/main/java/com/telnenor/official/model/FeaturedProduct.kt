/*
 * Parse record for a featured product, giving an image URL and a link URL that each read as empty
 * when absent.
 */
package com.telnenor.official.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("FeaturedProduct")
class FeaturedProduct : ParseObject() {
    val imageUrlString: String
        get() = getString("imageUrlString") ?: ""

    val linkUrlString: String
        get() = getString("linkUrlString") ?: ""
}
