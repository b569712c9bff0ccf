/*
 * Callback receiving a State, Long values cdn, dna and upload, and Int peers.
 */
package io.dravoza.dna.core

interface InformationCallback {
    fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int)
}
