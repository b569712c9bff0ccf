/*
 * Native settings kept in separate mutable maps by value type, each keyed by configuration name
 * and empty by default.
 */
package io.dravoza.dna.core.context.loader

data class NativeConf(
        val booleanConfigurations: MutableMap<String,Boolean> = hashMapOf(),
        val stringConfigurations: MutableMap<String,String> = hashMapOf(),
        val numberConfigurations: MutableMap<String,Number> = hashMapOf(),
        val arrayStringConfigurations: MutableMap<String,Array<String>> = hashMapOf()
)
