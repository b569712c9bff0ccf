package com.telnenor.official.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;

/**
 * A DataBindingComponent implementation for use with fragments.
 * <p>
 * Instances should be created by providing the enclosing fragment.
 */
public class FragmentDataBindingComponent implements DataBindingComponent {
    /**
     * One adapter per component, tied to the fragment passed in at construction.
     */
    private final FragmentBindingAdapters adapter;

    /**
     * Layouts that use FragmentBindingAdapters must be inflated with this component. Their
     * bindings check for a non-null component when they are constructed.
     */
    public FragmentDataBindingComponent(Fragment fragment) {
        this.adapter = new FragmentBindingAdapters(fragment);
    }

    @Override
    public FragmentBindingAdapters getFragmentBindingAdapters() {
        return adapter;
    }

}
