/*
 * Declares the typed binding for the article_featured_header layout: five view references filled
 * in by a subclass constructor, plus the article and controller variables that subclass setters
 * store before requesting a rebind. The static inflate and bind helpers all lead to
 * DataBindingUtil or ViewDataBinding.bind with this layout id. When the caller passes no
 * component, they substitute DataBindingUtil's default one. The component matters because the
 * header image is loaded through the fragment-scoped adapter it supplies.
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

public abstract class ArticleFeaturedHeaderBinding extends ViewDataBinding {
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

  /**
   * Subclass setters write this field and then mark it dirty so the text, image and title color
   * are recomputed on the next binding pass.
   */
  @Bindable
  protected Article article;

  /**
   * Consulted on every binding pass to decide whether the header is shown; a null controller
   * leaves the header hidden.
   */
  @Bindable
  protected ArticleController controller;

  protected ArticleFeaturedHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView articleCategories, ConstraintLayout articleHeader,
      ImageView articleImage, TextView articleSummary, TextView articleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleCategories = articleCategories;
    this.articleHeader = articleHeader;
    this.articleImage = articleImage;
    this.articleSummary = articleSummary;
    this.articleTitle = articleTitle;
  }

  public abstract void setArticle(@Nullable Article article);

  @Nullable
  public Article getArticle() {
    return article;
  }

  public abstract void setController(@Nullable ArticleController controller);

  @Nullable
  public ArticleController getController() {
    return controller;
  }

  @NonNull
  public static ArticleFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; if none has been set, constructing an implementation
    // fails because the image adapter needs a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ArticleFeaturedHeaderBinding>inflate(inflater, R.layout.article_featured_header, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleFeaturedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return DataBindingUtil.<ArticleFeaturedHeaderBinding>inflate(inflater, R.layout.article_featured_header, null, false, component);
  }

  public static ArticleFeaturedHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleFeaturedHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view; the cast assumes that view came from
    // article_featured_header.
    return (ArticleFeaturedHeaderBinding)bind(component, view, R.layout.article_featured_header);
  }
}
