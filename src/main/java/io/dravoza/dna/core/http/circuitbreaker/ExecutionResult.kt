/*
 * Holds the outcome of one call in a single untyped field: a success keeps its value as is, and a
 * failure keeps its exception wrapped in Failure. Every query tells the two apart only by checking
 * whether that field is a Failure. shouldRetry lets a retry loop go on only for
 * BackendRequestException or IOException failures.
 */
package io.dravoza.dna.core.http.circuitbreaker

import java.io.IOException

internal class ExecutionResult<T> internal constructor(@PublishedApi internal val value: Any?) {

    companion object {

        fun <T> success(value: T): ExecutionResult<T> =
            ExecutionResult(value)

        fun <T> failure(exception: Throwable): ExecutionResult<T> =
            ExecutionResult(Failure(exception))
    }

    internal val isSuccess: Boolean inline get() = value !is Failure
    internal val isFailure: Boolean inline get() = value is Failure
    /**
     * For example, a failure with an IOException gives true, while a success or a failure with any
     * other exception type gives false.
     */
    internal val shouldRetry: Boolean inline get() = value is Failure && (value.exception is BackendRequestException || value.exception is IOException)

    internal fun getOrNull(): T? =
        if (isFailure) {
            null
        } else {
            value as T
        }

    internal inline fun exceptionOrNull(): Throwable? =
        if (value is Failure) {
            value.exception
        } else {
            null
        }

    internal fun getOrThrow(): T {
        throwOnFailure()
        // This unchecked cast is reached only after throwOnFailure returns, so value is not a
        // Failure here.
        return value as T
    }

    @PublishedApi
    internal fun throwOnFailure() {
        if (value is Failure) throw value.exception
    }

    @PublishedApi
    internal open class Failure(
        @JvmField
        val exception: Throwable
    ) {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
