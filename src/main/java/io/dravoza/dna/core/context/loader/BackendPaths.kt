/*
 * Groups the tracker, signaling and klara path strings as one immutable value.
 */
package io.dravoza.dna.core.context.loader

data class BackendPaths(
    val trackerPath: String,
    val signalingPath: String,
    val klaraPath: String
)
