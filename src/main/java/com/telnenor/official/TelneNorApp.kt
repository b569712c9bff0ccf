package com.telnenor.official

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.parse.Parse
import com.parse.ParseAnonymousUtils
import com.parse.ParseConfig
import com.parse.ParseObject
import com.parse.ParseUser
import com.telnenor.official.di.DaggerAppComponent
import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.model.FeaturedProduct
import com.telnenor.official.model.Show
import com.telnenor.official.model.UserStatus

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * The application: sets up Parse from the settings in resources, builds the Dagger component and
 * holds the activity and receiver injectors that AndroidInjection asks for.
 */
class TelneNorApp : Application(), HasActivityInjector, HasBroadcastReceiverInjector {

    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var broadcastReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>

    override fun onCreate() {
        super.onCreate()
        // Parse comes first: the component is built after it, so anything made during injection
        // can already use Parse.
        initParse()
        DaggerAppComponent.builder().application(this).build().inject(this)
        // Registered after injection, so every activity created from now on has its fragments
        // injected.
        registerActivityLifecycleCallbacks(FragmentInjector())
    }

    private fun initParse() {
        // Subclasses are registered before Parse.initialize, so queries hand back these model
        // classes.
        ParseObject.registerSubclass(Article::class.java)
        ParseObject.registerSubclass(FeaturedProduct::class.java)
        ParseObject.registerSubclass(Show::class.java)
        ParseObject.registerSubclass(UserStatus::class.java)
        Parse.initialize(Parse.Configuration.Builder(this)
                .server(getString(R.string.parse_server_url))
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .build())
        // The screens read ParseConfig.getCurrentConfig(): fetch the backend's config once a start.
        ParseConfig.getInBackground()
        // The UserStatus rows (saved, liked, read) belong to the current user: an anonymous one
        // is made on the first start and kept by Parse after that.
        if (ParseUser.getCurrentUser() == null) {
            // Runs in the background, so the screens of the first start may open before the user
            // exists.
            ParseAnonymousUtils.logInInBackground()
        }
    }

    /**
     * AndroidInjection.inject(activity) looks this up, so the field must be filled before any
     * activity's onCreate.
     */
    override fun activityInjector() = dispatchingAndroidInjector

    override fun broadcastReceiverInjector() = broadcastReceiverInjector

    /**
     * Injects every Injectable fragment of an activity before its onCreate, where some of them
     * read their view-model factory.
     */
    private class FragmentInjector : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Plain activities have no support fragment manager and are left out.
            if (activity !is FragmentActivity) return
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        // Runs before the fragment's onCreate, so injected fields are ready there,
                        // for restored fragments too.
                        override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment,
                                                          savedInstanceState: Bundle?) {
                            if (f is Injectable) {
                                // Fragments that don't implement Injectable are not touched.
                                AndroidSupportInjection.inject(f)
                            }
                        }
                    }, true)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
