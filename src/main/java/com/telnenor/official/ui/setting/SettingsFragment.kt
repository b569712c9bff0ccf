/*
 * Builds a data-bound settings screen and attaches one click handler per row once the view exists.
 * Each toggle row writes the inverse of its switch's current state to the injected preferences,
 * then flips the switch, so the stored value and the switch stay paired. Whether video playback is
 * on decides whether the Wi-Fi-only row can be used. The remaining rows launch outside activities:
 * a store review, an app invite, email or Twitter support, and legal pages whose contact details
 * and URLs come from the current Parse config.
 */
package com.telnenor.official.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.crashlytics.android.Crashlytics
import com.google.android.gms.appinvite.AppInviteInvitation
import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.databinding.FragmentSettingsBinding
import com.telnenor.official.di.Injectable
import com.telnenor.official.util.Device
import com.telnenor.official.util.Preferences
import com.telnenor.official.util.bindView
import com.parse.ParseConfig
import com.parse.ParseQuery

import javax.inject.Inject

class SettingsFragment : Fragment(), Injectable {

    /**
     * Must be set before onCreateView reads it for the binding; reading a lateinit property before
     * assignment throws.
     */
    @Inject lateinit var preferences: Preferences

    @Inject lateinit var analytics: Analytics

    /**
     * These bound views are read only in onViewCreated and the click handlers it installs, after
     * the layout has been inflated.
     */
    private val backgroundAudioSetting by bindView<View>(R.id.setting_audio_in_background)

    private val backgroundAudioSwitch by bindView<SwitchCompat>(R.id.setting_audio_in_background_switch)

    private val videoPlaybackEnabled by bindView<View>(R.id.setting_video_playback_enabled)

    private val videoPlaybackEnabledSwitch by bindView<SwitchCompat>(R.id.setting_video_playback_enabled_switch)

    private val wifiOnlyVideoPlayback by bindView<View>(R.id.setting_wifi_only_video_playback)

    private val wifiOnlyVideoPlaybackSwitch by bindView<SwitchCompat>(R.id.setting_wifi_only_video_playback_switch)

    private val reviewInPlayStore by bindView<View>(R.id.review_in_play_store)

    private val tellAFriend by bindView<View>(R.id.tell_a_friend)

    private val supportEmail by bindView<View>(R.id.support_email)

    private val supportEmailTextView by bindView<TextView>(R.id.support_email_text_view)

    private val supportTwitter by bindView<View>(R.id.support_twitter)

    private val supportTwitterTextView by bindView<TextView>(R.id.support_twitter_text_view)

    private val privacyPolicy by bindView<View>(R.id.privacy_policy)

    private val termsOfUse by bindView<View>(R.id.terms_of_use)

