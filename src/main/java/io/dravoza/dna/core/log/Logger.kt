/*
 * Writes messages to the Android log under a single fixed tag, dropping any call whose priority is
 * below the configurable LOG_LEVEL. Each level has overloads with and without a Throwable, and the
 * with-throwable form is passed on to the matching android.util.Log call. The message text comes
 * from build, which runs String.format only when arguments are given. The wtf call is the
 * exception: it has no level check.
 */
package io.dravoza.dna.core.log

import android.util.Log

object Logger {
  private const val TAG = "[DNA]"

  /**
   * Mutable global threshold, default ERROR; its level value is compared against the
   * android.util.Log priority constants.
   */
  var LOG_LEVEL = LogLevel.ERROR

  fun verbose(messageTemplate: String, vararg arguments: Any) {
    // A call is dropped when the threshold is numerically above the call's priority: Log.VERBOSE
    // is 2 and Log.ERROR is 6, so a threshold of 6 lets only error-priority calls through.
    if (LOG_LEVEL.level > Log.VERBOSE) return

    Log.v(TAG, build(messageTemplate, *arguments))
  }

  fun verbose(tr: Throwable, messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.VERBOSE) return

    Log.v(TAG, build(messageTemplate, *arguments), tr)
  }

  fun debug(messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.DEBUG) return

    Log.d(TAG, build(messageTemplate, *arguments))
  }

  fun debug(tr: Throwable, messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.DEBUG) return

    Log.d(TAG, build(messageTemplate, *arguments), tr)
  }

  fun info(messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.INFO) return

    Log.i(TAG, build(messageTemplate, *arguments))
  }

  fun info(tr: Throwable, messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.INFO) return

    Log.i(TAG, build(messageTemplate, *arguments), tr)
  }

  fun warn(messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.WARN) return

    Log.w(TAG, build(messageTemplate, *arguments))
  }

  fun warn(tr: Throwable) {
    if (LOG_LEVEL.level > Log.WARN) return

    Log.w(TAG, tr)
  }

  fun warn(tr: Throwable, messageTemplate: String, vararg arguments: Any) {
    if (LOG_LEVEL.level > Log.WARN) return

    Log.w(TAG, build(messageTemplate, *arguments), tr)
  }

  fun error(tr: Throwable) {
    if (LOG_LEVEL.level > Log.ERROR) return

    // Passes a null message, so only the throwable is logged.
    Log.e(TAG, null, tr)
  }

  fun error(messageTemplate: String, vararg arguments: Any?) {
    if (LOG_LEVEL.level > Log.ERROR) return

    Log.e(TAG, build(messageTemplate, *arguments))
  }

  fun error(tr: Throwable, messageTemplate: String, vararg arguments: Any?) {
    if (LOG_LEVEL.level > Log.ERROR) return

    Log.e(TAG, build(messageTemplate, *arguments), tr)
  }

  fun wtf(tr: Throwable, messageTemplate: String, vararg arguments: Any?) {
    // No threshold check, so this is written whatever LOG_LEVEL is.
    Log.wtf(TAG, build(messageTemplate, *arguments), tr)
  }

  /**
   * Generate the final string given the [messageTemplate] and [arguments].
   *
   * The [messageTemplate] will follow the rules of [String.format].
   *
   * If no [arguments] were given, the [messageTemplate] will be returned untouched.
   */
  private fun build(messageTemplate: String, vararg arguments: Any?): String {
    //
    //  If there is no arguments, avoid using String. format in case of user's template contains "%".
    //
    return if (arguments.isNotEmpty())
      // A template whose specifiers need more arguments than were given makes format throw instead
      // of logging.
      messageTemplate.format(*arguments)
    else
      messageTemplate
  }
}
