/*
 * Exposes an onReady callback to page JavaScript that moves the state manager to RUNNING,
 * reporting any exception to the error aggregator instead of letting it escape to the caller.
 */
package io.dravoza.dna.core.context.state

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
class StateInteractor(private val stateManager: StateManager, private val errorAggregator: ErrorAggregator) : PanamaInteractor {

    override fun name() = "StateInteractor"

    @JavascriptInterface
    fun onReady() {
        try {
            // This only takes effect from LOADING, and StateManager ignores it in every other
            // state.
            stateManager.updateState(State.RUNNING)
        } catch ( error: Exception) {
            errorAggregator.error(error)
        }
    }
}
