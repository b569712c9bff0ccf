/*
 * Tracks the lifecycle as a single State that starts at STARTING and moves only along allowed
 * transitions, so any state may be requested and invalid requests are silently ignored. The query
 * methods derive error, running and enabled status from the current state, two of them from enum
 * ordinal ranges. Entering LOADING_FAILED from access-granted or loading, or DEFINITELY_DISABLED
 * from loading or running, invokes the dnaDisabled callback after the state is set. close requests
 * TERMINATED, which every handled state accepts and which accepts nothing further.
 */
package io.dravoza.dna.core.context.state

import io.dravoza.dna.core.State

class StateManager(private val dnaDisabled: (() -> Unit)): AutoCloseable {

    val currentState: State
        get() {
            return this.state
        }

    private var state : State = State.STARTING

    fun isInError(): Boolean {
        // Depends on State's declaration order: it is true for every constant declared from
        // ACTIVATION_FAILED through DEFINITELY_DISABLED, so reordering the enum changes the
        // result.
        return State.ACTIVATION_FAILED.ordinal <= state.ordinal &&
                state.ordinal <= State.DEFINITELY_DISABLED.ordinal
    }

    fun isDnaRunning(): Boolean {
        // Uses the same ordinal-range check, covering RUNNING through TEMPORARY_DISABLED.
        return State.RUNNING.ordinal <= state.ordinal &&
                state.ordinal <= State.TEMPORARY_DISABLED.ordinal
    }

    fun isDnaEnabled(): Boolean {
        return State.RUNNING == state
    }

    fun updateState(new: State) {
        // Unlisted transitions are no-ops, not errors; for example, updateState(RUNNING) while
        // STARTING leaves the state at STARTING. TERMINATED falls to the outer else, so it is
        // final.
        when (state) {
            State.STARTING -> {
                when (new) {
                    State.DNA_ACCESS_REQUESTED,
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            State.DNA_ACCESS_REQUESTED -> {
                when (new) {
                    State.ACTIVATION_FAILED,
                    State.DISABLED_BY_BYPASS,
                    State.DISABLED_BY_ACTIVATION_THRESHOLD,
                    State.USAGE_QUOTA_REACHED,
                    State.DISABLED_BY_ACTIVATION_RATIO,
                    State.INVALID_DRAVOZA_KEY,
                    State.UNAUTHORISED_DRAVOZA_KEY,
                    State.DISABLED_FOR_INSUFFICIENT_CAPACITY,
                    State.QOS_TESTER,
                    State.DNA_ACCESS_GRANTED,
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            State.DNA_ACCESS_GRANTED -> {
                when (new) {
                    State.LOADING -> {
                        state = new
                    }
                    State.LOADING_FAILED -> {
                        // The state is assigned before dnaDisabled runs, so the callback observes
                        // LOADING_FAILED.
                        state = new
                        dnaDisabled()
                    }
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            State.LOADING -> {
                when (new) {
                    State.RUNNING -> {
                        state = new
                    }
                    State.LOADING_FAILED,
                    State.DEFINITELY_DISABLED -> {
                        state = new
                        dnaDisabled()
                    }
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            State.RUNNING -> {
                when (new) {
                    State.DEFINITELY_DISABLED -> {
                        state = new
                        dnaDisabled()
                    }
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            // All these disabled or failed outcomes are terminal except for the move to
            // TERMINATED.
            State.LOADING_FAILED,
            State.ACTIVATION_FAILED,
            State.DISABLED_BY_BYPASS,
            State.DISABLED_BY_ACTIVATION_THRESHOLD,
            State.USAGE_QUOTA_REACHED,
            State.DISABLED_BY_ACTIVATION_RATIO,
            State.INVALID_DRAVOZA_KEY,
            State.UNAUTHORISED_DRAVOZA_KEY,
            State.DISABLED_FOR_INSUFFICIENT_CAPACITY,
            State.DEFINITELY_DISABLED -> {
                when (new) {
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            State.QOS_TESTER -> {
                when (new) {
                    State.TERMINATED -> {
                        state = new
                    }
                    else -> { /* do nothing */ }
                }
            }
            else -> { /* do nothing */ }
        }
    }

    override fun close() {
        // Calling close again is harmless because TERMINATED ignores every further request.
        updateState(State.TERMINATED)
    }

}
