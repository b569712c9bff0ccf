/*
 * Whether external power is connected, used to pick BatteryObserver's time bucket.
 */
package io.dravoza.dna.core.system

enum class PowerStatus {
    PLUGGED,
    UNPLUGGED
}
