/*
 * Loads images into views from layout attributes through Glide, starting every request from the
 * injected fragment so loads follow that fragment's lifecycle. Generated bindings reach these
 * adapters through a DataBindingComponent, which is why they are instance methods rather than
 * static ones.
 */
package com.telnenor.official.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telnenor.official.ui.common.GlideApp;

import javax.inject.Inject;

/**
 * Binding adapters that work with a fragment instance.
 */
public class FragmentBindingAdapters {
    final Fragment fragment;

    @Inject
    public FragmentBindingAdapters(Fragment fragment) {
        this.fragment = fragment;
    }

    @BindingAdapter("imageUrl")
    public void bindImage(ImageView imageView, String url) {
        GlideApp.with(fragment).load(url).into(imageView);
    }

    @BindingAdapter("imageResource")
    public void bindImage(ImageView imageView, @DrawableRes int drawable) {
        // Boxing to Integer picks Glide's resource-id load overload, so the value is read as a
        // drawable resource and not as some other kind of model.
        GlideApp.with(fragment).load(Integer.valueOf(drawable)).into(imageView);
    }

    @BindingAdapter("imageDrawable")
    public void bindImage(ImageView imageView, Drawable drawable) {
        GlideApp.with(fragment).load(drawable).into(imageView);
    }

    @BindingAdapter("imageDrawable")
    public void bindImage(ImageButton imageButton, Drawable drawable) {
        GlideApp.with(fragment).load(drawable).into(imageButton);
    }
}
