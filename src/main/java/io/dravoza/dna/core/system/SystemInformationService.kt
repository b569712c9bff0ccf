/*
 * Adds the host app's package name, version name and version code to the support payload. They go
 * into the object that getOrInsertJSONObject gives for the keys native and application.
 */
package io.dravoza.dna.core.system

import android.content.pm.PackageInfo

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.getOrInsertJSONObject

import org.json.JSONObject

/**
 * Reports the host application's package and version.
 */
class SystemInformationService(private val packageInfo: PackageInfo) : AnalyticsReporter {

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        with(supportPayload.getOrInsertJSONObject("native", "application")) {
            put("packageName", packageInfo.packageName)
            put("versionName", packageInfo.versionName)
            put("versionCode", packageInfo.versionCode)
        }
    }
}
