package com.telnenor.official.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide, in place of the one Glide's annotation processor writes: only the
 * members the app calls.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static RequestManager with(@NonNull Context context) {
    // The context decides the lifetime: an activity ties the requests to it, while the application
    // context keeps them for the whole process.
    return Glide.with(context);
  }

  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    // Requests stop and clear together with the fragment.
    return Glide.with(fragment);
  }
}
