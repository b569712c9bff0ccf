/*
 * Declares a Dagger subcomponent that injects a ShowListFragment, made a child of whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.show.ShowListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ShowListFragment}
 */

@Module(subcomponents = FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeShowListFragment{
    private FragmentBuildersModule_ContributeShowListFragment(){}

    @Subcomponent
    public interface ShowListFragmentSubcomponent extends AndroidInjector<ShowListFragment>{
        /**
         * The inherited create(fragment) seeds the fragment and builds the subcomponent, giving
         * each fragment instance its own injector.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ShowListFragment>{ }
    }
}
