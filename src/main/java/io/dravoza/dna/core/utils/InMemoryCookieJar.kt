/*
 * Keeps OkHttp cookies in memory. A saved cookie replaces any stored cookie with the same name,
 * domain and path, and loading returns only the unexpired cookies that match the request URL. Both
 * methods synchronize on the jar, so concurrent calls share one map.
 */
package io.dravoza.dna.core.utils

import java.util.Collections
import java.util.HashMap

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class InMemoryCookieJar : CookieJar {
    private val cookieStore = HashMap<CookieKey, Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            val cookieKey = CookieKey(cookie)
            cookieStore[cookieKey] = cookie
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val currentTime = System.currentTimeMillis()

        return if (cookieStore.isNotEmpty()) {
            // Expired cookies are filtered out here but stay in the map; a cookie whose expiresAt
            // equals the current time is already excluded.
            cookieStore.values
                .filter { it.expiresAt() > currentTime && it.matches(url) }
                .toMutableList()
        } else {
            Collections.emptyList()
        }
    }

    private class CookieKey(cookie: Cookie) { // identifies a cookie by name, domain and path so a newer one replaces the stored one

        private val name = cookie.name()
        private val domain = cookie.domain()
        private val path = cookie.path()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CookieKey

            if (name != other.name) return false
            if (domain != other.domain) return false
            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the three fields with the usual multiplier of 31, so keys that are equal
            // have equal hashes.
            var result = name?.hashCode() ?: 0
            result = 31 * result + (domain?.hashCode() ?: 0)
            result = 31 * result + (path?.hashCode() ?: 0)
            return result
        }
    }
}
