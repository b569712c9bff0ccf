/*
 * Fills a show list row from one show object: the image, title and schedule text, plus a status
 * label whose text and background depend on whether the show is live. setShow stores the show and
 * sets dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings then
 * takes and clears the flags under the lock, reads the show once and pushes every value to its
 * view. The image goes through FragmentBindingAdapters from the binding component, so the
 * constructor requires that a component be present.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telnenor.official.BR;
import com.telnenor.official.R;

public class ShowListItemBindingImpl extends ShowListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The media container is found by id and placed in slot 5. Slots 0 to 4 hold the root and
        // the four views whose tags the constructor clears.
        sViewsWithIds.put(R.id.show_list_item_media_container, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ShowListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five views of the base class plus the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShowListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // executeBindings calls mBindingComponent.getFragmentBindingAdapters() whenever it writes
        // the image, so a missing component is reported here during construction instead.
        ensureBindingComponentIsNotNull(com.telnenor.official.binding.FragmentBindingAdapters.class);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showImageView.setTag(null);
        this.showListItemSchedule.setTag(null);
        this.showListItemTitle.setTag(null);
        this.showStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the current show unchanged.
        if (BR.show == variableId) {
            setShow((com.telnenor.official.ui.show.shows.InfoWarShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(@Nullable com.telnenor.official.ui.show.shows.InfoWarShow Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.show);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String showTimeDescription = null;
        android.graphics.drawable.Drawable statusBackground = null;
        java.lang.String statusText = null;
        java.lang.String showTitle = null;
        // The field is read once, so every value in this pass comes from the same show even if
        // setShow runs meanwhile.
        com.telnenor.official.ui.show.shows.InfoWarShow show = mShow;
        // These are the defaults used when the show is null: no text, image id 0 and not live. Not
        // live selects the rebroadcast banner and label.
        int showImage = 0;
        boolean showLive = false;

        // Both the setting bit 0x1 and the invalidate bit 0x2 pass this test. With a null show the
        // defaults still flow through, so the banner falls back to rebroadcast and the title and
        // schedule are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (show != null) {
                    // read show.showTimeDescription()
                    showTimeDescription = show.showTimeDescription();
                    // read show.title()
                    showTitle = show.title();
                    // read show.image()
                    showImage = show.image();
                    // read show.isLive()
                    showLive = show.isLive();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(showLive) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }

                        // read show.isLive() ? @drawable/live_banner : @drawable/rebroadcast_banner
                        statusBackground = showLive ? getDrawableFromResource(showStatusText, R.drawable.live_banner) : getDrawableFromResource(showStatusText, R.drawable.rebroadcast_banner);
                // The text and the drawable test the same showLive value, so the banner and its
                // label always match.
                // read show.isLive() ? @string/live : @string/rebroadcast
                statusText = showLive ? showStatusText.getResources().getString(R.string.live) : showStatusText.getResources().getString(R.string.rebroadcast);
        }
        // Every view is rewritten together in this block, so once either bit is set no view keeps
        // a value from an earlier show.
        if ((dirtyFlags & 0x3L) != 0) {

            // showImage stays 0 when the show is null, and it is passed to bindImage as is.
            mBindingComponent.getFragmentBindingAdapters().bindImage(this.showImageView, showImage);
            TextViewBindingAdapter.setText(this.showListItemSchedule, showTimeDescription);
            TextViewBindingAdapter.setText(this.showListItemTitle, showTitle);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.showStatusText, statusBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showStatusText, statusText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): show
        flag 1 (0x2L): null
        flags 2-5 (0x4L, 0x8L, 0x10L, 0x20L): show.isLive() branches
    flag mapping end*/
}
