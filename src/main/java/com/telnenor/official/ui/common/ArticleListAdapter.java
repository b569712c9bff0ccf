/*
 * Shows Article summaries in a list. Each row inflates an article_item binding and is filled with
 * the article, the shared controller, its position, and saved/faved flags looked up from the list
 * view model. The DataBoundListAdapter base calls createBinding, bind and the two comparison
 * methods. Items count as the same when their titles match. They count as unchanged only when the
 * title and both flags match, so saving or faving an article counts as a content change. Every
 * binding passed to bind is also kept in a public set.
 */
package com.telnenor.official.ui.common;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnenor.official.R;
import com.telnenor.official.databinding.ArticleItemBinding;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.news.ArticleListViewModel;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter that uses Data Binding.
 * <p>
 * This adapter is used to display summaries of Articles.
 */
public class ArticleListAdapter extends DataBoundListAdapter<Article, ArticleItemBinding> {

    @NonNull
    private final DataBindingComponent dataBindingComponent;

    private final ArticleListViewModel articleListViewModel;

    @NonNull
    private final ArticleController articleController;
    /**
     * Gains each binding passed to bind; as a HashSet, a binding rebound to another item is stored
     * once.
     */
    public Set<ArticleItemBinding> bindings = new HashSet<>();

    public ArticleListAdapter(@NonNull DataBindingComponent dataBindingComponent, ArticleListViewModel articleListViewModel, @NonNull ArticleController articleController) {
        this.dataBindingComponent = dataBindingComponent;
        this.articleController = articleController;
        this.articleListViewModel = articleListViewModel;
    }

    @Override
    protected ArticleItemBinding createBinding(ViewGroup parent, int pos) {
        // attachToParent is false because the list attaches the row view itself;
        // dataBindingComponent is passed so the layout's binding adapters can use it.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.article_item,
                parent,
                false,
                dataBindingComponent);
    }

    @Override
    protected void bind(ArticleItemBinding binding, Article item, int position) {
        binding.setArticle(item);
        binding.setController(articleController);
        // Saved and faved flags come from the view model at bind time, not from the Article
        // itself.
        binding.setSaved(articleListViewModel.isSaved(item));
        binding.setFaved(articleListViewModel.isFaved(item));
        binding.setPosition(position);
        bindings.add(binding);

    }

    @Override
    protected boolean areItemsTheSame(Article oldItem, Article newItem) {
        return haveSameTitle(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(Article oldItem, Article newItem) {
        return haveSameContent(oldItem, newItem);
    }

    protected boolean haveSameTitle(Article oldItem, Article newItem) {
        return oldItem.getTitle().equals(newItem.getTitle());
    }

    /**
     * For example, with equal titles but the old item saved and the new one not, the second term
     * is false and the row is redrawn.
     */
    protected boolean haveSameContent(Article oldItem, Article newItem) {
        return oldItem.getTitle().equals(newItem.getTitle())
                && articleListViewModel.isSaved(oldItem) == articleListViewModel.isSaved(newItem)
                && articleListViewModel.isFaved(oldItem) == articleListViewModel.isFaved(newItem);
    }

}
