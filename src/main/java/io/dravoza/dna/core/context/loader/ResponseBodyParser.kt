/*
 * Turns JSON response bodies into typed results: activation rules, an injected configuration and
 * an availability zone. Each entry point throws when a required key is missing and fills absent
 * optional values with fixed defaults. Configuration parsing edits the config object it reads: it
 * strips NATIVE and parses it first, then adds cache-size entries derived from the JVM heap limit,
 * then parses the rest.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.context.config.Configurations
import io.dravoza.dna.core.context.config.UNDEFINED_CONF_LABEL
import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.utils.getConfiguration
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.parseConfigurations

import java.math.BigDecimal
import java.math.MathContext

import org.json.JSONObject

internal fun parseActivationRules(responseBody: JSONObject): ActivationRules {
    // A missing key counts as bypassed.
    val bypassed = responseBody.optBoolean("bypassed", true)
    val backendPaths = responseBody.parseBackendPaths()
    val customerProperties = responseBody.parsePropertyParameters()
    val backendCounts = responseBody.parseBackendCounts()

    return ActivationRules(
            bypassed,
            backendPaths,
            customerProperties,
            backendCounts
    )
}

private fun JSONObject.parseBackendPaths(): BackendPaths {
    // backendPaths and its three path keys are required, and any missing one aborts the whole
    // activation parse with IllegalArgumentException.
    val backendPathsValue = optJSONObject("backendPaths")
            ?: throw IllegalArgumentException("Invalid activator response body. key \"backendPaths\" not found")

    val trackerPath = backendPathsValue.optString("trackerPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"trackerPath\" not found")
    val signalingPath = backendPathsValue.optString("signalingPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"signalingPath\" not found")
    val klaraPath = backendPathsValue.optString("klaraPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"klaraPath\" not found")

    return BackendPaths(
            trackerPath,
            signalingPath,
            klaraPath
    )
}

private fun JSONObject.parsePropertyParameters(): CustomerProperties {
    val propertyParameters = optJSONObject("propertyParameters")

    // These fields are null only when the whole propertyParameters object is absent. A present
    // object that lacks a key yields the library's opt default instead, and the defaulted fields
    // use the same fallback in both cases.
    return CustomerProperties(
            propertyParameters?.optString("name"),
            propertyParameters?.optBoolean("detectRangeRequest"),
            propertyParameters?.optBoolean("mobileBrowserEnabled"),
            propertyParameters?.optDouble("activationRatio", 0.0) ?: 0.0,
            propertyParameters?.optBoolean("ssaiEnabled"),
            propertyParameters?.optDouble("superSeederRatio"),
            propertyParameters?.optBoolean("cellularOtherUpload", false) ?: false,
            propertyParameters?.optBoolean("cellularOtherDownload", true) ?: true,
            propertyParameters?.optBoolean("wifiEthernetUpload", true) ?: true,
            propertyParameters?.optBoolean("wifiEthernetDownload", true) ?: true
    )
}

private fun JSONObject.parseBackendCounts(): BackendCounts {
    val backendCounts = optJSONObject("backendCounts")
    // Without a backendCounts object, content is treated as not activated and the quota as
    // reached.
    return BackendCounts(
            backendCounts?.optBoolean("contentActivated", false) ?: false,
            backendCounts?.optBoolean("usageQuotaReached", true) ?: true
    )
}

internal fun parseInjectedConf(responseBody: JSONObject): InjectedConf {
    val nativeConf = NativeConf()

    val parsedConf: JSONObject = responseBody.optJSONObject("config") ?: JSONObject()

    (parsedConf.remove("NATIVE") as? JSONObject)
            ?.parseConfigurations(nativeConf)

    // Runs before the second parse so the P2P_CACHE_MAX_SIZE entries it adds are present when
    // parsedConf is parsed.
    adaptMemoryConfiguration(parsedConf, nativeConf.numberConfigurations)
    parsedConf.parseConfigurations(nativeConf)

    val label = parsedConf.optString("CONF_LABEL", UNDEFINED_CONF_LABEL)

    return InjectedConf(
            label ?: UNDEFINED_CONF_LABEL,
            nativeConf,
            responseBody
    )
}

private fun adaptMemoryConfiguration(parsedConf: JSONObject, numberConfigurations: Map<String, Number>) {
    val memoryRatioConf = numberConfigurations.getConfiguration<Number>(Configurations.SEGMENT_MEMORY_USAGE_RATIO)
    val memoryRatio = memoryRatioConf.toDouble()
    val memoryMax = Runtime.getRuntime().maxMemory()

    // The ratio goes through its decimal string so a value like 0.1 stays exact. With a
    // 536870912-byte heap and a ratio of 0.25, the size is 134217728; toLong drops any fraction
    // left after rounding to 16 significant digits.
    val maxCacheSize = BigDecimal(memoryMax, MathContext.DECIMAL64).multiply(BigDecimal(memoryRatio.toString(), MathContext.DECIMAL64))
            .round(MathContext.DECIMAL64)
            .toLong()

    // put returns the same object, so the size is written both at the top level and inside LIVE.
    parsedConf
            .put("P2P_CACHE_MAX_SIZE", maxCacheSize)
            .getOrInsertJSONObject("LIVE")
            .put("P2P_CACHE_MAX_SIZE", maxCacheSize)
}

internal fun parseAvailabilityZone(responseBody: JSONObject): String {
    val raw = responseBody.optString("path").trim()
    // A missing or whitespace-only path fails with InvalidResponseBodyException; otherwise the
    // trimmed value is returned.
    if (raw.isBlank()) throw InvalidResponseBodyException("Missing availability zone from response body=$responseBody")
    return raw
}
