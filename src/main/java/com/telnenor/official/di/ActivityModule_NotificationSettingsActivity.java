/*
 * Declares a Dagger subcomponent that injects a NotificationSettingsActivity. Installing this
 * module in a component attaches it as that component's child, sharing the parent's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.notification.NotificationSettingsActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.app.Activity} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_NotificationSettingsActivity}
 */
@Module(subcomponents = ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent.class)
public abstract class ActivityModule_NotificationSettingsActivity{
    /**
     * The private constructor keeps the module from being instantiated; its class body holds
     * nothing beyond the subcomponent declaration.
     */
    private ActivityModule_NotificationSettingsActivity(){}
    @Subcomponent
    public interface NotificationSettingsActivitySubcomponent extends AndroidInjector<NotificationSettingsActivity>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotificationSettingsActivity>{
        }
    }
}
