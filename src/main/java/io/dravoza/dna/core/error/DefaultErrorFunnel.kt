/*
 * A no-op ErrorFunnel: both methods ignore the exception they receive.
 */
package io.dravoza.dna.core.error

class DefaultErrorFunnel : ErrorFunnel {
    override fun sendDnaException(throwable: DnaException) {

    }

    override fun sendException(throwable: Throwable) {

    }
}
