/*
 * Carries a State code; message defaults to that state's description.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.State

class ActivationException(val state: State, message: String = state.description) : Exception("Code: $state $message")
