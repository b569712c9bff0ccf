package com.telnenor.official.di;

import android.arch.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Map key for {@link ViewModel} bindings, keyed by the ViewModel class.
 */
@MapKey
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@interface ViewModelKey{
    /**
     * The ViewModel class used as the map key; binding two methods with the same class is a Dagger
     * duplicate-key error.
     */
    Class<? extends ViewModel> value();
}
