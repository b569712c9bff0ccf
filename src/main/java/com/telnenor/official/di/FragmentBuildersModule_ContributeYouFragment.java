/*
 * Declares a Dagger subcomponent that injects a YouFragment, attached as a child to whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.you.YouFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link YouFragment}
 */

@Module(subcomponents = FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeYouFragment{
    private FragmentBuildersModule_ContributeYouFragment(){}

    @Subcomponent
    public interface YouFragmentSubcomponent extends AndroidInjector<YouFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<YouFragment>{ }
    }
}
