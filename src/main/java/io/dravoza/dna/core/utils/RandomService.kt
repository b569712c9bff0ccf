/*
 * Declares a one-method interface supplying random Int values.
 */
package io.dravoza.dna.core.utils

interface RandomService {
    fun nextInt(): Int
}
