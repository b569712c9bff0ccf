/*
 * Carries the plugged and unplugged durations, in whole seconds, that BatteryObserver reports.
 */
package io.dravoza.dna.core.system

data class PowerMetrics(val timeSpentPlugged: Long,
                        val timeSpentUnplugged: Long)
