/*
 * Drives both network observers through Robolectric's ConnectivityManager shadow and records the
 * calls they send through a CallExecutor. Both start from WIFI. The API 24 and higher observer
 * reacts to network callbacks, while the API 19 to 23 one reacts to a connectivity broadcast. Here
 * NONE is sent as updateNetworkType(0) and CELLULAR as updateNetworkType(2).
 */
package io.dravoza.dna.core.transfer

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.JavaScriptInterpreter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkObserverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Filled by interpretVoid; each test expects exactly one entry.
     */
    private val calls = mutableListOf<String>()
    private val networkHandler = NetworkHandler(CallExecutor().apply {
        register(object : JavaScriptInterpreter {
            override suspend fun interpretString(call: String): String? = null
            override fun interpretVoid(call: String) { calls.add(call) }
            override fun close() {}
        })
    })

    @Test
    fun lostDefaultNetworkIsNoNetwork() {
        // The observer registers its callbacks with the connectivity manager, which is how the
        // shadow can reach them below.
        val observer = NetworkObserverApi24AndHigher(networkHandler, connectivityManager, NetworkType.WIFI)

        // Each registered callback is told that a network was lost.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }

        assertEquals(NetworkType.NONE, observer.getNetworkType())
        assertEquals(listOf("Panama.updateNetworkType(0);"), calls)
        observer.close()
    }

    @Test
    fun wifiDisconnectingWithMobileTakingOverIsCellular() {
        // No active network is set yet; it is supplied just below, before the broadcast.
        val observer = NetworkObserverApi19To23(networkHandler, NetworkType.WIFI)
        // The active network is now a connected mobile one.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

        // The broadcast names WIFI, yet CELLULAR is expected, so the type comes from the active
        // network and not from this extra.
        @Suppress("DEPRECATION")
        observer.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI))

        assertEquals(NetworkType.CELLULAR, observer.getNetworkType())
        assertEquals(listOf("Panama.updateNetworkType(2);"), calls)
    }
}
