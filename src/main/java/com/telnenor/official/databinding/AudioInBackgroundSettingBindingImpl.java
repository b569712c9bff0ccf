/*
 * Shows the allowAudioInBackground preference as the checked state of a switch. setPrefs stores
 * the Preferences and sets bit 0x1, and invalidateAll sets bit 0x2. On the next pass,
 * executeBindings reads the preference once and sets the switch. Changes inside the Preferences
 * object are not watched, so the switch only follows them after setPrefs or invalidateAll runs
 * again.
 */
package com.telnenor.official.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnenor.official.BR;
import com.telnenor.official.R;

public class AudioInBackgroundSettingBindingImpl extends AudioInBackgroundSettingBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The text and note views are found by id and placed in slots 2 and 3. The root and the
    // switch, which carry bindings, take slots 0 and 1.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.setting_audio_in_background_text, 2);
    sViewsWithIds.put(R.id.allow_audio_in_background_setting_note, 3);
  }
  private long mDirtyFlags = -1L;

  public AudioInBackgroundSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AudioInBackgroundSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed in the parent's parameter order: note (3), root layout (0), switch (1),
      // text (2).
      super(bindingComponent, root, 0
          , (android.widget.TextView) bindings[3]
          , (android.support.constraint.ConstraintLayout) bindings[0]
          , (android.support.v7.widget.SwitchCompat) bindings[1]
          , (android.widget.TextView) bindings[2]
          );
      this.settingAudioInBackground.setTag(null);
      this.settingAudioInBackgroundSwitch.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // This is an assignment, so the starting -1 is replaced by the single invalidation
            // bit, which mask 0x3 still matches.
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
    // Only the prefs id is accepted; any other id returns false and changes nothing.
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
    boolean prefsAllowAudioInBackground = false;
    com.telnenor.official.util.Preferences prefs = mPrefs;

    // Mask 0x3 covers both a new prefs object (0x1) and a full invalidation (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // A null prefs leaves the value false, so the switch is shown unchecked.
        if (prefs != null) {
          // read prefs.allowAudioInBackground
          prefsAllowAudioInBackground = prefs.getAllowAudioInBackground();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingAudioInBackgroundSwitch, prefsAllowAudioInBackground);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
