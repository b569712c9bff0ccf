/*
 * Declares a Dagger subcomponent that injects a SettingsFragment, attached as a child to whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.setting.SettingsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link SettingsFragment}
 */

@Module(subcomponents = FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingsFragment{
    private FragmentBuildersModule_ContributeSettingsFragment(){}

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment>{
        /**
         * The inherited create(fragment) seeds the fragment and builds its injector; as an
         * interface member the class is implicitly static.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<SettingsFragment>{ }
    }
}
