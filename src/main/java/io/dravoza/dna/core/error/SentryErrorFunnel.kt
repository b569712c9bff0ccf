/*
 * Forwards exceptions to Sentry as ERROR-level events with the exception attached. For a
 * DnaException the event message is its details, which may be null; other throwables get no
 * explicit message.
 */
package io.dravoza.dna.core.error

import io.sentry.SentryClient
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import io.sentry.event.interfaces.ExceptionInterface

class SentryErrorFunnel(private val sentryClient: SentryClient) : ErrorFunnel {

    override fun sendDnaException(throwable: DnaException) = sentryClient.sendEvent(
        EventBuilder()
            .withLevel(Event.Level.ERROR)
            .withMessage(throwable.details)
            .withSentryInterface(ExceptionInterface(throwable))
    )

    override fun sendException(throwable: Throwable) = sentryClient.sendEvent(
        EventBuilder()
            .withLevel(Event.Level.ERROR)
            .withSentryInterface(ExceptionInterface(throwable))
    )

}
