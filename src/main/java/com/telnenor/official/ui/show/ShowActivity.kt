package com.telnenor.official.ui.show

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.util.Preferences

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * The screen of one live show, found by its number: from the list, or from the show/<n> data of
 * the live-show notification.
 */
class ShowActivity : AppCompatActivity() {

    @Inject lateinit var preferences: Preferences
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var notifcationScheduler: ShowNotificationScheduler

    lateinit var show: InfoWarShow

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show)

        val number = intent.data?.lastPathSegment?.toIntOrNull() ?: intent.getIntExtra(SHOW_NUMBER_KEY, 0)
        show = Shows.forNumber(number)
        title = show.shortTitle()
        findViewById<TextView>(R.id.show_title).text = show.title()
        findViewById<TextView>(R.id.show_schedule).text = show.showTimeDescription()
    }

    companion object {
        private const val SHOW_NUMBER_KEY = "show_number"

        fun invoke(activity: Activity, showNumber: Int) {
            val intent = Intent(activity, ShowActivity::class.java)
            intent.putExtra(SHOW_NUMBER_KEY, showNumber)
            activity.startActivity(intent)
        }
    }
}
