/*
 * Declares the binding for the notification_setting_item layout. It exposes a Switch and a
 * TextView as final fields and holds a NotificationSetting variable, which is set through the
 * abstract setSetting. Static inflate and bind factories build or attach the binding. Each one
 * that lacks a component argument uses DataBindingUtil.getDefaultComponent() and forwards to the
 * overload that takes one.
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
import android.widget.Switch;
import android.widget.TextView;

import com.telnenor.official.ui.notification.NotificationSetting;

public abstract class NotificationSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final Switch categorySwitch;

  @NonNull
  public final TextView categoryText;

  /**
   * Holds whatever setSetting was given; getSetting returns it, possibly null.
   */
  @Bindable
  protected NotificationSetting mSetting;

  /**
   * The subclass passes in the two views taken from the inflated layout.
   */
  protected NotificationSettingItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Switch categorySwitch, TextView categoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categorySwitch = categorySwitch;
    this.categoryText = categoryText;
  }

  public abstract void setSetting(@Nullable NotificationSetting setting);

  @Nullable
  public NotificationSetting getSetting() {
    return mSetting;
  }

  @NonNull
  public static NotificationSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated row is added to root; when it is false, root only
    // supplies layout parameters.
    return (NotificationSettingItemBinding)DataBindingUtil.<NotificationSettingItemBinding>inflate(inflater, com.telnenor.official.R.layout.notification_setting_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the row is returned detached and without parent layout parameters.
    return (NotificationSettingItemBinding)DataBindingUtil.<NotificationSettingItemBinding>inflate(inflater, com.telnenor.official.R.layout.notification_setting_item, null, false, component);
  }

  public static NotificationSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NotificationSettingItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from notification_setting_item instead of
    // inflating a new one.
    return (NotificationSettingItemBinding)bind(component, view, com.telnenor.official.R.layout.notification_setting_item);
  }
}
