/*
 * Declares a Dagger subcomponent, named for SavedArticleListFragment, that injects that fragment
 * as a child of whichever component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.you.SavedArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link SavedArticleListFragment}
 */

@Module(subcomponents = FragmentBuildersModule_ContributeSavedFragment.SavedArticleListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSavedFragment{
    private FragmentBuildersModule_ContributeSavedFragment(){}

    @Subcomponent
    public interface SavedArticleListFragmentSubcomponent extends AndroidInjector<SavedArticleListFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<SavedArticleListFragment>{ }
    }
}
