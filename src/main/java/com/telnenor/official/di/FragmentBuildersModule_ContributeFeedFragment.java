/*
 * Declares a Dagger subcomponent that injects an ArticlePagerFragment, made a child of whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.news.ArticlePagerFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ArticlePagerFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFeedFragment{
    private FragmentBuildersModule_ContributeFeedFragment(){}

    @Subcomponent
    public interface ArticlePagerFragmentSubcomponent extends AndroidInjector<ArticlePagerFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ArticlePagerFragment>{ }
    }
}
