/*
 * Declares a Dagger subcomponent that injects an ArticleListFragment. A component installing this
 * module gets it as a child that uses the parent's bindings.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.news.ArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ArticleListFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeArticleListFragment{
    private FragmentBuildersModule_ContributeArticleListFragment(){}

    @Subcomponent
    public interface ArticleListFragmentSubcomponent extends AndroidInjector<ArticleListFragment>{
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ArticleListFragment>{

        }
    }
}
