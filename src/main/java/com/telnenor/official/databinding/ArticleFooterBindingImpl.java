/*
 * Binds an article footer row with a published-date label and favorite, save and share buttons,
 * driven by five variables: faved, position, saved, controller and article. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose inputs changed. Button clicks go through numbered
 * OnClickListener callbacks into _internalCallbackOnClick, which forwards them to the current
 * controller. The controller also decides which of the three buttons are visible.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnenor.official.BR;
import com.telnenor.official.R;
import com.telnenor.official.binding.BindingAdapters;
import com.telnenor.official.binding.FragmentBindingAdapters;
import com.telnenor.official.generated.callback.OnClickListener;
import com.telnenor.official.model.Article;
import com.telnenor.official.ui.common.ArticleController;
import com.telnenor.official.util.DateUtilKt;

public class ArticleFooterBindingImpl extends ArticleFooterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener callbackFave;
    @Nullable
    private final View.OnClickListener callbackShare;
    /**
     * The three listeners are created once in the constructor, and executeBindings attaches these
     * same instances on a full rebind.
     */
    @Nullable
    private final View.OnClickListener callbackSave;
    /**
     * Bit meanings are 0x1 faved, 0x2 position, 0x4 saved, 0x8 controller, 0x10 article and 0x20
     * full rebind; every read and write happens inside synchronized (this). The -1 start value is
     * replaced by 0x20 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ArticleFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 5 bound views into an array indexed by their binding
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout, 1 the published label, 2 favorite, 3 save and 4 share; the
        // casts depend on that order.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (TextView) bindings[1], (ImageButton) bindings[3], (ImageButton) bindings[4]);
        // executeBindings calls mBindingComponent.getFragmentBindingAdapters() for every button
        // image, so the presence of a component is checked here at construction.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Each view's tag is cleared once it has been mapped into a field.
        this.articleFavorite.setTag(null);
        this.articlePublished.setTag(null);
        this.articleSave.setTag(null);
        this.articleShare.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        this.callbackFave = new OnClickListener(this, 1);
        this.callbackShare = new OnClickListener(this, 3);
        this.callbackSave = new OnClickListener(this, 2);
        // Schedules the first bind, which sets every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
        if (BR.faved == variableId) {
            setFaved((Boolean) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.saved == variableId) {
            setSaved((Boolean) variable);
        } else if (BR.controller == variableId) {
            setController((ArticleController) variable);
        } else if (BR.article == variableId) {
            setArticle((Article) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFaved(boolean Faved) {
        this.faved = Faved;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faved);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setSaved(boolean Saved) {
        this.saved = Saved;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.saved);
        super.requestRebind();
    }

    @Override
    public void setController(@Nullable ArticleController Controller) {
        this.controller = Controller;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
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
        String publishedText = null;
        boolean shouldFave = false;
        Drawable favoriteIcon = null;
        boolean faved = this.faved;
        int position = this.position;
        boolean saved = this.saved;
        ArticleController controller = this.controller;
        Article article = this.article;
        // Each mask pairs a variable's bit with 0x20; 0x21 means faved changed or a full rebind is
        // due.
        long favedChanged = dirtyFlags & 0x21L;
        Drawable saveIcon = null;
        if (favedChanged != 0) {
            if (favedChanged != 0) {
                if (faved) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Uses the filled heart when faved and the outline heart otherwise.
            favoriteIcon = getDrawableFromResource(articleFavorite, faved ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        }
        boolean canSave = false;
        // For example, after setSaved(true) alone the flags are 0x4. This branch then picks the
        // filled bookmark, and the favorite branch is skipped because 0x4 & 0x21 is 0.
        long savedChanged = dirtyFlags & 0x24L;
        if (savedChanged != 0) {
            if (savedChanged != 0) {
                if (saved) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            saveIcon = getDrawableFromResource(articleSave, saved ? R.drawable.ic_bookmark_black_24dp : R.drawable.ic_bookmark_border_black_24dp);
        }
        boolean shouldShare = false;
        // With a null controller all three flags stay false, so every button is passed false to
        // showHide below.
        long controllerChanged = dirtyFlags & 0x28L;
        if (controllerChanged != 0) {
            if (controller != null) {
                canSave = controller.canSave();
                shouldFave = controller.canFave();
                shouldShare = controller.canShare();
            }
        }
        // describeDate receives null when there is no article.
        long articleChanged = dirtyFlags & 0x30L;
        if (articleChanged != 0) {
            publishedText = DateUtilKt.describeDate(article != null ? article.getPublished() : null);
        }
        // Uses the same mask as the computation above, so favoriteIcon always holds a value set in
        // this pass.
        if ((dirtyFlags & 0x21L) != 0) {
            mBindingComponent.getFragmentBindingAdapters().bindImage(articleFavorite, favoriteIcon);
        }
        // Listeners and the fixed share icon do not depend on any variable, so they are set only
        // on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            articleFavorite.setOnClickListener(callbackFave);
            articleSave.setOnClickListener(callbackSave);
            articleShare.setOnClickListener(callbackShare);
            mBindingComponent.getFragmentBindingAdapters().bindImage(articleShare, getDrawableFromResource(articleShare, R.drawable.ic_share_old_glory_white_24dp));
        }
        if (controllerChanged != 0) {
            BindingAdapters.showHide(articleFavorite, shouldFave);
            BindingAdapters.showHide(articleSave, canSave);
            BindingAdapters.showHide(articleShare, shouldShare);
        }
        if (articleChanged != 0) {
            TextViewBindingAdapter.setText(articlePublished, publishedText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            mBindingComponent.getFragmentBindingAdapters().bindImage(articleSave, saveIcon);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                ArticleController controller = this.controller;
                Article article = this.article;
                int position = this.position;
                boolean controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onArticleFaveClick(callbackArg_0, article, position);
                }
                break;
            }
            case 2: {
                ArticleController controller = this.controller;
                Article article = this.article;
                int position = this.position;
                boolean controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onArticleSaveClick(callbackArg_0, article, position);
                }
                break;
            }
            case 3: {
                ArticleController controller = this.controller;
                Article article = this.article;
                boolean controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {
                    controller.onArticleShareClick(article);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