    private val resetCache by bindView<View>(R.id.reset_cache)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<FragmentSettingsBinding>(inflater, R.layout.fragment_settings, container, false)
        // Gives the layout the preferences object to bind against; the handlers below write to
        // this same object.
        binding.prefs = preferences
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation so every bound view exists; each setup step only installs listeners
        // except the first, which also sets the Wi-Fi row's initial enabled state.
        setupVideoPlayback()
        setupBackgroundAudioSetting()
        setupSpreadTheWord()
        setupSupport()
        setupLegal()
        setupAdvanced()
    }

    /**
     * The Wi-Fi-only row and its switch are usable exactly when playback is on; turning playback
     * off greys both out but leaves the stored Wi-Fi-only value unchanged.
     */
    private fun toggleWifiOnlyVideoPlaybackEnabled() {
        wifiOnlyVideoPlayback.isEnabled = preferences.videoPlaybackEnabled
        wifiOnlyVideoPlaybackSwitch.isEnabled = preferences.videoPlaybackEnabled
    }

    private fun setupVideoPlayback() {
        videoPlaybackEnabled.setOnClickListener {
            // The preference comes from the state before the click: a checked switch (true) stores
            // false, then the switch flips to false. The toggle call below then reads the new
            // value.
            preferences.videoPlaybackEnabled = !videoPlaybackEnabledSwitch.isChecked
            videoPlaybackEnabledSwitch.isChecked = !videoPlaybackEnabledSwitch.isChecked
            toggleWifiOnlyVideoPlaybackEnabled()
        }

        wifiOnlyVideoPlayback.setOnClickListener {
            preferences.wifiOnlyVideoPlayback = !wifiOnlyVideoPlaybackSwitch.isChecked
            wifiOnlyVideoPlaybackSwitch.isChecked = !wifiOnlyVideoPlaybackSwitch.isChecked
        }

        // Applies the stored playback state to the Wi-Fi row before any click, since the handlers
        // above only run on user input.
        toggleWifiOnlyVideoPlaybackEnabled()
    }

    private fun setupBackgroundAudioSetting() {
        backgroundAudioSetting.setOnClickListener {
            // Same pattern as the video rows: store the inverted pre-click state, then flip the
            // switch to match.
            preferences.allowAudioInBackground = !backgroundAudioSwitch.isChecked
            backgroundAudioSwitch.isChecked = !backgroundAudioSwitch.isChecked
        }
    }

    private fun setupSpreadTheWord() {
        reviewInPlayStore.setOnClickListener {
            reviewInPlayStore()
            // Analytics are logged as soon as the store is launched, whether or not a review
            // follows.
            analytics.logAppStoreReview()
        }

        tellAFriend.setOnClickListener {
            // The invitation title, message and call-to-action text all come from string
            // resources.
            val intent = AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                    .setMessage(getString(R.string.invitation_message))
                    .setCallToActionText(getString(R.string.invitation_cta))
                    .build()
            startActivityForResult(intent, 1776)
            analytics.logAppShare()
        }
    }

    private fun reviewInPlayStore() {
        // The market scheme targets an installed store app directly, built from this app's own
        // package name.
        val uri = Uri.parse("market://details?id=" + context?.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles market links, the exception is reported and the store's web page
            // for the same package is opened instead.
            Crashlytics.logException(e)
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")))
        }
    }

    private fun setupSupport() {
        // Both values are read once at setup, so a config fetched later shows only after the view
        // is rebuilt, unlike the legal links that read theirs on each click.
        val emailAddress = ParseConfig.getCurrentConfig().getString("supportEmailAddress")
        val twitter = ParseConfig.getCurrentConfig().getString("supportTwitterUsername")
        supportEmailTextView?.text = emailAddress
        supportEmail.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sample App Support Request")
            // The leading blank lines leave room for the user to type above the diagnostic block.
            var body = ""
            body += "\n\n\n---------\nThis information is needed to help us diagnose and fix technical issues:\n"
            body += "\n"
            body += "Device: ${Build.MANUFACTURER} ${Build.MODEL}\n"
            body += "Android Version: ${Build.VERSION.SDK_INT}\n"
            body += "App Version: 1.0.3\n"
            body += "JB: ${Device.isDeviceRooted()}"
            intent.putExtra(Intent.EXTRA_TEXT, body)
            startActivity(Intent.createChooser(intent, "Email via..."))
        }
        supportTwitterTextView?.text = "@${twitter}"
        supportTwitter.setOnClickListener {
            var intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, "@${twitter}")
            intent.type = "text/plain"
            var found = false
            // Finds activities that accept a plain-text send and pins the intent, by explicit
            // class name, to the first one whose package starts with the Twitter app's prefix.
            val manager = activity?.packageManager!!
            val resolveInfoList = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (info in resolveInfoList) {
                val packageName = info.activityInfo.packageName
                if (packageName.startsWith("com.twitter.android")) {
                    intent.setClassName(
                            info.activityInfo.packageName,
                            info.activityInfo.name)
                    found = true
                    break
                }
            }

            if (found) {
                startActivity(intent)
            } else {
                // With no matching app, the profile URL is opened with a view intent, handled by
                // whichever app claims it.
                intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/$twitter"))
                startActivity(intent)
            }
        }
    }

    private fun setupLegal() {
        termsOfUse.setOnClickListener {
            // The URL is read on each click, so a newer config applies without rebuilding the
            // view.
            // Until a config has been fetched there is no URL, and nothing opens.
            val url = ParseConfig.getCurrentConfig().getString("termsOfUseUrl") ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)))
        }

        privacyPolicy.setOnClickListener {
            // Like the terms link, a missing config value makes the click do nothing.
            val url = ParseConfig.getCurrentConfig().getString("privacyPolicyUrl") ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)))
        }
    }

    private fun setupAdvanced() {
        resetCache.setOnClickListener {
            // Clears every cached Parse query result; the screen gives no feedback afterwards.
            ParseQuery.clearAllCachedResults()
        }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no argument bundle.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
