/*
 * Tells the JavaScript side about signaling server connects and disconnects by running a fixed
 * script through the CallExecutor.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
class SignalingHandler(private val callExecutor: CallExecutor) {
    fun onConnect() {
        val onConnectedCallScript = "Panama.connectedToSignalingServer();"
        callExecutor.execute(onConnectedCallScript)
    }

    fun onDisconnect() {
        val onDisconnectedCallScript = "Panama.disconnectedToSignalingServer();"
        callExecutor.execute(onDisconnectedCallScript)
    }
}
