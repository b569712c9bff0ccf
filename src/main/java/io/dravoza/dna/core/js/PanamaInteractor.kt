/*
 * Contract for a component that reports a string name.
 */
package io.dravoza.dna.core.js

interface PanamaInteractor {
    fun name(): String
}
