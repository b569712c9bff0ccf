/*
 * Context helpers for the low-RAM flag, one key from the dna.properties asset, and this app's own
 * PackageInfo.
 */
package io.dravoza.dna.core.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import java.io.IOException
import java.util.Properties

fun Context.isLowRamDevice(): Boolean =
    (this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

/**
 * The asset is reopened and parsed on each call; a missing key returns null, and a missing file
 * throws IOException.
 */
@Throws(IOException::class)
fun Context.loadProperty(property: String): String? {
    val properties = Properties()
    assets.open("dna.properties").use { properties.load(it) }
    return properties.getProperty(property)
}

@Throws(PackageManager.NameNotFoundException::class)
fun Context.packageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)
