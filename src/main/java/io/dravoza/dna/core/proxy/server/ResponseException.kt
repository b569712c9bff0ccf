/*
 * Exception that carries an integer code next to its message, optionally wrapping a cause.
 */
package io.dravoza.dna.core.proxy.server

class ResponseException : Exception {

    val code: Int

    constructor(code: Int, message: String) : super(message) {
        this.code = code
    }

    constructor(code: Int, message: String, e: Exception)
            : super(message, e) {
        this.code = code
    }
}
