package com.telnenor.official.di;

import com.telnenor.official.ui.show.ShowActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.app.Activity} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_ShowActivity}
 */
@Module(subcomponents = ActivityModule_ShowActivity.ShowActivitySubcomponent.class)
public abstract class ActivityModule_ShowActivity{
    /**
     * The private constructor blocks instantiation. The subcomponent below supplies the injector
     * for ShowActivity.
     */
    private ActivityModule_ShowActivity(){}
    @Subcomponent
    public interface ShowActivitySubcomponent extends AndroidInjector<ShowActivity>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ShowActivity>{
        }
    }
}
