/*
 * Network categories, each with the integer sent to Panama.updateNetworkType.
 */
package io.dravoza.dna.core.transfer

enum class NetworkType(internal val panamaValue: Int) {
    WIFI(1),
    ETHERNET(1),
    CELLULAR(2),
    NONE(0)
}
