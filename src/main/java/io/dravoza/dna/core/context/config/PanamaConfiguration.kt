/*
 * Assembles the JSON object handed to the peer agent from session and media details, customer
 * property parameters, build platform data and the current network type. Customer settings go into
 * a nested propertyParameters object, and the caller's peerAgentConfiguration is embedded
 * unchanged under paConfig.
 */
package io.dravoza.dna.core.context.config

import android.content.Context
import android.net.ConnectivityManager
import io.dravoza.dna.core.BuildConfig
import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.utils.currentNetworkType
import org.json.JSONObject
import java.lang.ref.WeakReference

internal fun buildPanamaConfiguration(
    peerAgentConfiguration: JSONObject,
    sessionInformation: SessionInformation,
    customerProperties: CustomerProperties,
    androidContextRef: WeakReference<Context>
): JSONObject {
    // The Context must still be reachable: the service is cast to a non-null ConnectivityManager,
    // so a cleared weak reference makes this line throw.
    val networkType =
        (androidContextRef.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).currentNetworkType()

    val propertyParameters = JSONObject().apply {
        put("name", customerProperties.name)
        // A null requested property leaves this key out, because JSONObject.put with a null value
        // removes the mapping.
        put("requested", sessionInformation.property)
        put("detectRangeRequest", customerProperties.detectRangeRequest)
        put("mobileBrowserEnabled", customerProperties.mobileBrowserEnabled)
        put("ssaiEnabled", customerProperties.ssaiEnabled)
        put("superSeederRatio", customerProperties.superSeederRatio)
        put("cellularOtherUpload", customerProperties.cellularOtherUpload)
        put("cellularOtherDownload", customerProperties.cellularOtherDownload)
        put("wifiEthernetUpload", customerProperties.wifiEthernetUpload)
        put("wifiEthernetDownload", customerProperties.wifiEthernetDownload)
    }

    return JSONObject().apply {
        put("dravozaKey", sessionInformation.dravozaKey)
        put("contentId", sessionInformation.media.contentId)
        put("streamType", sessionInformation.media.format.name)
        put("manifestUrl", sessionInformation.media.originalUrl)
        put("platform", BuildConfig.PLATFORM)
        put("platformVersion", BuildConfig.VERSION_NAME)
        // The counter is fixed at 1, and backendUrls is sent as an empty object.
        put("peerAgentCounter", 1)
        put("propertyParameters", propertyParameters)
        put("backendUrls", JSONObject())
        put("paConfig", peerAgentConfiguration)
        put("networkType", networkType.panamaValue)
    }
}
