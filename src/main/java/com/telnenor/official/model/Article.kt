/*
 * Parse-backed article record. Each property reads its field by key on every access, and most
 * properties fall back to a default when the field is absent, so callers rarely handle null.
 */
package com.telnenor.official.model

import com.parse.ParseClassName
import com.parse.ParseObject

import java.util.Date

@ParseClassName("Article")
class Article : ParseObject() {
    val title: String
        get() = getString("title") ?: "Unknown title"

    val summary: String
        get() = getString("summary") ?: ""

    val author: String
        get() = getString("author") ?: "Unknown Author"

    val content: String
        get() = getString("content") ?: ""

    val imageUrl: String?
        get() = getString("imageUrlString")

    val featuredVideoYTId: String?
        get() = getString("featuredVideoYTId")

    val categories: List<String>
        get() = getList("categories") ?: emptyList()

    val published: Date
        get() = getDate("published") ?: Date()

    val permalink: String
        get() = getString("permalinkUrlString") ?: ""

    val isRedHeadline: Boolean
        get() = getBoolean("isRedHeadline")

    /**
     * Equality is by objectId only, and hashCode matches it. Two unsaved articles both have a null
     * objectId, so they count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Article) {
            return objectId == other.objectId
        }

        return false
    }

    /**
     * A null objectId hashes to 0, which keeps hashCode in step with equals for unsaved articles.
     */
    override fun hashCode(): Int = objectId?.hashCode() ?: 0
}
