/*
 * Binds one article row: a LinearLayout root holds three included layouts (featured header, header
 * and footer). The row's article and controller go to all three of their bindings, while the saved
 * and faved flags go to the footer only. Each setter records a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, pushes only the values they select,
 * and then flushes the three child bindings in the same pass. A click on the root goes through
 * mCallback1 back into _internalCallbackOnClick, which hands the current article to the
 * controller.
 */
package com.telnenor.official.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ArticleItemBindingImpl extends ArticleItemBinding implements com.telnenor.official.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for four binding slots. setIncludes(0, ...) places the three layouts inside slot
        // 0, the root, in slots 1, 2 and 3, which is the order in which the private constructor
        // casts them.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"article_featured_header", "article_header", "article_footer"},
            new int[] {1, 2, 3},
            new int[] {com.telnenor.official.R.layout.article_featured_header, com.telnenor.official.R.layout.article_header, com.telnenor.official.R.layout.article_footer});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.telnenor.official.databinding.ArticleFeaturedHeaderBinding mboundView01;
    @Nullable
    private final com.telnenor.official.databinding.ArticleHeaderBinding mboundView02;
    @Nullable
    private final com.telnenor.official.databinding.ArticleFooterBinding mboundView03;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits used here are 0x1 faved, 0x4 saved, 0x8 controller, 0x10 article and 0x20 full
     * invalidation. The starting value -1 has every bit set until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (com.telnenor.official.databinding.ArticleFeaturedHeaderBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find the root, leaving the tag free.
        this.mboundView0.setTag(null);
        this.mboundView02 = (com.telnenor.official.databinding.ArticleHeaderBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.telnenor.official.databinding.ArticleFooterBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telnenor.official.generated.callback.OnClickListener(this, 1);
        // Must come after all three child fields are assigned, because invalidateAll calls into
        // each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x20 matches every mask in executeBindings
                // (0x21, 0x24, 0x28, 0x30 and 0x20), so the next pass pushes every value and
                // re-attaches the click listener.
                mDirtyFlags = 0x20L;
        }
        // The children are reset as well, so their next pass rebinds everything they show and not
        // only what this class pushes to them.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of the three included bindings still has bits
        // waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves everything untouched and returns false. The casts to boolean and
        // int unbox, so passing null for faved, position or saved throws NullPointerException.
        if (com.telnenor.official.BR.faved == variableId) {
            setFaved((boolean) variable);
        }
        else if (com.telnenor.official.BR.position == variableId) {
            setPosition((int) variable);
        }
        else if (com.telnenor.official.BR.saved == variableId) {
            setSaved((boolean) variable);
        }
        else if (com.telnenor.official.BR.controller == variableId) {
            setController((com.telnenor.official.ui.common.ArticleController) variable);
        }
        else if (com.telnenor.official.BR.article == variableId) {
            setArticle((com.telnenor.official.model.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaved(boolean Faved) {
        this.faved = Faved;
        synchronized(this) {
            // Bit 0x1 is matched by mask 0x21 in executeBindings and reaches the footer only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.telnenor.official.BR.faved);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.position = Position;
    }
    @Override
    public void setSaved(boolean Saved) {
        this.saved = Saved;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.telnenor.official.BR.saved);
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable com.telnenor.official.ui.common.ArticleController Controller) {
        this.controller = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.telnenor.official.BR.controller);
        super.requestRebind();
    }
    @Override
    public void setArticle(@Nullable com.telnenor.official.model.Article Article) {
        this.article = Article;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.telnenor.official.BR.article);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean faved = false;
        com.telnenor.official.ui.common.ArticleController controller = this.controller;
        boolean saved = false;
        com.telnenor.official.model.Article article = this.article;

        // Example: after setSaved alone, dirtyFlags is 0x4. Only the two 0x24 checks pass, so
        // saved is read and sent to the footer, while article, controller and faved are left as
        // they were.
        if ((dirtyFlags & 0x21L) != 0) {
            faved = this.faved;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            saved = this.saved;
        }
        // Either a new article (0x10) or a full invalidation (0x20) pushes the article into all
        // three bindings; the controller check with mask 0x28 works the same way.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView01.setArticle(article);
            this.mboundView02.setArticle(article);
            this.mboundView03.setArticle(article);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView01.setController(controller);
            this.mboundView02.setController(controller);
            this.mboundView03.setController(controller);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // listener
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView03.setSaved(saved);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView03.setFaved(faved);
        }
        // These run after the values are pushed, so the children apply them within this same pass.
        executeBindingsOn(this.mboundView01);
        executeBindingsOn(this.mboundView02);
        executeBindingsOn(this.mboundView03);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // controller
        com.telnenor.official.ui.common.ArticleController controller = this.controller;
        // article
        com.telnenor.official.model.Article article = this.article;
        // controller != null
        boolean controllerJavaLangObjectNull = false;



        // The article is passed exactly as read, possibly null; if no controller is set, the click
        // is dropped.
        controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {


            controller.onArticleClick(article);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
