package com.telnenor.official.di;

import dagger.Module;

/**
 * This is a Dagger module. We use this to bind our ViewModel subclasses.
 */
@Module
abstract class ViewModelModule{
    
}
