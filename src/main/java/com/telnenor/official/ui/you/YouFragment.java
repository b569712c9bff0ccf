/*
 * Shows a three-tab pager of saved, liked and read article lists and logs an analytics event when
 * the user switches tabs. onCreateView links the TabLayout to a ViewPager whose adapter supplies
 * the three list fragments. The page listener then maps the selected position to an analytics
 * name.
 */
package com.telnenor.official.ui.you;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.official.R;
import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.di.Injectable;

import javax.inject.Inject;

public class YouFragment extends Fragment implements Injectable {
  /**
   * Display titles. Index i here must match index i in ANALYTICS_TABS and case i in getItem, so
   * reordering one means reordering all three.
   */
  private static String[] TABS = { "Saved", "Likes", "History" };
  /**
   * Names sent with the view event. Position 1 shows the title Likes but logs Favorited.
   */
  private static String[] ANALYTICS_TABS = { "Saved", "Favorited", "Read" };
  ViewPager viewPager;
  TabLayout tabLayout;

  @Inject Analytics analytics;

  private class YouFragmentPagerAdapter extends FragmentStatePagerAdapter {

    YouFragmentPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return TABS[position];
    }

    /**
     * The pager asks only for positions below getCount, which is 3, so the null branch is not
     * reached from it.
     */
    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0: return SavedArticleListFragment.Companion.newInstance();
        case 1: return FavoritedArticleListFragment.Companion.newInstance();
        case 2: return ReadArticleListFragment.Companion.newInstance();
        default: return null;
      }
    }

    @Override
    public int getCount() {
      return TABS.length;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_you, container, false);

    viewPager = view.findViewById(R.id.you_pager);
    tabLayout = view.findViewById(R.id.tab_layout);

    tabLayout.addTab(tabLayout.newTab().setText(TABS[0]));
    tabLayout.addTab(tabLayout.newTab().setText(TABS[1]));
    tabLayout.addTab(tabLayout.newTab().setText(TABS[2]));

    tabLayout.setupWithViewPager(viewPager);
    // With three pages, a limit of two keeps both other pages alive from any position, so all
    // three lists stay created while switching tabs.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new YouFragmentPagerAdapter(getChildFragmentManager()));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Position 2, for example, logs item_id Read under the Status View event. analytics must
        // already be injected, or this throws NullPointerException.
        Bundle params = new Bundle();
        params.putString("item_id", ANALYTICS_TABS[position]);
        analytics.logViewItem("Status View", params);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public static YouFragment newInstance() {
    return new YouFragment();
  }
}
