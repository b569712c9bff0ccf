/*
 * Declares a Dagger subcomponent that injects a ShopFragment, attached as a child to whichever
 * component installs this module.
 */
package com.telnenor.official.di;

import com.telnenor.official.ui.shop.ShopFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This mapping is for the {@link ShopFragment}
 */
@Module(subcomponents = FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContribueShopFragment{
    private FragmentBuildersModule_ContribueShopFragment(){}

    @Subcomponent
    public interface ShopFragmentSubcomponent extends AndroidInjector<ShopFragment>{
        /**
         * The Builder is implicitly static as an interface member; its inherited create(fragment)
         * seeds the instance and builds the injector.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ShopFragment>{ }
    }
}
