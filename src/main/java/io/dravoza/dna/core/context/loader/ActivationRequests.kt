/*
 * Sends the three JSON POST requests that prepare a session: an availability zone lookup, an
 * activation rules fetch and an injected configuration fetch. Each public suspend function pairs a
 * private request builder with a handler lambda that checks the status code and parses the body.
 * It then hands both to executeHttpRequest or executeZonedHttpRequest with the same
 * endlessSequence arguments. loadAvailabilityZone stores its result in the calling coroutine's
 * DnaCoroutineContext, while the other two return the parsed value or throw the failure held in
 * the result.
 */
package io.dravoza.dna.core.context.loader

import android.annotation.SuppressLint
import android.os.Build

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.http.circuitbreaker.executeZonedHttpRequest
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.loadBodyString

import kotlin.coroutines.coroutineContext

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * Shared content type for every request body built below.
 */
private val JSON = MediaType.parse("application/json")

suspend fun loadAvailabilityZone(callFactory: Call.Factory, backendUrl: HttpUrl, sessionInformation: SessionInformation) {
    // Only a 200 is accepted, and any other code throws before the body is read; a body that fails
    // JSON or zone parsing is rethrown wrapped with the response and the raw body text.
    val handler: (Response) -> String = {
        if (it.code() != 200) throw UnexpectedResponseCodeException(message = it.toString())
        val body = it.loadBodyString()
        try {
            parseAvailabilityZone(JSONObject(body))
        } catch (e: Exception) {
            throw InvalidResponseBodyException(message = "$it, body=$body", cause = e)
        }
    }
    // The request is built once here, unlike the zoned calls below, which build theirs from a
    // lambda that is given the zone string.
    val result =  callFactory.executeHttpRequest(endlessSequence(10000,300000,2.0,2.4),
                                                 buildAvailabilityZoneRequest(sessionInformation,backendUrl),
                                                 handler)
    // The zone is stored only when the coroutine carries a DnaCoroutineContext; with a Kotlin
    // safe-call assignment the right side, and so getOrThrow, is not evaluated when it is absent.
    val sessionState = coroutineContext[DnaCoroutineContext.Key]
    sessionState?.availabilityZone = result.getOrThrow()
}

private fun buildAvailabilityZoneRequest(sessionInformation: SessionInformation,
                                         backendUrl: HttpUrl): Request {
    // Body holds just the key and the content id, and the router/az path is resolved against
    // backendUrl.
    val rawBody = JSONObject().put("dravozaKey", sessionInformation.dravozaKey)
                              .put("content", sessionInformation.media.contentId)
                              .toString()

    return Request.Builder().post(RequestBody.create(JSON, rawBody)).url(backendUrl.buildDnaDeliveryUrl("router/az")).build()
}

suspend fun activatorRequest(callFactory: Call.Factory, backendUrl: HttpUrl, sessionInformation: SessionInformation): ActivationRules {

    // 200 parses the rules; 401 and 403 raise ActivationException with distinct State codes so an
    // invalid key can be told apart from a refused one; any other code raises
    // UnexpectedResponseCodeException.
    val handler: (Response) -> ActivationRules = {
        when (it.code()){
            200 -> {
                val body = it.loadBodyString()
                try {
                    parseActivationRules(JSONObject(body))
                } catch (e: Exception) {
                    throw InvalidResponseBodyException(message = "$it, body=$body", cause = e)
                }
            }
            401 -> throw ActivationException(State.INVALID_DRAVOZA_KEY, "You dravozaKey is not valid, Please contact the support")
            403 -> throw ActivationException(State.UNAUTHORISED_DRAVOZA_KEY, "Access denied to dravoza services")
            else -> throw UnexpectedResponseCodeException(message = "$it")
        }
    }

    // The lambda receives the zone string and builds a request for it; getOrThrow returns the
    // parsed rules or throws the stored failure.
    val result = callFactory.executeZonedHttpRequest(endlessSequence(10000, 300000, 2.0, 2.4),
                                                     { buildActivationRequest(sessionInformation, backendUrl, it) },
                                                     handler)
    return result.getOrThrow()
}

/**
 * Suppresses the hardware-identifier lint check for the device fields read from Build below.
 */
@SuppressLint("HardwareIds")
private fun buildActivationRequest(sessionInformation: SessionInformation,
                                   backendUrl: HttpUrl,
                                   availabilityZone: String): Request {
    // Device description for activation; model joins the two Build fields as "MODEL-MANUFACTURER",
    // and sdkVersion is a fixed string.
    val device = JSONObject()
            .put("osName", "android")
            .put("osVersion", Build.VERSION.SDK_INT.toString())
            .put("arch", Build.CPU_ABI)
            .put("model", "${Build.MODEL}-${Build.MANUFACTURER}")
            .put("sdkVersion", "3.6.0")

    // Unlike the zone request, this body also carries the bundle id, the property and the nested
    // device object.
    val rawBody = JSONObject().put("dravozaKey", sessionInformation.dravozaKey)
            .put("bundleId", sessionInformation.bundleId)
            .put("property", sessionInformation.property)
            .put("content", sessionInformation.media.contentId)
            .put("deviceInfo", device)
            .toString()

    // The zone is passed to buildDnaDeliveryUrl together with the distributor path.
    return Request.Builder().post(RequestBody.create(JSON, rawBody))
            .url(backendUrl.buildDnaDeliveryUrl(availabilityZone, "distributor/v1/config/native")).build()
}
suspend fun injectedConfRequest(callFactory: Call.Factory, backendUrl: HttpUrl, sessionInformation: SessionInformation): InjectedConf {

    // Only 200 is accepted; there is no separate 401 or 403 case, so key errors surface as
    // UnexpectedResponseCodeException.
    val handler: (Response) -> InjectedConf = {
        if (it.code() == 200) {
            val body = it.loadBodyString()
            try {
                parseInjectedConf(JSONObject(body))
            } catch (e: Exception) {
                throw InvalidResponseBodyException(message = "$it, body=$body", cause = e)
            }
        } else throw UnexpectedResponseCodeException(message = "$it")
    }
    val result = callFactory.executeZonedHttpRequest(endlessSequence(10000, 300000, 2.0, 2.4),
                                                     { buildInjectedConfRequest(sessionInformation, backendUrl, it) },
                                                     handler)
    return result.getOrThrow()
}

private fun buildInjectedConfRequest(sessionInformation: SessionInformation,
                                   backendUrl: HttpUrl,
                                   availabilityZone: String): Request {


    // Body sends only the key plus fixed paVersion and deviceFamily values, with no content id or
    // device details.
    val rawBody = JSONObject().put("dravozaKey", sessionInformation.dravozaKey)
            .put("paVersion", "5.8.0")
            .put("deviceFamily", "android")
            .toString()

    return Request.Builder().post(RequestBody.create(JSON, rawBody))
            .url(backendUrl.buildDnaDeliveryUrl(availabilityZone, "distributor/v1/injectedConf")).build()
}
