/*
 * Declaration order ranks severity, so comparisons and max put CRITICAL highest.
 */
package io.dravoza.dna.core.monitoring

enum class ThreatLevel(val prettyName: String) {
    UNKNOWN("unknown"), LOW("low"), HIGH("high"), CRITICAL("critical")
}
