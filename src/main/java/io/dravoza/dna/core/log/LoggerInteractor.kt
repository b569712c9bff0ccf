/*
 * Lets JavaScript write debug messages into the native log; each message is tagged "[JS]" and goes
 * through Logger.debug.
 */
package io.dravoza.dna.core.log

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
class LoggerInteractor : PanamaInteractor {
  override fun name(): String {
    return "LoggerInteractor"
  }

  @JavascriptInterface
  fun debug(message: String) {
    // The message is a format argument rather than the template, so a "%" in JavaScript text is
    // not parsed.
    Logger.debug("[JS] %s", message)
  }
}
