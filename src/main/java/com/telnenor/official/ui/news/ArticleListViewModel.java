/*
 * Exposes a repository's article lists to the UI as LiveData and routes save, favorite and read
 * actions back to it. The saved, favorited, read and category lists are fetched once in the
 * constructor and then reused. The per-category list is recomputed whenever setCategory posts a
 * new category. Each save or favorite change first posts an ArticleState snapshot on a static
 * stream and then updates the repository.
 */
package com.telnenor.official.ui.news;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.telnenor.official.model.Article;
import com.telnenor.official.repository.ArticleRepository;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ArticleListViewModel extends ViewModel {

    private final LiveData<List<Article>> saved;
    private final LiveData<List<Article>> favorited;
    private final LiveData<List<Article>> read;
    private final LiveData<List<String>> categories;
    private final MutableLiveData<String> category;
    private final LiveData<List<Article>> articlesForCategory;
    private final ArticleRepository articleRepository;
    /**
     * Static, so every ArticleListViewModel instance posts to and observes this one stream, and
     * the stream outlives any single view model.
     */
    private static final MutableLiveData<ArticleState> articleStateUpdates = new MutableLiveData<>();

    @Inject
    public ArticleListViewModel(ArticleRepository articleRepository) {
        this.articleRepository = articleRepository;
        this.saved = articleRepository.saved();
        this.favorited = articleRepository.faved();
        this.read = articleRepository.read();
        this.categories = articleRepository.getCategories();
        this.category = new MutableLiveData<>();
        // switchMap reruns getArticlesForCategory for each new category and drops the previous
        // source. Because category starts without a value, nothing is emitted until setCategory is
        // first called.
        this.articlesForCategory = Transformations.switchMap(category, articleRepository::getArticlesForCategory);
    }

    public void setCategory(String category) {
        // postValue delivers on the main thread later, so it may be called from any thread. If
        // several values are posted before delivery, observers see only the last.
        this.category.postValue(category);
    }

    public LiveData<List<String>> categories() {
        return categories;
    }

    @NotNull
    public LiveData<List<Article>> articlesForCategory() {
        return articlesForCategory;
    }

    public void syncNetwork() {
        articleRepository.syncFeedNetwork();
    }

    public void sync() {
        articleRepository.syncFeed();
    }

    public boolean isSaved(Article article) {
        // Membership is checked by object id in the repository's savedSet, so two Article objects
        // with the same id count as one.
        return articleRepository.savedSet.contains(article.getObjectId());
    }

    @NotNull
    public LiveData<List<Article>> saved() {
        return saved;
    }

    @NotNull
    public LiveData<List<Article>> favorited() {
        return favorited;
    }

    @NotNull
    public LiveData<List<Article>> read() {
        return read;
    }

    public void addSave(@NotNull Article article) {
        // The snapshot starts from the article's current saved and faved flags; the next line
        // overrides only the flag being changed.
        ArticleState state = new ArticleState(article);

        state.saved = true;
        // The new state is posted before the repository call, so observers learn of the change
        // ahead of the repository write.
        articleStateUpdates.postValue(state);
        articleRepository.addSave(article);
    }

    public void addFavorite(@NotNull Article article) {
        ArticleState state = new ArticleState(article);

        state.faved = true;
        articleStateUpdates.postValue(state);
        articleRepository.addFavorite(article);
    }

    public void removeSave(@NotNull Article article) {
        ArticleState state = new ArticleState(article);

        state.saved = false;
        articleStateUpdates.postValue(state);
        articleRepository.removeSave(article);
    }

    public void removeFavorite(@NotNull Article article) {
        ArticleState state = new ArticleState(article);

        state.faved = false;
        articleStateUpdates.postValue(state);
        articleRepository.removeFavorite(article);
    }

    public void recordRead(@NotNull Article article) {
        articleRepository.recordRead(article);
    }

    public LiveData<ArticleState> articleStateUpdates() {
        return articleStateUpdates;
    }

    public boolean isFaved(@NotNull Article article) {
        return articleRepository.favedSet.contains(article.getObjectId());
    }

    /**
     * Holds an article's saved and faved flags. It is an inner class so that its constructor can
     * call the enclosing view model's isSaved and isFaved.
     */
    public class ArticleState {
        public Article article;
        public boolean saved;
        public boolean faved;

        ArticleState(Article article) {
            this.article = article;
            this.saved = isSaved(article);
            this.faved = isFaved(article);
        }
    }
}
