/*
 * Declares a Dagger subcomponent that injects a LiveShowAlarmBroadcastReceiver, made a child of
 * whichever component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.notification.LiveShowAlarmBroadcastReceiver;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.content.BroadcastReceiver} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_LiveShowAlarmBroadcastReceiver}
 */
@Module(subcomponents = ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent.class)
public abstract class ActivityModule_LiveShowAlarmBroadcastReceiver{
    private ActivityModule_LiveShowAlarmBroadcastReceiver(){}
    @Subcomponent
    public interface LiveShowAlarmBroadcastReceiverSubcomponent extends AndroidInjector<LiveShowAlarmBroadcastReceiver>{
        /**
         * The inherited create(instance) seeds the receiver and then builds the subcomponent, so
         * each receiver instance gets its own injector; Dagger supplies the implementation.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LiveShowAlarmBroadcastReceiver>{
        }
    }
}
