/*
 * Maps the device's current connection to a NetworkType. On API 21 and later it checks network
 * capabilities, and on older versions it reads the deprecated activeNetworkInfo type. NONE means
 * no connected network of a known kind was found.
 */
package io.dravoza.dna.core.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

import io.dravoza.dna.core.transfer.NetworkType

fun ConnectivityManager.currentNetworkType(): NetworkType {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        currentNetworkTypeApi21AndHigher()
    } else {
        currentNetworkTypeApi20AndBelow()
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun ConnectivityManager.currentNetworkTypeApi21AndHigher(): NetworkType {
    // Networks are checked in allNetworks order, and the first connected one with an Ethernet,
    // Wi-Fi or cellular transport decides the result; connected networks without capabilities or
    // with other transports are skipped.
    for (network in allNetworks) {
        val networkInfo = getNetworkInfo(network)
        if (networkInfo != null && networkInfo.isConnected) {
            val networkCapabilities = getNetworkCapabilities(network) ?: continue
            when {
                // Within one network, Ethernet wins over Wi-Fi, which wins over cellular.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return NetworkType.ETHERNET
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return NetworkType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return NetworkType.CELLULAR
            }
        }
    }
    return NetworkType.NONE
}

@Suppress("DEPRECATION")
private fun ConnectivityManager.currentNetworkTypeApi20AndBelow(): NetworkType {
    val networkInfo = activeNetworkInfo
    return if (networkInfo == null || !networkInfo.isConnected) {
        NetworkType.NONE
    } else {
        return when (networkInfo.type) {
            // WiMAX is reported as WIFI, and any other legacy type gives NONE.
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.NONE
        }
    }
}
