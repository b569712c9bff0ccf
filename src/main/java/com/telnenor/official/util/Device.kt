package com.telnenor.official.util

import android.os.Build

import java.io.File

/**
 * Facts about the device that the support mail reports.
 */
object Device {
    private val SU_PATHS = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su")

    /**
     * True when the system is built with test keys or an su binary is present.
     */
    @JvmStatic
    fun isDeviceRooted(): Boolean {
        // Build.TAGS can be null, so it is checked before contains.
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        // Any single listed path that exists is enough.
        return SU_PATHS.any { File(it).exists() }
    }
}
