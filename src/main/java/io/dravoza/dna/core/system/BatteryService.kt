/*
 * Reports battery presence, level, charge state, the low-battery flag, power-save mode and
 * plugged/unplugged durations into analytics payloads. Construction seeds a BatteryObserver with
 * the current charge state and registers it for battery broadcasts, and close unregisters it.
 * Level and charge state query the sticky battery-changed broadcast on every call. Plugged time
 * comes from the observer and is reset at each stats report.
 */
package io.dravoza.dna.core.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.getOrInsertJSONObject

import java.lang.ref.WeakReference

import org.json.JSONObject

class BatteryService(context: Context,
                     powerManager: PowerManager) : AnalyticsReporter, AutoCloseable {

    private val weakContext = WeakReference(context)
    private val weakPowerManager = WeakReference(powerManager)

    /**
     * Must stay declared after weakContext, because isCharging reads it while this initializer
     * runs.
     */
    private val batteryObserver = BatteryObserver(if(isCharging()) PowerStatus.PLUGGED else PowerStatus.UNPLUGGED)

    val hasBattery: Boolean by lazy {
        // Registering a null receiver only returns the sticky battery intent. The result is cached
        // after the first read, and is false if the context is gone or no intent exists.
        val batteryIntent = weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        batteryIntent?.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) ?: false
    }

    init {
        context.registerReceiver(batteryObserver, batteryObserver.intentFilter())
    }

    fun getBatteryLevel(): Int {
        val batteryIntent = weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (batteryIntent != null) {
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level == -1 || scale == -1) {
                return 0
            }
            // Example: level 45 with scale 50 gives 90. Fractions truncate, so 1 of 3 gives 33.
            return (level.toFloat() / scale.toFloat() * 100.0f).toInt()
        }
        return 0
    }

    fun isCharging(): Boolean {
        val batteryIntent = weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // A missing context, intent or extra yields -1, which matches none of the plugged
        // constants, so the result is false. Any other unlisted plugged value is also false.
        val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        return status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB ||
                status == BatteryManager.BATTERY_PLUGGED_WIRELESS
    }

    fun isPowerSaveModeOn(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            weakPowerManager.get()?.isPowerSaveMode ?: false
        } else {
             false
        }
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        supportPayload.getOrInsertJSONObject("native", "device").put("hasBattery", hasBattery)
    }

    @Synchronized
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // This resets the observer's counters, so each stats report covers only the time since the
        // previous report.
        val powerMetrics = batteryObserver.getPowerMetrics()
        val batteryJson = statsPayload.getOrInsertJSONObject("native", "system", "battery")
        with(batteryJson) {
            put("level", getBatteryLevel())
            put("lowBattery", batteryObserver.isLowBattery)
            put("powerSaveMode", isPowerSaveModeOn())
            put("timeSpentPlugged", powerMetrics.timeSpentPlugged)
            put("timeSpentUnplugged", powerMetrics.timeSpentUnplugged)
        }
    }

    override fun close() {
        weakContext.get()?.unregisterReceiver(batteryObserver)
    }
}
