/*
 * Hosts a ViewPager with a TabLayout, holding one ArticleListFragment page per category name.
 * onCreate gets ArticleListViewModel, calls sync and observes its categories. Each non-null
 * emission goes to setCategories, which rebuilds the tabs and adapter when the list changed. The
 * fragments map links page positions to list fragments, so tab reselection and the public scroll
 * methods reach the visible list. Each page selection logs its category name to analytics.
 */
package com.telnenor.official.ui.news

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Category
import com.telnenor.official.ui.common.BackPressHandler
import com.telnenor.official.ui.common.BottomNavigationController
import com.telnenor.official.util.bindView

import javax.inject.Inject

class ArticlePagerFragment : Fragment(), Injectable, BackPressHandler {

  private lateinit var articleListModel: ArticleListViewModel

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var analytics: Analytics

  private val tabLayout: TabLayout by bindView(R.id.tab_layout)
  private val viewPager: ViewPager by bindView(R.id.category_pager)

  /**
   * Category names in page order, saved in onSaveInstanceState and restored in onCreate.
   */
  private var categories: ArrayList<String> = ArrayList()

  private lateinit var bottomNavigationController: BottomNavigationController

  /**
   * Last position reported by onPageSelected, used as an index into categories.
   */
  private var selectedPage: Int = 0
  /**
   * Keyed by page position. Entries come from getItem or, after recreation, from the child
   * fragments the manager restored.
   */
  private var fragments: SparseArray<ArticleListFragment> = SparseArray()

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    // Set only when the host implements BottomNavigationController, and used when a tab is
    // reselected.
    if (context is BottomNavigationController) {
      bottomNavigationController = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    articleListModel = ViewModelProviders.of(this, viewModelFactory).get(ArticleListViewModel::class
        .java)
    articleListModel.sync()
    articleListModel.categories().observe(this, Observer { newCategories -> setCategories(
        newCategories) })

    if (savedInstanceState != null) {
      categories = savedInstanceState.getStringArrayList(CATEGORIES_KEY)

      val fragments = childFragmentManager.fragments

      fragments
          .filterIsInstance<ArticleListFragment>()
          .forEach {
            // A restored page's position is found from its category name. A name absent from
            // categories gives indexOf -1.
            this.fragments.append(categories.indexOf(it.category), it)
          }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
  Bundle?): View? {
    return inflater.inflate(R.layout.fragment_article_pager, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupViews()
  }

  private fun setCategories(newCategories: List<String>?) {
    newCategories ?: return

    // Rebuilds only on a changed list or a missing adapter. An example is the first emission after
    // recreation, where the restored names may equal the new ones but no adapter is set yet.
    if (newCategories != categories || viewPager.adapter == null) {
      // TODO: this will reset the tab if re-adding the same tab
      tabLayout.removeAllTabs()

      for (category in newCategories) {
        val tab = tabLayout.newTab().setText(category)
        tabLayout.addTab(tab)
      }

      // The contents are copied into the field, so saving and analytics logging see the new names.
      categories.clear()
      categories.addAll(newCategories)

      viewPager.adapter = CategoryPagerAdapter(childFragmentManager, newCategories)
    }
  }

  override fun onBackPressed(): Boolean {
    // Back first returns to page 0 and reports the press as consumed. From page 0 it returns false
    // so the press is handled elsewhere.
    if (viewPager.currentItem != 0) {
      viewPager.currentItem = 0
      return true
    }
    return false
  }

  fun scrollToTopOfCurrentList() {
    // Does nothing when no fragment is recorded for the current position.
    fragments.get(viewPager.currentItem)?.scrollToTop()
  }

  fun stopScroll() {
    fragments.get(viewPager.currentItem)?.stopScroll()
  }

  private fun setupViews() {
    tabLayout.setupWithViewPager(viewPager)

    tabLayout.addTab(tabLayout.newTab().setText("All"))

    for (category in Category.values()) {
      tabLayout.addTab(tabLayout.newTab().setText(category.label))
    }

    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        selectedPage = position
        logCategorySelected()
      }
    })

    tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
      override fun onTabReselected(tab: TabLayout.Tab) {
        scrollToTopOfCurrentList()
        bottomNavigationController.expand()
      }
      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabSelected(tab: TabLayout.Tab) {}
    })

    // Position 0 is the ViewPager default, so only other pages need restoring.
    if (selectedPage != 0) {
      viewPager.currentItem = selectedPage
    }
  }

  private fun logCategorySelected() {
    val bundle = Bundle()
    // Position 2 logs categories[2], so this relies on categories matching the adapter's page
    // order.
    bundle.putString("category", categories[selectedPage])
    analytics.logViewItemList("News Feed", bundle)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Lets onCreate map restored child fragments back to their positions.
    outState.putStringArrayList(CATEGORIES_KEY, categories)
  }

  /**
   * Inner so that getItem can record each page in the outer fragments map. Its own categories list
   * shadows the outer field.
   */
  inner class CategoryPagerAdapter(fm: FragmentManager?, private val categories: List<String>)
    : FragmentStatePagerAdapter(fm) {

    override fun getPageTitle(position: Int): String {
      return categories[position]
    }

    override fun getItem(position: Int): Fragment {
      val fragment = ArticleListFragment.newInstance(categories[position])
      fragments.append(position, fragment)
      return fragment
    }

    override fun getCount(): Int {
      return categories.size
    }
  }

  companion object {
    fun newInstance() = ArticlePagerFragment()

    const val CATEGORIES_KEY = "categoriesKey"
  }
}
