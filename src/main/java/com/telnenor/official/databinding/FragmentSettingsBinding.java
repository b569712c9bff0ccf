/*
 * Base type for the settings screen's binding. A subclass implements setPrefs and exposes the
 * value to the layout's expressions. Every static inflate and bind goes through DataBindingUtil
 * with R.layout.fragment_settings, so the object returned is whatever the mapper builds for the
 * tag "layout/fragment_settings_0", cast to this type.
 */
package com.telnenor.official.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.official.R;
import com.telnenor.official.util.Preferences;

/**
 * Holds the settings screen. It exposes no views of its own; prefs is handed on to the included
 * video playback and audio rows.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setPrefs; null until the first call.
   */
  @Bindable
  protected Preferences mPrefs;

  protected FragmentSettingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each subclass stores the value and updates the bound views.
   */
  public abstract void setPrefs(@Nullable Preferences prefs);

  @Nullable
  public Preferences getPrefs() {
    return mPrefs;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the root view is also added to root; root may be null.
    return (FragmentSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root view is not attached and gets no layout params from a
    // parent.
    return (FragmentSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false, bindingComponent);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must carry the fragment_settings tag; DataBinderMapperImpl throws
    // IllegalArgumentException for another tag under this layout id.
    return (FragmentSettingsBinding)bind(bindingComponent, view, R.layout.fragment_settings);
  }
}
