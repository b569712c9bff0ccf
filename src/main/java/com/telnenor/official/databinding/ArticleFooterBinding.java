/*
 * Declares the typed binding for the article_footer layout. It holds the published text and the
 * favorite, save and share buttons, plus five bindable variables: the article, its controller, a
 * list position, and the saved and faved states. Getters return the last value a subclass setter
 * stored; the setters are abstract so the implementation can mark its dirty bits and rebind. The
 * static inflate and bind helpers resolve to article_footer and use DataBindingUtil's default
 * component when none is passed.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnenor.official.R;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.common.ArticleController;

public abstract class ArticleFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton articleFavorite;

  @NonNull
  public final TextView articlePublished;

  @NonNull
  public final ImageButton articleSave;

  @NonNull
  public final ImageButton articleShare;

  @Bindable
  protected Article article;

  @Bindable
  protected ArticleController controller;

  /**
   * Primitive, so it reads 0 until setPosition runs; nothing distinguishes an unset position from
   * the first item.
   */
  @Bindable
  protected int position;

  /**
   * Like faved, this is false before any setter call, and the getter then reports not saved.
   */
  @Bindable
  protected boolean saved;

  @Bindable
  protected boolean faved;

  protected ArticleFooterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton articleFavorite, TextView articlePublished,
      ImageButton articleSave, ImageButton articleShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleFavorite = articleFavorite;
    this.articlePublished = articlePublished;
    this.articleSave = articleSave;
    this.articleShare = articleShare;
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

  public abstract void setPosition(int position);

  public int getPosition() {
    return position;
  }

  public abstract void setSaved(boolean saved);

  public boolean getSaved() {
    return saved;
  }

  public abstract void setFaved(boolean faved);

  public boolean getFaved() {
    return faved;
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates with root as the parent and attaches to it only when attachToRoot is true;
    // otherwise root still supplies layout parameters.
    return DataBindingUtil.<ArticleFooterBinding>inflate(inflater, R.layout.article_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the layout_ attributes on the root element are not resolved against a
    // container until the caller adds the view.
    return DataBindingUtil.<ArticleFooterBinding>inflate(inflater, R.layout.article_footer, null, false, component);
  }

  public static ArticleFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Returns the binding for a view that is already inflated; the cast assumes that view came
    // from article_footer.
    return (ArticleFooterBinding)bind(component, view, R.layout.article_footer);
  }
}
