/*
 * Declares the binding surface of the article_header layout: five view references, two bindable
 * variables (controller and article) with getters and abstract setters, and static factories.
 * Overloads without a component pass DataBindingUtil's default component. Overloads without a
 * parent inflate detached, with a null root and attachToRoot false. bind wraps a view that was
 * already inflated from article_header and casts the result, while a concrete subclass performs
 * the actual view updates.
 */
package com.telnenor.official.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.official.R;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.common.ArticleController;

/**
 * The public final view fields are set once in the constructor and keep the same views for the
 * binding's lifetime.
 */
public abstract class ArticleHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView articleCategories;
    @NonNull
    public final ConstraintLayout articleHeader;
    @NonNull
    public final ImageView articleImage;
    @NonNull
    public final TextView articleSummary;
    @NonNull
    public final TextView articleTitle;
    // variables
    @Bindable
    protected ArticleController controller;
    @Bindable
    protected Article article;

    /**
     * Takes views the subclass has already located; localFieldCount is the number of observable
     * fields the subclass tracks.
     */
    protected ArticleHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView ArticleCategories, ConstraintLayout ArticleHeader, ImageView ArticleImage, TextView ArticleSummary, TextView ArticleTitle) {
        super(bindingComponent, root, localFieldCount);
        this.articleCategories = ArticleCategories;
        this.articleHeader = ArticleHeader;
        this.articleImage = ArticleImage;
        this.articleSummary = ArticleSummary;
        this.articleTitle = ArticleTitle;
    }

    //getters

    @Nullable
    public Article getArticle() {
        return article;
    }

    @Nullable
    public ArticleController getController() {
        return controller;
    }

    /**
     * The setters are abstract so that the implementation can mark its own dirty bit and schedule
     * a rebind as it stores the value.
     */
    public abstract void setController(@Nullable ArticleController Controller);

    public abstract void setArticle(@Nullable Article Article);

    // inflate

    @NonNull
    public static ArticleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the returned root to
        // a hierarchy itself.
        return DataBindingUtil.<ArticleHeaderBinding>inflate(inflater, R.layout.article_header, null, false, bindingComponent);
    }

    @NonNull
    public static ArticleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<ArticleHeaderBinding>inflate(inflater, R.layout.article_header, root, attachToRoot, bindingComponent);
    }

    // binding

    public static ArticleHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Finds or creates the binding for a view inflated from article_header, then narrows the
        // generic result to this type.
        return (ArticleHeaderBinding) bind(bindingComponent, view, R.layout.article_header);
    }

}
