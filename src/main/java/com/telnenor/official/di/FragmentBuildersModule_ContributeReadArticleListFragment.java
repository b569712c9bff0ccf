/*
 * Declares a Dagger subcomponent that injects a ReadArticleListFragment. A component that installs
 * this module gains it as a child that shares its bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.you.ReadArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ReadArticleListFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContributeReadArticleListFragment.ReadArticleListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeReadArticleListFragment{
    private FragmentBuildersModule_ContributeReadArticleListFragment(){}

    @Subcomponent
    public interface ReadArticleListFragmentSubcomponent extends AndroidInjector<ReadArticleListFragment>{
        /**
         * The inherited create(fragment) seeds the fragment and builds the subcomponent; Dagger
         * implements this abstract class.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ReadArticleListFragment>{ }
    }
}
