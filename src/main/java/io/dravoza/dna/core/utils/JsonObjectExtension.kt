/*
 * Extensions for org.json that build and merge objects, count values, and flatten a parsed
 * configuration into NativeConf's typed maps. parseConfigurations stores booleans, strings and
 * numbers under the prefixed key, recurses into nested objects with "key_" as the prefix, and
 * passes arrays to parseArrayConfigurations.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.context.loader.NativeConf
import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.isNotEmpty() = length() > 0

fun JSONArray.first(): Any = get(0)

fun buildJson(block: JSONObject.() -> Unit) =
    JSONObject().apply(block)

fun JSONObject.node(name: String, block: JSONObject.() -> Unit) =
    put(name, buildJson(block = block))

/**
 * Creates any missing level along the path, so ("a","b") on {} yields {"a":{"b":{}}} and returns
 * the inner object.
 */
fun JSONObject.getOrInsertJSONObject(vararg names: String): JSONObject {
    var current = this
    names.forEach { name ->
        current = current.optJSONObject(name) ?: JSONObject().also { current.put(name, it) }
    }
    return current
}

fun JSONObject.insert(name: String, block: JSONObject.() -> Unit) {
    (optJSONObject(name) ?: JSONObject().also { put(name, it) }).apply(block)
}

/**
 * Incoming keys overwrite existing ones.
 */
fun JSONObject.merge(jsonObject: JSONObject?): JSONObject {
    jsonObject?.keys()?.forEach { key ->
        putOpt(key, jsonObject.get(key))
    }
    return this
}

fun JSONObject.increment(key: String, increment: Long = 1) =
    apply { put(key, optLong(key, 0) + increment) }

fun JSONObject.parseConfigurations(nativeConf: NativeConf, prefix: String = "") {
    keys()?.forEach { originalKey ->
        val key = "$prefix$originalKey"
        when (val value = opt(originalKey)) {
            is Boolean -> nativeConf.booleanConfigurations[key] = value
            is String -> nativeConf.stringConfigurations[key] = value
            is Number -> nativeConf.numberConfigurations[key] = value
            is JSONArray -> value.parseArrayConfigurations(nativeConf, originalKey)
            is JSONObject -> value.parseConfigurations(nativeConf, prefix = "${originalKey}_")
        }
    }
}

fun JSONArray.parseArrayConfigurations(nativeConf: NativeConf, name: String) {
    // Arrays that are empty or start with a non-string are ignored.
    if (isNotEmpty() && first() is String) {
        val array = Array(length()) {
            getString(it)
        }
        nativeConf.arrayStringConfigurations[name] = array
    }
}
