/*
 * Destination for runtime errors from ErrorAggregator, with DnaException and other throwables sent
 * separately.
 */
package io.dravoza.dna.core.error

interface ErrorFunnel {
    fun sendDnaException(throwable: DnaException)
    fun sendException(throwable: Throwable)
}
