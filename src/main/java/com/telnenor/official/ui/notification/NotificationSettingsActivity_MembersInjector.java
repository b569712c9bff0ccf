package com.telnenor.official.ui.notification;

import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the preferences field of NotificationSettingsActivity.
 */
public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<Preferences> preferencesProvider;

  public NotificationSettingsActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<Preferences> preferencesProvider) {  
        return new NotificationSettingsActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(NotificationSettingsActivity instance,
      Preferences preferences) {
    // The field is assigned directly, so it must stay package-visible, and it is null until
    // injection runs.
    instance.preferences = preferences;
  }
}
