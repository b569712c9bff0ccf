/*
 * Declares the binding for the audio_in_background_setting layout. It keeps the layout's four
 * views as final fields and holds a Preferences variable. Static inflate and bind factories create
 * or attach the binding. Each factory without a component argument uses
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. The concrete
 * subclass supplies the views through the protected constructor and implements setPrefs.
 */
package com.telnenor.official.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenor.official.util.Preferences;

public abstract class AudioInBackgroundSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView allowAudioInBackgroundSettingNote;

  @NonNull
  public final ConstraintLayout settingAudioInBackground;

  @NonNull
  public final SwitchCompat settingAudioInBackgroundSwitch;

  @NonNull
  public final TextView settingAudioInBackgroundText;

  /**
   * Written by the subclass's setPrefs and read by getPrefs and by the subclass when it sets the
   * switch.
   */
  @Bindable
  protected Preferences mPrefs;

  /**
   * The view arguments come from the slots the subclass maps out of the inflated layout;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected AudioInBackgroundSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView allowAudioInBackgroundSettingNote,
      ConstraintLayout settingAudioInBackground, SwitchCompat settingAudioInBackgroundSwitch,
      TextView settingAudioInBackgroundText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowAudioInBackgroundSettingNote = allowAudioInBackgroundSettingNote;
    this.settingAudioInBackground = settingAudioInBackground;
    this.settingAudioInBackgroundSwitch = settingAudioInBackgroundSwitch;
    this.settingAudioInBackgroundText = settingAudioInBackgroundText;
  }

  public abstract void setPrefs(@Nullable Preferences prefs);

  @Nullable
  public Preferences getPrefs() {
    return mPrefs;
  }

  @NonNull
  public static AudioInBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioInBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the layout by its id and returns the binding attached to it. When attachToRoot is
    // true, the new view is added to root.
    return (AudioInBackgroundSettingBinding)DataBindingUtil.<AudioInBackgroundSettingBinding>inflate(inflater, com.telnenor.official.R.layout.audio_in_background_setting, root, attachToRoot, component);
  }

  @NonNull
  public static AudioInBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioInBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the returned view is detached, so the caller has to
    // add it to a hierarchy.
    return (AudioInBackgroundSettingBinding)DataBindingUtil.<AudioInBackgroundSettingBinding>inflate(inflater, com.telnenor.official.R.layout.audio_in_background_setting, null, false, component);
  }

  public static AudioInBackgroundSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AudioInBackgroundSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from this layout rather than inflating a new
    // one.
    return (AudioInBackgroundSettingBinding)bind(component, view, com.telnenor.official.R.layout.audio_in_background_setting);
  }
}
