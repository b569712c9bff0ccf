/*
 * Declares the binding for a show list row: five final view references, the show it displays, and
 * static factories that inflate or attach the show_list_item layout. Callers get an instance
 * through inflate or bind, then pass the show to setShow; the subclass implements setShow and
 * writes the show's values into the views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.official.R;
import com.telnenor.official.ui.show.shows.InfoWarShow;

public abstract class ShowListItemBinding extends ViewDataBinding {
  /**
   * Holds the show last passed to setShow. getShow returns it, and it stays null until a show is
   * set.
   */
  @Bindable
  protected InfoWarShow mShow;

  @NonNull
  public final ImageView showImageView;

  @NonNull
  public final FrameLayout showListItemMediaContainer;

  @NonNull
  public final TextView showListItemSchedule;

  @NonNull
  public final TextView showListItemTitle;

  @NonNull
  public final TextView showStatusText;

  protected ShowListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView showImageView, FrameLayout showListItemMediaContainer,
      TextView showListItemSchedule, TextView showListItemTitle, TextView showStatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showImageView = showImageView;
    this.showListItemMediaContainer = showListItemMediaContainer;
    this.showListItemSchedule = showListItemSchedule;
    this.showListItemTitle = showListItemTitle;
    this.showStatusText = showStatusText;
  }

  public abstract void setShow(@Nullable InfoWarShow show);

  @Nullable
  public InfoWarShow getShow() {
    return mShow;
  }

  @NonNull
  public static ShowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, this overload uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ShowListItemBinding)DataBindingUtil.inflate(inflater, R.layout.show_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ShowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // This overload always inflates with no parent and without attaching, so no layout parameters
    // from a container are applied. Use the four-argument version to supply a parent.
    return (ShowListItemBinding)DataBindingUtil.inflate(inflater, R.layout.show_list_item, null, false, bindingComponent);
  }

  public static ShowListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShowListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast to this type, so the view must be the root of a show_list_item layout.
    return (ShowListItemBinding)bind(bindingComponent, view, R.layout.show_list_item);
  }
}
