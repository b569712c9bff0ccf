/*
 * Pairs a setting's string name with a default whose type fixes T.
 */
package io.dravoza.dna.core.context.config

data class Configuration<T>(
    val name: String,
    val defaultValue: T
)
