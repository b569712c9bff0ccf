/*
 * Exposes error to JavaScript through @JavascriptInterface and passes each message to
 * ErrorAggregator.jsError, which counts and logs it.
 */
package io.dravoza.dna.core.error

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
class ErrorInteractor(private val errorAggregator: ErrorAggregator) : PanamaInteractor {
    @JavascriptInterface
    fun error(message: String){
        errorAggregator.jsError(message)
    }

    override fun name() = "ErrorInteractor"

}
