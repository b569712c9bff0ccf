@file:JvmName("ChunkPoolKt")

package io.dravoza.dna.core.binary.store

/**
 * The slot table holds at least capacity times this, rounded to a power of two.
 */
internal const val MULTIPLIER = 4

/**
 * Multiplier used by the Fibonacci hashing in tryPush.
 */
internal const val MAGIC = 0x9e3779b9.toInt()

internal const val PROBE_COUNT = 8
