package com.telnenor.official.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telnenor.official.model.FeaturedProduct;
import com.parse.ParseQuery;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeaturedProductRepository {

    @Inject
    FeaturedProductRepository(){}

    public LiveData<List<FeaturedProduct>> getFeaturedProducts(){

        // A fresh LiveData per call, so each caller gets its own query and result stream.
        final MutableLiveData<List<FeaturedProduct>> productLiveData = new MutableLiveData<>();
        final ParseQuery<FeaturedProduct> query = ParseQuery.getQuery(FeaturedProduct.class);
        query.orderByAscending("orderIndex");
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);

        // With CACHE_THEN_NETWORK this callback can run twice; a network error after cached data
        // leaves that data in place.
        query.findInBackground(((objects, e) -> {

            if (e != null){
                Crashlytics.logException(e);
                Log.e("FeaturedProductRepo", e.getLocalizedMessage());
                // On error, observers that have no value yet get an empty list rather than nothing.
                if (productLiveData.getValue() == null) {
                    productLiveData.postValue(Collections.emptyList());
                }
            }

            if (objects != null){
                productLiveData.postValue(objects);
            }

        }));

        return productLiveData;
    }
}
