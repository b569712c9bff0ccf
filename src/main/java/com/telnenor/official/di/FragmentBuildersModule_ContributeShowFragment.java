/*
 * Declares a Dagger subcomponent that injects a ShowFragment, attached as a child to whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.show.ShowFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ShowFragment}
 */

@Module(subcomponents = FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeShowFragment{
    private FragmentBuildersModule_ContributeShowFragment(){}

    @Subcomponent
    public interface ShowFragmentSubcomponent extends AndroidInjector<ShowFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ShowFragment>{ }
    }
}
