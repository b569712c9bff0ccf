/*
 * Player states; QosModule adds the time spent in each one to its totals, except for IDLE.
 */
package io.dravoza.dna.core

enum class PlaybackState { IDLE, PLAYING, PAUSING, BUFFERING, SEEKING, ENDED }
