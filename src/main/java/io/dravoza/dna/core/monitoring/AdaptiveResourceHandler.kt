/*
 * Sends a fixed script call through the injected executor to signal a high peer-pool threat level.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
class AdaptiveResourceHandler(private val callExecutor: CallExecutor) {
    fun peerPoolHigh() {
        callExecutor.execute("Panama.peerPoolHigh();")
    }
}
