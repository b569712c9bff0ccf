/*
 * Mirrors two boolean preferences onto two switches: whether video playback is enabled, and
 * whether it is limited to Wi-Fi. setPrefs stores the Preferences object and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and both ask for a rebind. executeBindings then takes and clears the
 * flags under the lock, reads both values once and checks each switch. Only the switches are
 * written. The rows, labels and note are located to fill the base class fields but receive no
 * values here.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telnenor.official.BR;
import com.telnenor.official.R;

public class VideoPlaybackSettingBindingImpl extends VideoPlaybackSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five views listed here are located by id into slots 3 to 7. Slots 1 and 2 hold the
        // two switches and slot 0 the root, for eight slots in all.
        sViewsWithIds.put(R.id.setting_video_playback_enabled, 3);
        sViewsWithIds.put(R.id.setting_video_playback_enabled_text, 4);
        sViewsWithIds.put(R.id.setting_wifi_only_video_playback, 5);
        sViewsWithIds.put(R.id.setting_wifi_only_video_playback_text, 6);
        sViewsWithIds.put(R.id.wifi_only_video_playback_note, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public VideoPlaybackSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoPlaybackSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.v7.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.v7.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared only on the root and the two switches, which are the views in slots 0
        // to 2.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingVideoPlaybackEnabledSwitch.setTag(null);
        this.settingWifiOnlyVideoPlaybackSwitch.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2, so the first pass sets both switches even before any Preferences
        // object is set.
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
        // Other ids return false and leave mPrefs as it was.
        if (BR.prefs == variableId) {
            setPrefs((com.telnenor.official.util.Preferences) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrefs(@Nullable com.telnenor.official.util.Preferences Prefs) {
        this.mPrefs = Prefs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prefs);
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
        com.telnenor.official.util.Preferences prefs = mPrefs;
        boolean prefsVideoPlaybackEnabled = false;
        boolean prefsWifiOnlyVideoPlayback = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no Preferences object both values stay false, so the pass unchecks both
                // switches.
                if (prefs != null) {
                    // read prefs.videoPlaybackEnabled
                    prefsVideoPlaybackEnabled = prefs.getVideoPlaybackEnabled();
                    // read prefs.wifiOnlyVideoPlayback
                    prefsWifiOnlyVideoPlayback = prefs.getWifiOnlyVideoPlayback();
                }
        }
        // Both switches are set in one step. For example, after setPrefs alone the flags are 0x1,
        // and 0x1 & 0x3 is nonzero, so each switch takes its stored value.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingVideoPlaybackEnabledSwitch, prefsVideoPlaybackEnabled);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingWifiOnlyVideoPlaybackSwitch, prefsWifiOnlyVideoPlayback);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prefs
        flag 1 (0x2L): null
    flag mapping end*/
}
