/*
 * Measures how long segment downloads take and reports each one to a TransferListener. intercept
 * records a start time before proceeding down the chain. If the response has a body,
 * stateManager.isInError() is true and streamFormat accepts the URL as a segment, it swaps in a
 * body whose source reports on close. All other responses are returned unchanged.
 */
package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.log.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import java.io.IOException

internal class BandwidthNetworkInterceptor(
    private val stateManager: StateManager,
    private val transferListener: TransferListener,
    private val streamFormat: StreamFormat
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Taken before proceed, so the measured duration includes the wait for headers as well as
        // the time to read the body.
        val startTime = System.currentTimeMillis()
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        // Failures while deciding or wrapping are only logged, and the unwrapped response is
        // returned, so metering does not break the request.
        try {
            val responseBody = response.body()
            if (responseBody != null
                && stateManager.isInError()
                && streamFormat.isSegmentUrl(originalRequest.url())
            ) {
                return response.newBuilder()
                    .body(
                        TransferNotifierResponseBody(
                            responseBody,
                            transferListener,
                            startTime
                        )
                    )
                    .build()
            }
        } catch (e: Exception) {
            Logger.warn(e)
        }
        return response
    }

    private class TransferNotifierResponseBody constructor(
        private val responseBody: ResponseBody,
        private val transferListener: TransferListener,
        private val startTime: Long
    ) : ResponseBody() {
        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        /**
         * Each call wraps the delegate's source again, and closing that wrapper fires the transfer
         * report.
         */
        override fun source(): BufferedSource {
            val source =
                source(responseBody.source())
            return Okio.buffer(source)
        }

        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                @Throws(IOException::class)
                override fun close() {
                    // The underlying source closes first; if that throws, onTransferEnd is not
                    // called.
                    super.close()
                    // The byte count reported is the declared contentLength, not a count of bytes
                    // read, and the duration runs from startTime to close.
                    transferListener.onTransferEnd(
                        responseBody.contentLength(),
                        System.currentTimeMillis() - startTime
                    )
                }
            }

        }
    }
}
