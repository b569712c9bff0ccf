package io.dravoza.dna.core.context.loader

/**
 * Settings grouped by value type, with each map keyed by configuration name; every map is empty by
 * default.
 */
data class NativeConf(
        val booleanConfigurations: Map<String,Boolean> = hashMapOf(),
        val stringConfigurations: Map<String,String> = hashMapOf(),
        val numberConfigurations: Map<String,Number> = hashMapOf(),
        val arrayStringConfigurations: Map<String,Array<String>> = hashMapOf()
)
