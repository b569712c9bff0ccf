/*
 * Declares a Dagger subcomponent that performs member injection on a
 * BootCompleteBroadcastReceiver. Installing this module in a component makes the subcomponent that
 * component's child, so the receiver is injected from the parent's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.notification.BootCompleteBroadcastReceiver;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.content.BroadcastReceiver} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_BootCompleteBroadcastReceiver}
 */
@Module(subcomponents = ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent.class)
public abstract class ActivityModule_BootCompleteBroadcastReceiver{
    /**
     * The private constructor blocks instantiation, and the module has no binding methods of its
     * own.
     */
    private ActivityModule_BootCompleteBroadcastReceiver(){}
    @Subcomponent
    public interface BootCompleteBroadcastReceiverSubcomponent extends AndroidInjector<BootCompleteBroadcastReceiver>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BootCompleteBroadcastReceiver>{
        }
    }
}
