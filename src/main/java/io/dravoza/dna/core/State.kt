package io.dravoza.dna.core

/**
 * Lifecycle of a client. The order matters: StateManager and the reporters compare ordinals, so
 * the running states sit between RUNNING and TEMPORARY_DISABLED, the error states between
 * ACTIVATION_FAILED and DEFINITELY_DISABLED, and every state past LOADING comes after RUNNING.
 */
enum class State(val description: String) {
    /**
     * Before RUNNING, so ordinal checks count these as not yet running.
     */
    STARTING("Starting"),
    DNA_ACCESS_REQUESTED("Access requested"),
    DNA_ACCESS_GRANTED("Access granted"),
    LOADING("Loading"),
    RUNNING("Running"),
    /**
     * The last running state. ACTIVATION_FAILED must follow it to open the error range.
     */
    TEMPORARY_DISABLED("Temporarily disabled"),
    ACTIVATION_FAILED("Activation failed"),
    LOADING_FAILED("Loading failed"),
    DISABLED_BY_BYPASS("Disabled by bypass"),
    DISABLED_BY_ACTIVATION_THRESHOLD("Disabled by activation threshold"),
    USAGE_QUOTA_REACHED("Usage quota reached"),
    DISABLED_BY_ACTIVATION_RATIO("Disabled by activation ratio"),
    INVALID_DRAVOZA_KEY("Invalid key"),
    UNAUTHORISED_DRAVOZA_KEY("Unauthorised key"),
    DISABLED_FOR_INSUFFICIENT_CAPACITY("Disabled for insufficient capacity"),
    /**
     * Closes the error range, so a new error state goes before it.
     */
    DEFINITELY_DISABLED("Definitely disabled"),
    /**
     * Past the error range, so error checks do not catch these two.
     */
    QOS_TESTER("QoS tester"),
    TERMINATED("Terminated")
}
