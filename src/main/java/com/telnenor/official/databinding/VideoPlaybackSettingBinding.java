/*
 * Declares the binding for the video playback settings layout and exposes its views as final
 * fields. The layout has two rows, each a ConstraintLayout holding a SwitchCompat and a label,
 * plus a note text. The binding also holds a Preferences object that the switches reflect. Static
 * inflate and bind methods create or attach the video_playback_setting layout. setPrefs is left to
 * the subclass, which stores the object and schedules the switch update.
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

import com.telnenor.official.R;
import com.telnenor.official.util.Preferences;

public abstract class VideoPlaybackSettingBinding extends ViewDataBinding {
  /**
   * The last Preferences object passed to setPrefs. It is null until one is set, and getPrefs
   * returns it as is.
   */
  @Bindable
  protected Preferences mPrefs;

  @NonNull
  public final ConstraintLayout settingVideoPlaybackEnabled;

  @NonNull
  public final SwitchCompat settingVideoPlaybackEnabledSwitch;

  @NonNull
  public final TextView settingVideoPlaybackEnabledText;

  @NonNull
  public final ConstraintLayout settingWifiOnlyVideoPlayback;

  @NonNull
  public final SwitchCompat settingWifiOnlyVideoPlaybackSwitch;

  @NonNull
  public final TextView settingWifiOnlyVideoPlaybackText;

  @NonNull
  public final TextView wifiOnlyVideoPlaybackNote;

  /**
   * The base ViewDataBinding receives the root and the local field count. Every view is stored
   * unchanged, so the caller decides which view lands in which field.
   */
  protected VideoPlaybackSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout settingVideoPlaybackEnabled,
      SwitchCompat settingVideoPlaybackEnabledSwitch,
      TextView settingVideoPlaybackEnabledText, ConstraintLayout settingWifiOnlyVideoPlayback,
      SwitchCompat settingWifiOnlyVideoPlaybackSwitch,
      TextView settingWifiOnlyVideoPlaybackText, TextView wifiOnlyVideoPlaybackNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingVideoPlaybackEnabled = settingVideoPlaybackEnabled;
    this.settingVideoPlaybackEnabledSwitch = settingVideoPlaybackEnabledSwitch;
    this.settingVideoPlaybackEnabledText = settingVideoPlaybackEnabledText;
    this.settingWifiOnlyVideoPlayback = settingWifiOnlyVideoPlayback;
    this.settingWifiOnlyVideoPlaybackSwitch = settingWifiOnlyVideoPlaybackSwitch;
    this.settingWifiOnlyVideoPlaybackText = settingWifiOnlyVideoPlaybackText;
    this.wifiOnlyVideoPlaybackNote = wifiOnlyVideoPlaybackNote;
  }

  public abstract void setPrefs(@Nullable Preferences prefs);

  @Nullable
  public Preferences getPrefs() {
    return mPrefs;
  }

  @NonNull
  public static VideoPlaybackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, passing root and attachToRoot through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoPlaybackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast to this type holds because the layout id passed is always video_playback_setting.
    return (VideoPlaybackSettingBinding)DataBindingUtil.inflate(inflater, R.layout.video_playback_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoPlaybackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoPlaybackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the root view comes back detached, and the caller adds it to a
    // container itself.
    return (VideoPlaybackSettingBinding)DataBindingUtil.inflate(inflater, R.layout.video_playback_setting, null, false, bindingComponent);
  }

  public static VideoPlaybackSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoPlaybackSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a video_playback_setting layout for the cast to this type to
    // hold.
    return (VideoPlaybackSettingBinding)bind(bindingComponent, view, R.layout.video_playback_setting);
  }
}
