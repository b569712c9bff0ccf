/*
 * Declares a Dagger subcomponent that injects a FavoritedArticleListFragment. Installing this
 * module in a component makes it a child of that component, so the fragment's dependencies come
 * from the parent's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.you.FavoritedArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link FavoritedArticleListFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContributeFavoritedArticleListFragment.FavoritedArticleListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFavoritedArticleListFragment{
    private FragmentBuildersModule_ContributeFavoritedArticleListFragment(){}

    @Subcomponent
    public interface FavoritedArticleListFragmentSubcomponent extends AndroidInjector<FavoritedArticleListFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<FavoritedArticleListFragment>{ }
    }
}
