/*
 * Handles the visibleGone layout attribute: true shows the view, false sets GONE so it takes no
 * layout space.
 */
package com.telnenor.official.binding;

import android.databinding.BindingAdapter;
import android.view.View;

public class BindingAdapters {
    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
