/*
 * Builder step that takes a PlayerInteractor and returns the next step.
 */
package io.dravoza.dna.core

interface InteractorBuilder<out T> {
    fun playerInteractor(playerInteractor: PlayerInteractor): T
}
