package com.telnenor.official.di;

import android.app.Application;

import com.telnenor.official.TelneNorApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * Application-wide component built from {@link AndroidInjectionModule} and {@link AppModule}.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AppModule.class})
public interface AppComponent{
    // Populates the injected fields of the application instance; it must be called before anything
    // reads those fields.
    void inject(TelneNorApp app);

    // The Application passed to application() becomes a binding available to every module in this
    // component; build() cannot provide it otherwise.
    @Component.Builder
    interface Builder{
        /**
         * The current Application to be injected
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
