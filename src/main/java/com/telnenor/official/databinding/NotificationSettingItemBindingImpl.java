/*
 * Keeps one notification-setting row in step with a setting object: a text view shows its label
 * and a switch shows whether it is enabled. setSetting or setVariable stores the object and sets
 * bit 0x1 of mDirtyFlags. invalidateAll sets bit 0x2. Both then request a rebind. executeBindings
 * later takes and clears the flags under the object's lock and writes both views whenever either
 * bit was set. A null setting clears the text and unchecks the switch.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class NotificationSettingItemBindingImpl extends NotificationSettingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public NotificationSettingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the inflated tree. With no includes and no id
        // map, slot 0 is the root layout, slot 1 the text and slot 2 the switch, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotificationSettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.categorySwitch.setTag(null);
        this.categoryText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 here makes the first executeBindings pass write the views even if
        // setSetting is never called.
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
        // Any other variable id leaves state untouched and returns false, telling the caller this
        // layout has no such variable.
        if (com.telnenor.official.BR.setting == variableId) {
            setSetting((com.telnenor.official.ui.notification.NotificationSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.telnenor.official.ui.notification.NotificationSetting Setting) {
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.telnenor.official.BR.setting);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags inside the lock means a setter that runs during
            // this pass marks a fresh bit and requests another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String settingLabel = null;
        boolean settingEnabled = false;
        com.telnenor.official.ui.notification.NotificationSetting setting = mSetting;

        // 0x3 covers both the setting bit and the full-invalidate bit. For example, after only
        // setSetting the flags are 0x1, and 0x1 & 0x3 is nonzero, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                if (setting != null) {
                    // read setting.label
                    settingLabel = setting.getLabel();
                    // read setting.enabled
                    settingEnabled = setting.getEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.categorySwitch, settingEnabled);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, settingLabel);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): null
    flag mapping end*/
}
