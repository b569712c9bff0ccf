/*
 * Implements the article header binding. It fills the title, summary, first category and image
 * from the article, colors the title red for red-headline articles, and shows or hides the whole
 * header depending on the controller. Setters record bit 0x1 (controller) or 0x2 (article) in
 * mDirtyFlags, and invalidateAll sets 0x4. executeBindings consumes those bits and recomputes only
 * what depends on them. Article content uses mask 0x6, while visibility uses 0x7 because it
 * depends on both variables.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.official.BR;
import com.telnenor.official.R;
import com.telnenor.official.binding.BindingAdapters;
import com.telnenor.official.binding.FragmentBindingAdapters;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.common.ArticleController;

import java.util.List;

public class ArticleHeaderBindingImpl extends ArticleHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The -1 start value is replaced by 0x4 when the constructor calls invalidateAll; every access
     * is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public ArticleHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the header layout itself, 1 categories, 2 title, 3 summary and 4 image; the
        // casts depend on that order.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // The image is set through mBindingComponent.getFragmentBindingAdapters(), so the presence
        // of a component is checked at construction.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.articleCategories.setTag(null);
        this.articleHeader.setTag(null);
        this.articleImage.setTag(null);
        this.articleSummary.setTag(null);
        this.articleTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, with 0x4, so every view is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((ArticleController) variable);
        } else if (BR.article == variableId) {
            setArticle((Article) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setController(@Nullable ArticleController Controller) {
        this.controller = Controller;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int articleTitleColor = 0;
        String articleFirstCategory = null;
        String articleImageImageUrl = null;
        String articleTextSummary = null;
        String articleTitleTitle = null;
        boolean showHeader = false;
        ArticleController controller = this.controller;
        Article article = this.article;
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 means the article changed or a full rebind is due; a controller-only change
            // (0x1) skips this block.
            long articleDirtyFlags = dirtyFlags & 0x6L;
            if (articleDirtyFlags != 0) {
                boolean articleTitleRedHeadline = false;
                List<String> articleCategoriesCategories = null;
                // With a null article every text and the image URL stay null and redHeadline stays
                // false.
                if (article != null) {
                    articleTitleTitle = article.getTitle();
                    articleTextSummary = article.getSummary();
                    articleTitleRedHeadline = article.isRedHeadline();
                    articleImageImageUrl = article.getImageUrl();
                    articleCategoriesCategories = article.getCategories();
                }
                if (articleDirtyFlags != 0) {
                    if (articleTitleRedHeadline) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // For example, a red-headline article gives R.color.red, while a normal or null
                // article gives R.color.textColorPrimary.
                articleTitleColor = articleTitleRedHeadline ? getColorFromResource(articleTitle, R.color.red) : getColorFromResource(articleTitle, R.color.textColorPrimary);
                // Only index 0 of the categories list is shown, and a null list leaves the
                // category text null.
                if (articleCategoriesCategories != null) {
                    articleFirstCategory = getFromList(articleCategoriesCategories, 0);
                }
            }
            // the header is hidden when the controller features this article
            showHeader = controller == null || !controller.shouldFeature(article);
        }
        // Runs whenever content was computed, including a null article, so the old texts and image
        // are replaced.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(articleCategories, articleFirstCategory);
            mBindingComponent.getFragmentBindingAdapters().bindImage(articleImage, articleImageImageUrl);
            TextViewBindingAdapter.setText(articleSummary, articleTextSummary);
            TextViewBindingAdapter.setText(articleTitle, articleTitleTitle);
            this.articleTitle.setTextColor(articleTitleColor);
        }
        // Visibility is applied on any change, because shouldFeature receives the current article
        // as well as the controller.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.showHide(articleHeader, showHeader);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
