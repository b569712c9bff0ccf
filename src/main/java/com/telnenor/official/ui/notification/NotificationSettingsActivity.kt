/*
 * Shows a list of switches, one for push notifications and one for each show's live alert, and
 * saves each change to the user's preferences. onCreate pairs each row's boolean property
 * reference with its show and hands the list to the inner adapter. When a switch changes, its
 * listener calls setEnabled, which writes the property and, for a show row, schedules or
 * unschedules that show's notification. Injection runs before super.onCreate so the injected
 * fields are ready when the rows are built.
 */
package com.telnenor.official.ui.notification

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telnenor.official.R
import com.telnenor.official.databinding.NotificationSettingItemBinding
import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.ui.show.shows.notifyLive
import com.telnenor.official.util.Preferences

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlin.reflect.KMutableProperty0

/**
 * The notification settings screen: push notifications and each show's live alert.
 */
class NotificationSettingsActivity : AppCompatActivity() {

    @Inject lateinit var preferences: Preferences
    @Inject lateinit var notificationScheduler: ShowNotificationScheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)

        // The push row comes first and has null as its show, so setEnabled only writes its
        // preference. The show rows follow in Shows.all order, so position 0 is always the push
        // row.
        val rows = listOf<Pair<KMutableProperty0<Boolean>, InfoWarShow?>>(preferences::pushNotifications to null) +
                Shows.all.map { preferences.notifyLive(it) to it }
        findViewById<RecyclerView>(R.id.notification_settings_recycler).adapter = SettingsAdapter(rows)
    }

    /**
     * A null show means the push row, which has nothing to schedule. For a show row, the
     * preference is written before the scheduler is called.
     */
    private fun setEnabled(preference: KMutableProperty0<Boolean>, show: InfoWarShow?, enabled: Boolean) {
        preference.set(enabled)
        if (show != null) {
            if (enabled) notificationScheduler.schedule(show) else notificationScheduler.unschedule(show)
        }
    }

    private inner class SettingsAdapter(private val rows: List<Pair<KMutableProperty0<Boolean>, InfoWarShow?>>) :
            RecyclerView.Adapter<SettingHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                SettingHolder(NotificationSettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SettingHolder, position: Int) {
            val (preference, show) = rows[position]
            val setting = NotificationSetting(show?.title() ?: getString(R.string.push_notifications), preference.get())
            // Clearing the listener first matters for a recycled holder. Otherwise its old
            // listener, still tied to the previous row's preference, would fire when the binding
            // sets the checked state below.
            holder.binding.categorySwitch.setOnCheckedChangeListener(null)
            holder.binding.setting = setting
            holder.binding.executePendingBindings()
            // The bound model is updated too, so a later rebind through the same binding shows the
            // new state.
            holder.binding.categorySwitch.setOnCheckedChangeListener { _, on ->
                setting.enabled = on
                setEnabled(preference, show, on)
            }
        }

        override fun getItemCount() = rows.size
    }

    private class SettingHolder(val binding: NotificationSettingItemBinding) : RecyclerView.ViewHolder(binding.root)
}
