/*
 * Tracks the low-battery flag and splits elapsed time between plugged and unplugged power, driven
 * by system broadcasts. onReceive flips the flag or routes connect and disconnect actions to
 * powerStatusChange. powerStatusChange credits timer.elapseMillis() to the status that was current
 * until then. getPowerMetrics first credits the ongoing status without changing it, then returns
 * both totals in seconds and resets them, so each call reports only the span since the previous
 * call.
 */
package io.dravoza.dna.core.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.dravoza.dna.core.analytics.Timer
import io.dravoza.dna.core.context.bean.BroadcastReceiverBean

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class BatteryObserver(initPowerStatus: PowerStatus,
                               private val timer: Timer = Timer()) : BroadcastReceiverBean() {

    @Volatile
    private var timeSpentPluggedInMs: Long = 0

    @Volatile
    private var timeSpentUnpluggedInMs: Long = 0

    private val lowBattery = AtomicBoolean()

    @Volatile
    private var currentPowerStatus = initPowerStatus

    val powerStatus: PowerStatus
        get() = currentPowerStatus

    val isLowBattery: Boolean
        get() = lowBattery.get()

    /**
     * Shares the instance lock with powerStatusChange, so a broadcast cannot add time between
     * reading the counters and zeroing them. The nested call reenters the same lock.
     */
    @Synchronized
    fun getPowerMetrics(): PowerMetrics {
         //Trigger powerStatusChange to update timer
        powerStatusChange(currentPowerStatus)
        // The conversion truncates, and the reset below drops the remainder: 2999 ms reports as 2
        // s, and the leftover 999 ms is lost.
        val timeSpentPlugged = TimeUnit.MILLISECONDS.toSeconds(timeSpentPluggedInMs)
        val timeSpentUnplugged = TimeUnit.MILLISECONDS.toSeconds(timeSpentUnpluggedInMs)
        timeSpentPluggedInMs = 0
        timeSpentUnpluggedInMs = 0

        return PowerMetrics(timeSpentPlugged, timeSpentUnplugged)
    }

    override fun intentFilter() = with(IntentFilter()) {
        addAction(Intent.ACTION_BATTERY_LOW)
        addAction(Intent.ACTION_BATTERY_OKAY)
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
        return@with this
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_LOW -> lowBattery.set(true)
            Intent.ACTION_BATTERY_OKAY -> lowBattery.set(false)
            Intent.ACTION_POWER_CONNECTED -> powerStatusChange(PowerStatus.PLUGGED)
            Intent.ACTION_POWER_DISCONNECTED -> powerStatusChange(PowerStatus.UNPLUGGED)
        }

    }

    @Synchronized
    private fun powerStatusChange(powerStatus: PowerStatus) {
        when (currentPowerStatus) {
            PowerStatus.PLUGGED -> timeSpentPluggedInMs += timer.elapseMillis()
            else -> timeSpentUnpluggedInMs += timer.elapseMillis()
        }
        currentPowerStatus = powerStatus
    }

}
