/*
 * Fills the featured-header views from an Article and shows or hides the whole header according to
 * the controller. Setting either variable, or calling invalidateAll, records a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock,
 * computes text, image URL, title color and visibility, and applies only the output groups whose
 * inputs changed.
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

public class ArticleFeaturedHeaderBindingImpl extends ArticleFeaturedHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 1 marks a controller change, bit 2 an article change and bit 4 a full rebind; the
     * constructor's invalidateAll replaces this initial all-ones value with 4.
     */
    private long mDirtyFlags = -1L;

    public ArticleFeaturedHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleFeaturedHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array follows this layout's mapBindings order: 0 is the header root, 1 the
        // image, 2 categories, 3 title and 4 summary. Any other order would cast the wrong views.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        // Fails at construction rather than at the first binding pass, where
        // getFragmentBindingAdapters() would otherwise be called on a null component.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Clears the tags that mapBindings used to locate each view.
        this.articleCategories.setTag(null);
        this.articleHeader.setTag(null);
        this.articleImage.setTag(null);
        this.articleSummary.setTag(null);
        this.articleTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for ids this layout does not declare, so generic callers can tell the variable
     * was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            this.setController((ArticleController) variable);
        } else if (BR.article == variableId) {
            this.setArticle((Article) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setController(@Nullable ArticleController Controller) {
        this.controller = Controller;
        synchronized (this) {
            // The controller bit alone triggers only the visibility step in executeBindings; the
            // text, image and color stay as they are.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    public void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a setter that runs during this pass leaves
            // fresh bits for another pass instead of having them lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ArticleController controller = this.controller;
        Article article = this.article;
        int titleColor = 0;

        boolean featured;
        String title;
        boolean redHeadline;
        String imageUrl;
        List<String> categories;
        String categoriesText;

        String summary;
        // Example: after only setController, the flags are 1. This block runs, the article group
        // (mask 6) is skipped, and only shouldFeature is evaluated and applied.
        if ((dirtyFlags & 7L) != 0L) {
            long articleChanged = dirtyFlags & 6L;
            if (articleChanged != 0L) {
                if (article != null) {
                    title = article.getTitle();
                    summary = article.getSummary();
                    redHeadline = article.isRedHeadline();
                    imageUrl = article.getImageUrl();
                    categories = article.getCategories();


                } else {
                    title = null;
                    summary = null;
                    redHeadline = false;
                    imageUrl = null;
                    categories = null;
                }

                if (articleChanged != 0L) {
                    if (redHeadline) {
                        dirtyFlags |= 16L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }

                // A red headline uses R.color.red, otherwise textColorPrimary; a null article
                // counts as not red.
                titleColor = getColorFromResource(redHeadline ? this.articleTitle : this.articleTitle, redHeadline ? R.color.red : R.color.textColorPrimary);
                if (categories != null) {
                    // getFromList gives the first category, or null when the list is empty, so at
                    // most one category is displayed.
                    categoriesText = getFromList(categories, 0);
                } else {
                    categoriesText = null;
                }
            } else {
                title = null;
                summary = null;
                imageUrl = null;
                categoriesText = null;
            }

            if (controller != null) {
                // Featuring is re-evaluated on any change, so a new article can hide or show the
                // header even when the controller is unchanged.
                featured = controller.shouldFeature(article);
            } else {
                featured = false;
            }
        } else {
            title = null;
            summary = null;
            imageUrl = null;
            categoriesText = null;
            featured = false;
        }

        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.articleCategories, categoriesText);
            this.mBindingComponent.getFragmentBindingAdapters().bindImage(this.articleImage, imageUrl);
            TextViewBindingAdapter.setText(this.articleSummary, summary);
            TextViewBindingAdapter.setText(this.articleTitle, title);
            this.articleTitle.setTextColor(titleColor);
        }

        if ((dirtyFlags & 7L) != 0L) {
            BindingAdapters.showHide(this.articleHeader, featured);
        }

    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so this reports no
        // rebind for any field change.
        return false;
    }

}
