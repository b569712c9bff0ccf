package com.telnenor.official.di;

import com.telnenor.official.ui.news.ArticleActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * an instance of a {@link android.app.Activity} for {@link dagger.android.AndroidInjection} to inject
 * using {@link ActivityModule_ArticleActivity}
 */
@Module(subcomponents = ActivityModule_ArticleActivity.ArticleActivitySubcomponent.class)
public abstract class ActivityModule_ArticleActivity{
    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * subcomponent declaration, so ArticleActivity injection depends on this annotation staying
     * intact.
     */
    private ActivityModule_ArticleActivity(){}
    @Subcomponent
    public interface ArticleActivitySubcomponent extends AndroidInjector<ArticleActivity>{
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleActivity>{
        }
    }
}
