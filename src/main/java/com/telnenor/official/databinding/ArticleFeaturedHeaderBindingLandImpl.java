/*
 * Binds an Article into the featured-header views and toggles the header's visibility through
 * ArticleController.shouldFeature. Each setter stores its variable, ORs a dirty bit under the
 * object lock, notifies listeners and requests a rebind. The next executeBindings pass consumes
 * those bits and refreshes only the affected outputs. Article-derived outputs are categories,
 * image, summary, title and title color; the controller-dependent output is visibility. A non-red
 * title here uses R.color.oldGloryWhite.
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

public class ArticleFeaturedHeaderBindingLandImpl extends ArticleFeaturedHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 1 is the controller, 2 the article, 4 everything; the value is set to 4 by
     * invalidateAll before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ArticleFeaturedHeaderBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleFeaturedHeaderBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping for this layout: 0 is the header root, 1 categories, 2 title, 3 summary
        // and 4 image. The casts depend on exactly this order.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // The image is bound through getFragmentBindingAdapters, so a binding created without a
        // component is rejected here with an exception.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.articleCategories.setTag(null);
        this.articleHeader.setTag(null);
        this.articleImage.setTag(null);
        this.articleSummary.setTag(null);
        this.articleTitle.setTag(null);
        this.setRootTag(root);
        // Schedules the first full pass so the views are populated even if no variable is ever
        // set.
        this.invalidateAll();
    }


    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment suffices because bit 4 falls inside both the article mask 6 and
            // the overall mask 7, so every output is refreshed.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by generated BR id; an unrelated id leaves both fields untouched and reports
        // false.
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
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    public void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized (this) {
            // Bit 2 alone refreshes the article group and also re-runs shouldFeature, since
            // visibility depends on the article too.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking the flags and zeroing them together keeps hasPendingBindings false until some
            // setter marks new work.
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
        if ((dirtyFlags & 7L) != 0L) {
            long articleChanged = dirtyFlags & 6L;
            if (articleChanged != 0L) {
                // Example: setArticle(null) sets bit 2. The texts and image URL become null,
                // redHeadline is false, so the title turns oldGloryWhite and the categories text
                // is cleared.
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

                titleColor = getColorFromResource(redHeadline ? this.articleTitle : this.articleTitle, redHeadline ? R.color.red : R.color.oldGloryWhite);
                if (categories != null) {
                    // Only the first list entry is shown; getFromList returns null instead of
                    // throwing when the list has no element at index 0.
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
                // Any dirty bit reaches this call, so the controller sees whichever article is
                // current, including null.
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

        // Skipped when only the controller bit is set, which leaves the previously bound text,
        // image and color in place.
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
        // This layout observes no fields, so this always reports that nothing needs rebinding.
        return false;
    }

}
