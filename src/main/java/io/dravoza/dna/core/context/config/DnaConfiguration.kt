/*
 * Holds one session's settings and gives typed lookups over a native configuration whose string,
 * number, boolean and string-array tables stay private. Callers pass a Configuration key, and each
 * getter hands it to getConfiguration on the matching table.
 */
package io.dravoza.dna.core.context.config

import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.context.loader.NativeConf
import io.dravoza.dna.core.utils.getConfiguration
import org.json.JSONObject

internal class DnaConfiguration(
    val isQosTester: Boolean,
    val sessionInformation: SessionInformation,
    val customerProperties: CustomerProperties,
    val infrastructure: Infrastructure,
    val panamaConfiguration: JSONObject,
    private val nativeConf: NativeConf
) {
    /**
     * Raw lookup by name that returns null when the string table has no such entry.
     */
    fun getStringConfiguration(configName: String): String? = nativeConf.stringConfigurations[configName]

    fun getStringConfiguration(config: Configuration<String>): String =
        nativeConf.stringConfigurations.getConfiguration(config)

    /**
     * Uses the key's default only when no string is stored; a stored string that names no constant
     * makes enumValueOf throw.
     */
    private inline fun <reified T : Enum<T>> getEnumConfiguration(config: Configuration<out T>): T {
        val configValue = getStringConfiguration(config.name)
        return if (configValue != null) enumValueOf(configValue) else config.defaultValue
    }

    fun getNumericConfiguration(config: Configuration<out Number>): Number =
        nativeConf.numberConfigurations.getConfiguration(config)

    fun getBooleanConfiguration(config: Configuration<Boolean>): Boolean =
        nativeConf.booleanConfigurations.getConfiguration(config)

    fun getArrayStringConfiguration(config: ArrayConfiguration<String>): Array<String> =
        nativeConf.arrayStringConfigurations.getConfiguration(config)
}
