/*
 * Reads a string from the app's manifest meta-data, returning null when no meta-data or key exists
 * and wrapping any lookup exception in an IllegalAccessException with the cause attached.
 */
package io.dravoza.dna.core.utils

import android.content.Context
import android.content.pm.PackageManager

object ManifestMetaDataLookup {
    fun getString(context: Context, name: String): String? {
        return try {
            val ai = context.packageManager?.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = ai?.metaData
            return bundle?.getString(name)
        } catch (e: Exception) {
            throw IllegalAccessException("Impossible to fetch DravozaKey")
                .initCause(e)
        }
    }
}
