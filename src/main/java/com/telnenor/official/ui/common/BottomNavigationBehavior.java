package com.telnenor.official.ui.common;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * A {@link CoordinatorLayout.Behavior} that depends on a {@link BottomNavigation} view
 * and keeps the child's vertical translation in step with it.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a BottomNavigation sibling counts as a dependency. Any other view never triggers
     * onDependentViewChanged.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof BottomNavigation;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Copying the bar's translation makes the child slide with it. Returning true tells
        // CoordinatorLayout that the child moved.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }
}
