/*
 * Declares a Dagger subcomponent for injecting an InfoWarriorPushReceiver. Any component that
 * installs this module gets it as a child that can see the parent's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.notification.InfoWarriorPushReceiver;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.content.BroadcastReceiver} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_InfoWarriorPushReceiver}
 */
@Module(subcomponents = ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent.class)
public abstract class ActivityModule_InfoWarriorPushReceiver{
    private ActivityModule_InfoWarriorPushReceiver(){}
    @Subcomponent
    public interface InfoWarriorPushReceiverSubcomponent extends AndroidInjector<InfoWarriorPushReceiver>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InfoWarriorPushReceiver>{
        }
    }
}
