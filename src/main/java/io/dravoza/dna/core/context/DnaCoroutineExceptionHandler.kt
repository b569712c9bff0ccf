/*
 * Passes each coroutine failure that no other code caught to the ErrorAggregator. It is keyed as a
 * CoroutineExceptionHandler, so it takes the place of any other handler in the same context.
 */
package io.dravoza.dna.core.context

import io.dravoza.dna.core.error.ErrorAggregator

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Uncaught coroutine failures go to the error aggregator.
 */
internal class DnaCoroutineExceptionHandler(private val errorAggregator: ErrorAggregator) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        errorAggregator.error(exception)
    }
}
