package com.telnenor.official.di;

import com.telnenor.official.MainActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.app.Activity} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_ContributeMainActivity}; its subcomponent carries the fragment
 * bindings of {@link FragmentBuildersModule}
 */
@Module(subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity{
    /**
     * Never instantiated: the class only declares the subcomponent for the module.
     */
    private ActivityModule_ContributeMainActivity(){}
    /**
     * The fragments of MainActivity get their injectors from this subcomponent's modules.
     */
    @Subcomponent(modules = FragmentBuildersModule.class)
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity>{
        }
    }
}
