/*
 * Injects TelneNorApp's two dispatching injectors, one for activities and one for broadcast
 * receivers. Each field has its Provider, asked once per injectMembers call, and its static method
 * that sets just that field. TelneNorApp's onCreate runs this through the component's inject,
 * after Parse is set up.
 */
package com.telnenor.official;

import android.app.Activity;
import android.content.BroadcastReceiver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the application's two dispatching injectors, for activities and for broadcast receivers.
 */
public final class TelneNorApp_MembersInjector implements MembersInjector<TelneNorApp> {
  /**
   * Source of the activity injector that AndroidInjection.inject reaches from each activity's
   * onCreate.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Source of the injector that receivers reach through broadcastReceiverInjector.
   */
  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>>
      broadcastReceiverInjectorProvider;

  public TelneNorApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
  }

  public static MembersInjector<TelneNorApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider) {
    return new TelneNorApp_MembersInjector(
        dispatchingAndroidInjectorProvider, broadcastReceiverInjectorProvider);
  }

  @Override
  public void injectMembers(TelneNorApp instance) {
    // The activity injector must be set before the first activity runs AndroidInjection.inject, or
    // it has nothing to dispatch to.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectBroadcastReceiverInjector(instance, broadcastReceiverInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      TelneNorApp instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // Plain field writes: the Kotlin lateinit fields are public on the JVM.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectBroadcastReceiverInjector(
      TelneNorApp instance, DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
    instance.broadcastReceiverInjector = broadcastReceiverInjector;
  }
}
