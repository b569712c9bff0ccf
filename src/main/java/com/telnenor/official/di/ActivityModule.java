package com.telnenor.official.di;

import dagger.Module;

/**
 * Dagger module for activity and receiver injector bindings.
 */
@Module
public abstract class ActivityModule {
}
