package com.telnenor.official.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's network connection, for screens that choose what to load by it.
 */
@Singleton
class Connection @Inject constructor(private val context: Application) {

    fun isWifi(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetworkInfo
        // Offline, still connecting, or mobile data all give false. Only a connected Wi-Fi network
        // counts.
        return network != null && network.isConnected && network.type == ConnectivityManager.TYPE_WIFI
    }
}
