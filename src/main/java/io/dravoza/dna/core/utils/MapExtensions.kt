/*
 * Look up a configuration by its name, falling back to its default; the array variant also passes
 * the chosen array through the configuration's validator.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.context.config.ArrayConfiguration
import io.dravoza.dna.core.context.config.Configuration

fun <T> Map<String, T>.getConfiguration(configuration: Configuration<out T>): T {
    return get(configuration.name) ?: configuration.defaultValue
}

fun <T> Map<String, Array<T>>.getConfiguration(configuration: ArrayConfiguration<T>): Array<T> {
    return configuration.validator.invoke(get(configuration.name) ?: configuration.defaultValue)
}
