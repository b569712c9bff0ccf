/*
 * Declares the variables of the article_item layout: controller, article, saved, position and
 * faved. Each is @Bindable with a getter and an abstract setter, and static factories inflate or
 * bind R.layout.article_item. It holds no view references, and the constructor only forwards to
 * ViewDataBinding. Factory overloads without a component use DataBindingUtil's default component.
 */
package com.telnenor.official.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.official.R;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.common.ArticleController;

public abstract class ArticleItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ArticleController controller;

    /**
     * No views are stored here, so subclasses locate the item's views themselves.
     */
    protected ArticleItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Bindable
    protected Article article;

    //getters
    @Nullable
    public ArticleController getController() {
        return controller;
    }

    //setters
    public abstract void setController(@Nullable ArticleController Controller);

    /**
     * The primitive variables default to false or 0 until their setters run.
     */
    @Bindable
    protected boolean saved;

    @Nullable
    public Article getArticle() {
        return article;
    }

    public abstract void setArticle(@Nullable Article Article);

    @Bindable
    protected int position;

    @Bindable
    protected boolean faved;

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach; the caller adds the root where needed.
        return DataBindingUtil.<ArticleItemBinding>inflate(inflater, R.layout.article_item, null, false, bindingComponent);
    }

    public boolean getSaved() {
        return saved;
    }

    public abstract void setPosition(int Position);

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSaved(boolean Saved);

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ArticleItemBinding>inflate(inflater, R.layout.article_item, root, attachToRoot, bindingComponent);
    }

    // binding

    public static ArticleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFaved(boolean Faved);

    public static ArticleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Finds or creates the binding for a view inflated from article_item and casts it to this
        // type.
        return (ArticleItemBinding) bind(bindingComponent, view, R.layout.article_item);
    }

    public boolean getFaved() {
        return faved;
    }

}
