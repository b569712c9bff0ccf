/*
 * Queries Parse for all Show rows, newest first by createdAt, and posts them into one LiveData
 * field that every getShows call returns.
 */
package com.telnenor.official.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telnenor.official.model.Show;
import com.parse.ParseQuery;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ShowRepository {

    private MutableLiveData<List<Show>> shows = new MutableLiveData<>();

    @Inject
    ShowRepository(){
    }

    /**
     * Each call starts a new query, and with CACHE_THEN_NETWORK the callback may post twice,
     * cached rows then network rows. Errors are logged and post nothing, so observers keep the
     * last list or none.
     */
    public LiveData<List<Show>> getShows() {
        final ParseQuery<Show> query = ParseQuery.getQuery(Show.class);
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.orderByDescending("createdAt");
        query.findInBackground((objects,e)->{
            if (e != null){
                Crashlytics.logException(e);
                Log.e("ArticleRepository", e.getLocalizedMessage());
            } else {
                shows.postValue(objects);
            }
        });
        return shows;
    }
}
