/*
 * Holds a value only while a fragment's view is alive. The constructor registers a lifecycle
 * callback on the fragment's manager, and when that fragment's view is destroyed the value is set
 * to null. After that, get returns null.
 */
package com.telnenor.official.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A value holder that sets the value to null automatically when the fragment's view is destroyed
 */
public class AutoClearedValue<T> {
    private T value;

    public AutoClearedValue(Fragment fragment, T value) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // Passing false means the callback only sees fragments managed directly by this manager,
        // not their child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                        if (f == fragment) {
                            AutoClearedValue.this.value = null;
                            // The callback removes itself after the first match, so one holder
                            // clears its value at most once.
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }
                }, false);
        this.value = value;
    }

    public T get() {
        return value;
    }
}
