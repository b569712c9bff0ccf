package com.telnenor.official.di;

import dagger.Module;

/**
 * Dagger module for fragment injector bindings.
 */
@Module
abstract class FragmentBuildersModule{

}
