package io.dravoza.dna.core.context.loader

// Activation and configuration data
data class ActivationRules(
    val bypassed: Boolean,
    val backendPaths: BackendPaths,
    val customerProperties: CustomerProperties,
    val backendCounts: BackendCounts
)
