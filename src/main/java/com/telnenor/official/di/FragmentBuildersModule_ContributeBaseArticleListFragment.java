/*
 * Declares a Dagger subcomponent that injects a BaseArticleListFragment. Installing this module in
 * a component makes it a child with access to that component's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.common.BaseArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link BaseArticleListFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContributeBaseArticleListFragment.BaseArticleListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeBaseArticleListFragment{
    /**
     * The private constructor blocks instantiation, and the module has no binding methods.
     */
    private FragmentBuildersModule_ContributeBaseArticleListFragment(){}

    @Subcomponent
    public interface BaseArticleListFragmentSubcomponent extends AndroidInjector<BaseArticleListFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<BaseArticleListFragment>{ }
    }
}
