/*
 * Loads articles from a Parse backend and exposes them as LiveData. For the feed, syncFeed or
 * syncFeedNetwork queries Article rows on the network executor. handleFeedResponse groups the rows
 * by first category, and updateArticles posts each group to a per-category LiveData that
 * getArticlesForCategory hands out. The saved, faved and read lists come from the current user's
 * UserStatus rows with the matching typeString, refetched only when the rate limiter allows. The
 * add, remove and record calls change the local list first and then create or delete the
 * UserStatus row on the network executor.
 */
package com.telnenor.official.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telnenor.official.AppExecutors;
import com.telnenor.official.model.Article;
import com.telnenor.official.model.Category;
import com.telnenor.official.model.UserStatus;
import com.telnenor.official.ui.you.StatusType;
import com.telnenor.official.util.RateLimiter;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ArticleRepository {

    /**
     * Each of "saved", "faved" and "read" refetches from the server at most once per ten minutes,
     * or on the next call after a failed fetch; calls in between just return the cached LiveData.
     */
    private final RateLimiter<String> rateLimiter = new RateLimiter<>(10, TimeUnit.MINUTES);
    /**
     * Supplies networkIO for queries and writes, and the background executor where UserStatus
     * results are turned into article lists.
     */
    private final AppExecutors appExecutors;
    /**
     * One LiveData per category label plus "All". An entry is created the first time a sync
     * contains that label and is reused afterwards, so earlier observers receive later updates. A
     * label that is missing from a later sync keeps its last posted list.
     */
    private final Map<String, MutableLiveData<List<Article>>> categoryMappedLiveData;
    /**
     * Keys from the latest feed response in display order: "All" first, then the Category enum
     * labels, then unknown labels in the order they were first met. Empty groups are left out.
     */
    private final MutableLiveData<List<String>> categories;
    private final MutableLiveData<List<Article>> saved;
    private final MutableLiveData<List<Article>> faved;
    private final MutableLiveData<List<Article>> read;
    /**
     * Object ids of the saved articles, rebuilt by the observer on saved whenever it receives a
     * non-null list; a null value leaves the previous ids in place.
     */
    public final Set<String> savedSet;
    public final Set<String> favedSet;


    /**
     * Lower-cased first-category values whose articles join no group but are still counted in
     * "All".
     */
    private static final HashSet<String> IGNORE_CATEGORIES = new HashSet<String>() {{
    add("tile");
    }};

    /**
     * Every list LiveData starts with no value, so saved, faved, read and getCategories hand out a
     * non-null LiveData from the start.
     */
    @Inject
    public ArticleRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        this.categoryMappedLiveData = new HashMap<>();
        this.categories = new MutableLiveData<>();
        saved = new MutableLiveData<>();
        faved = new MutableLiveData<>();
        read = new MutableLiveData<>();
        savedSet = new HashSet<>();
        favedSet = new HashSet<>();

        // observeForever has no lifecycle owner, so these observers live as long as the
        // repository. Because addSave sets the same list instance again, every change still
        // triggers a full rebuild of the set.
        saved.observeForever(articles -> {
            if (articles != null) {
                savedSet.clear();
                for (Article article : articles) {
                    savedSet.add(article.getObjectId());
                }
            }
        });

        faved.observeForever(articles -> {
            if (articles != null) {
                favedSet.clear();
                for (Article article : articles) {
                    favedSet.add(article.getObjectId());
                }
            }
        });
    }

    public LiveData<List<String>> getCategories() {
        return categories;
    }

    /**
     * Returns null for any label that no sync has posted yet; valid labels come from
     * getCategories.
     */
    public LiveData<List<Article>> getArticlesForCategory(@NonNull final String category) {
        return categoryMappedLiveData.get(category);
    }

    /**
     * With CACHE_THEN_NETWORK, handleFeedResponse can run twice, first with cached rows and then
     * with network rows. The limit keeps the 50 newest rows by "published".
     */
    public void syncFeed() {
        appExecutors.networkIO().execute(() -> {
            ParseQuery<Article> query = ParseQuery.getQuery(Article.class);
            query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
            query.setLimit(50);
            query.orderByDescending("published");
            query.findInBackground(this::handleFeedResponse);
        });
    }

    /**
     * Skips the cache and sets no limit of its own, so the grouping works on whatever the server
     * returns.
     */
    public void syncFeedNetwork() {
        appExecutors.networkIO().execute(() -> {
            ParseQuery<Article> query = ParseQuery.getQuery(Article.class);
            query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
            query.orderByDescending("published");
            query.findInBackground(this::handleFeedResponse);
        });
    }

    @WorkerThread
    private void handleFeedResponse(@Nullable List<Article> articles, @Nullable ParseException e) {
        Map<String, List<Article>> articlesMap = new LinkedHashMap<>();
        if (e != null) {
            Crashlytics.logException(e);
            Log.e("ArticleRepository", e.getLocalizedMessage());
            // On error nothing is posted, so the current categories and lists stay as they were.
            return;
        }
        if (articles != null) {
            // Keeps feed order and drops any article equal to one already added.
            Set<Article> allSet = new LinkedHashSet<>(articles.size());

            // "All" is put here only to fix its place at the head of the key order. Putting the
            // real list at the end replaces the value but keeps that place.
            articlesMap.put("All", Collections.emptyList());
            for (Category category : Category.values()) {
                articlesMap.put(category.getLabel(), new ArrayList<>());
            }
            for (Article article : articles) {

                allSet.add(article);

                // An article with no category still goes into "All" but into no group.
                if (article.getCategories().size() < 1) {
                    continue;
                }

                if (IGNORE_CATEGORIES.contains(article.getCategories().get(0).toLowerCase())) {
                    continue;
                }

                // Only the first category places an article. A label outside the Category enum
                // gets a new group appended after the enum groups.
                if (articlesMap.containsKey(article.getCategories().get(0))) {
                    articlesMap.get(article.getCategories().get(0)).add(article);
                } else {
                    articlesMap.put(article.getCategories().get(0), new ArrayList<>());
                    articlesMap.get(article.getCategories().get(0)).add(article);
                }
            }

            articlesMap.put("All", new ArrayList<>(allSet));

            // Keys are collected first and removed after the loop, because removing from the map
            // while iterating its entry set would throw ConcurrentModificationException.
            LinkedList<String> removeList = new LinkedList<>();
            for (Entry<String, List<Article>> articleEntry : articlesMap.entrySet()) {
                if (articleEntry.getValue().size() == 0) {
                    removeList.add(articleEntry.getKey());
                }
            }
            for (String key: removeList){
                articlesMap.remove(key);
            }

            // postValue hands the list to the main thread. If several posts arrive before it runs,
            // observers see only the last one.
            categories.postValue(new ArrayList<>(articlesMap.keySet()));
            updateArticles(articlesMap);
        }
    }

    @WorkerThread
    private void updateArticles(Map<String, List<Article>> articleMap) {
        // A new LiveData receives its first value by postValue, so it holds nothing until the main
        // thread runs the post. Observers attached before then still get that value when it
        // arrives.
        for (String key : articleMap.keySet()) {
            if (!categoryMappedLiveData.containsKey(key)) {
                MutableLiveData<List<Article>> mutableLiveData = new MutableLiveData<>();
                mutableLiveData.postValue(articleMap.get(key));
                categoryMappedLiveData.put(key, mutableLiveData);
            } else {
                categoryMappedLiveData.get(key).postValue(articleMap.get(key));
            }
        }
    }

    /**
     * Returns the same LiveData on every call, and the fetched list arrives later. The query
     * callback moves its work to the background executor, so gatherArticles runs off the thread
     * that delivered the result.
     */
    public LiveData<List<Article>> saved() {
        if (rateLimiter.shouldFetch("saved")) {
            userStatusQueryForStatus(StatusType.Saved).findInBackground(
                    (results, e) -> appExecutors.getBackgroundThread().execute(() -> {
                        if (e != null) {
                            Crashlytics.logException(e);
                            // After an error the current list (or null) is posted again and the
                            // next call fetches again; gatherArticles runs too, and posts nothing
                            // for null or empty results.
                            rateLimiter.reset("saved");
                            saved.postValue(saved.getValue());
                        }
                        gatherArticles(results, saved);
                    })
            );
        }
        return saved;
    }

    public void addSave(@NonNull Article article) {
        // The else branch mutates the current list in place and sets the same instance again;
        // setValue, like removeSave's, runs on the main thread, so the next add sees this one.
        if (saved.getValue() == null) {
            List<Article> articleList = new ArrayList<>();
            articleList.add(article);
            saved.setValue(articleList);
        } else {
            saved.getValue().add(article);
            saved.setValue(saved.getValue());
        }
        // The server row is written after the local change. If that save fails,
        // addUserStatusWithTypeString removes the article from the list again.
        addUserStatusWithTypeString(article, StatusType.Saved);
    }

    /**
     * Works like addSave for the faved list. An article already in the list is appended again on
     * each call.
     */
    public void addFavorite(@NonNull Article article) {
        if (faved.getValue() == null) {
            List<Article> articleList = new ArrayList<>();
            articleList.add(article);
            faved.setValue(articleList);
        } else {
            faved.getValue().add(article);
            faved.setValue(faved.getValue());
        }
        addUserStatusWithTypeString(article, StatusType.Favorited);
    }

    /**
     * List.remove drops only the first element equal to the article. The server row is deleted
     * even when no local list exists yet.
     */
    public void removeSave(@NonNull Article article) {
        if (saved.getValue() != null) {
            List<Article> articleList = saved.getValue();
            articleList.remove(article);
            saved.setValue(articleList);
        }
        deleteUserStatusWithTypeString(article, StatusType.Saved);
    }

    public void removeFavorite(@NonNull Article article) {
        if (faved.getValue() != null) {
            List<Article> articleList = faved.getValue();
            articleList.remove(article);
            faved.setValue(articleList);
        }
        deleteUserStatusWithTypeString(article, StatusType.Favorited);
    }

    /**
     * Same fetch, error and rate-limit handling as saved, keyed "faved".
     */
    public LiveData<List<Article>> faved() {
        if (rateLimiter.shouldFetch("faved")) {
            userStatusQueryForStatus(StatusType.Favorited).findInBackground(
                    (results, e) -> appExecutors.getBackgroundThread().execute(() -> {
                        if (e != null) {
                            Crashlytics.logException(e);
                            rateLimiter.reset("faved");
                            faved.postValue(faved.getValue());
                        }
                        gatherArticles(results, faved);
                    })
            );
        }
        return faved;
    }

    /**
     * Same fetch, error and rate-limit handling as saved, keyed "read", but ordered newest first.
     */
    public LiveData<List<Article>> read() {
        if (rateLimiter.shouldFetch("read")) {
            userStatusQueryForStatus(StatusType.Read).findInBackground(
                    (results, e) -> appExecutors.getBackgroundThread().execute(() -> {
                        if (e != null) {
                            Crashlytics.logException(e);
                            rateLimiter.reset("read");
                            read.postValue(read.getValue());
                        }
                        gatherArticles(results, read);
                    })
            );
        }
        return read;
    }

    /**
     * Builds a new list with the article first and the old entries after it, so read stays newest
     * first and no earlier list instance is changed. Reading the same article twice puts it in the
     * list twice.
     */
    public void recordRead(@NonNull Article article) {
        final List<Article> tempList = new ArrayList<>();
        tempList.add(article);
        if (read.getValue() != null) {
            tempList.addAll(read.getValue());
        }
        // setValue must run on the main thread, so this method, like the add and remove methods,
        // has to be called there.
        read.setValue(tempList);
        addUserStatusWithTypeString(article, StatusType.Read);
    }

    @WorkerThread
    private void gatherArticles(@Nullable List<UserStatus> statusObjects, MutableLiveData<List<Article>> data) {
        if (statusObjects != null && statusObjects.size() > 0) {
            List<Article> articles = new ArrayList<>(statusObjects.size());
            for (UserStatus status : statusObjects) {
                if (status.get("article") != null) {
                    articles.add((Article) status.getParseObject("article"));
                }
            }
            data.postValue(articles);
        }
    }

    private ParseQuery<UserStatus> userStatusQueryForStatus(@NonNull StatusType status) {
        validateStatus(status);
        ParseQuery<UserStatus> query = ParseQuery.getQuery(UserStatus.class);
        // Each fetch can call back twice, once from the cache and once from the network, so
        // gatherArticles may post twice.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("typeString", status.toString());
        // The read list is kept newest first (recordRead prepends); saved and favorited oldest
        // first, as addSave and addFavorite append and their fragments reverse them.
        if (status == StatusType.Read) {
            query.orderByDescending("createdAt");
        } else {
            query.orderByAscending("createdAt");
        }
        // The full article objects come back with each row, so gatherArticles can read them
        // without another fetch.
        query.include("article");
        return query;
    }

    /**
     * Runs on the network executor, and validateStatus throws there before anything is saved. On a
     * failed save, one occurrence of the article is removed from the list chosen by status.
     */
    private void addUserStatusWithTypeString(@NonNull Article article, @NonNull StatusType status) {
        appExecutors.networkIO().execute(() -> {
            validateStatus(status);
            final ParseObject object = ParseObject.create("UserStatus");
            object.put("article", article);
            object.put("user", ParseUser.getCurrentUser());
            object.put("typeString", status.toString());
            // A row the server did not store is dropped from the local list again.
            object.saveInBackground(e -> {
                if (e != null) {
                    Crashlytics.logException(e);
                    // Any status other than Saved or Favorited rolls back the read list.
                    MutableLiveData<List<Article>> data = status == StatusType.Saved ? saved
                            : status == StatusType.Favorited ? faved : read;
                    if (data.getValue() != null) {
                        data.getValue().remove(article);
                        data.setValue(data.getValue());
                    }
                }
            });
        });
    }

    /**
     * Deletes only the first matching row, so duplicates from repeated adds remain. A failed
     * lookup is logged with the article id, and a row is deleted only if one was returned.
     */
    private void deleteUserStatusWithTypeString(@NonNull Article article, @NonNull StatusType status) {
        appExecutors.networkIO().execute(() -> {
            validateStatus(status);
            final ParseQuery<UserStatus> query = ParseQuery.getQuery(UserStatus.class);
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.whereEqualTo("typeString", status.toString());
            query.whereEqualTo("article", article);
            query.getFirstInBackground((userStatus, e) -> {
                if (e != null){
                    Crashlytics.logException(e);
                    Log.e("Article Repository", "failed to delete article with id: " + article.getObjectId(), e);
                }
                if (userStatus != null) {
                    userStatus.deleteInBackground();
                }
            });

        });
    }

    /**
     * Throws IllegalArgumentException inside the calling executor task, before any query is built
     * or object saved, for any status that StatusType.isValid rejects.
     */
    private void validateStatus(@NonNull StatusType status) {
        if (!StatusType.isValid(status)) {
            throw new IllegalArgumentException("Invalid TypeString for query");
        }
    }
}
