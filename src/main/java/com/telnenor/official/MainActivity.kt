/*
 * Hosts the app's five tabs behind a bottom navigation. Selecting a tab calls showTab, which
 * replaces whatever fragment sits in main_container and reports the tab's title as the analytics
 * screen name. currentFragment reads that same container back, for reselect on News and for back
 * presses. Injection runs before super.onCreate so the fields are ready when restored fragments
 * are created.
 */
package com.telnenor.official

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

import com.telnenor.official.analytics.Analytics
import com.telnenor.official.ui.common.BackPressHandler
import com.telnenor.official.ui.common.BottomNavigationController
import com.telnenor.official.ui.news.ArticlePagerFragment
import com.telnenor.official.ui.setting.SettingsFragment
import com.telnenor.official.ui.shop.ShopFragment
import com.telnenor.official.ui.show.ShowListFragment
import com.telnenor.official.ui.you.YouFragment
import com.telnenor.official.util.Preferences

import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import it.sephiroth.android.library.bottomnavigation.BottomNavigation

import javax.inject.Inject

/**
 * The launcher: a bottom navigation over News, Shows, Shop, You and Settings, each tab showing its
 * fragment in the main container.
 */
class MainActivity : AppCompatActivity(), HasSupportFragmentInjector, BottomNavigationController {

    /**
     * Handed to fragments through supportFragmentInjector; set by MainActivity_MembersInjector.
     */
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var preferences: Preferences
    @Inject lateinit var analytics: Analytics

    private lateinit var bottomNavigation: BottomNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored fragments are created inside super.onCreate, and the app's fragment lifecycle
        // hook injects them through this activity's fragment injector, so it must be filled first.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        bottomNavigation = findViewById(R.id.bottom_navigation)
        bottomNavigation.setOnMenuItemClickListener(object : BottomNavigation.OnMenuItemSelectionListener {
            override fun onMenuItemSelect(itemId: Int, position: Int, fromUser: Boolean) {
                // The menu position picks the fragment; the item id is not used.
                showTab(position)
            }

            // Reselecting News brings its current list to the top; the other tabs do nothing.
            override fun onMenuItemReselect(itemId: Int, position: Int, fromUser: Boolean) {
                (currentFragment() as? ArticlePagerFragment)?.run {
                    stopScroll()
                    scrollToTopOfCurrentList()
                }
            }
        })

        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // First start only; selecting position 0 shows News and logs its screen.
            showTab(0)
        }
    }

    /**
     * Example: position 2 builds a ShopFragment and logs TAB_TITLES[2], tab_shop. Any position
     * past 3 builds SettingsFragment.
     */
    private fun showTab(position: Int) {
        val fragment = when (position) {
            0 -> ArticlePagerFragment.newInstance()
            1 -> ShowListFragment.newInstance()
            2 -> ShopFragment.newInstance()
            3 -> YouFragment.newInstance()
            else -> SettingsFragment.newInstance()
        }
        // replace removes the previous tab's fragment from the container, so only the chosen tab
        // stays there.
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit()
        // TAB_TITLES is indexed by the same position as the when above.
        analytics.setScreenName(this, getString(TAB_TITLES[position]))
    }

    /**
     * Null when the container is empty, for example before the first commit has run, since commit
     * does not run at once.
     */
    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

    /**
     * The shown fragment gets the press first; only when it does not take it does the activity
     * go back.
     */
    override fun onBackPressed() {
        val fragment = currentFragment()
        // The fragment keeps the press only when it implements BackPressHandler and returns true.
        if (fragment is BackPressHandler && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Lets a fragment ask for the bottom navigation to be expanded again through
     * BottomNavigationController.
     */
    override fun expand() {
        bottomNavigation.setExpanded(true, true)
    }

    /**
     * AndroidSupportInjection finds this when it injects a fragment of this activity.
     */
    override fun supportFragmentInjector() = dispatchingAndroidInjector

    companion object {
        /**
         * Order must match the positions in showTab.
         */
        private val TAB_TITLES = intArrayOf(R.string.tab_news, R.string.tab_shows, R.string.tab_shop,
                R.string.tab_you, R.string.tab_settings)
    }
}
