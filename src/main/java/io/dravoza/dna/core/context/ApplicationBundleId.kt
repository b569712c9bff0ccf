/*
 * Extension that reads the application's package name from its ApplicationInfo.
 */
package io.dravoza.dna.core.context

import android.content.Context

fun Context.bundleId(): String = applicationInfo.packageName
