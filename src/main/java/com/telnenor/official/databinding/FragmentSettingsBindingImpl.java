/*
 * Builds the settings screen as a FrameLayout root around a LinearLayout that includes the video
 * playback and audio in background setting layouts, and gives one Preferences object to both.
 * setPrefs sets bit 0x1 and invalidateAll sets bit 0x2. When either bit is set, executeBindings
 * forwards prefs to the two child bindings, then flushes them so they update in the same pass.
 * Invalidation and the lifecycle owner are passed on to both children as well.
 */
package com.telnenor.official.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnenor.official.BR;
import com.telnenor.official.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Four slots: the root is 0, the LinearLayout is 1, and the two layouts included inside slot 1
    // take slots 2 and 3.
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
        new String[] {"video_playback_setting", "audio_in_background_setting"},
        new int[] {2, 3},
        new int[] {R.layout.video_playback_setting, R.layout.audio_in_background_setting});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @Nullable
  private final com.telnenor.official.databinding.VideoPlaybackSettingBinding mboundView2;
  @Nullable
  private final com.telnenor.official.databinding.AudioInBackgroundSettingBinding mboundView3;
  private long mDirtyFlags = -1L;

  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          );
      this.mboundView0 = (android.widget.FrameLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (android.widget.LinearLayout) bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView2 = (com.telnenor.official.databinding.VideoPlaybackSettingBinding) bindings[2];
      setContainedBinding(this.mboundView2);
      this.mboundView3 = (com.telnenor.official.databinding.AudioInBackgroundSettingBinding) bindings[3];
      setContainedBinding(this.mboundView3);
      setRootTag(root);
      // Must follow the child assignments, since invalidateAll calls into both children.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigning 0x2 replaces the starting -1; mask 0x3 in executeBindings still matches
            // it.
            mDirtyFlags = 0x2L;
    }
    // The children are reset too, so their own next pass redraws the whole of each setting, not
    // only what this class forwards.
    mboundView2.invalidateAll();
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns true while this binding or either included setting still has pending bits.
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    if (mboundView3.hasPendingBindings()) {
        return true;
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both children get the same owner as this binding.
    mboundView2.setLifecycleOwner(lifecycleOwner);
    mboundView3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telnenor.official.util.Preferences prefs = mPrefs;
    // The same Preferences reference goes to both children, and each child then marks its own
    // prefs bit and rebinds from it.
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView2.setPrefs(prefs);
      this.mboundView3.setPrefs(prefs);
    }
    // Called on every pass, even when neither bit was set, so work pending in a child alone is
    // carried out along with this binding.
    executeBindingsOn(mboundView2);
    executeBindingsOn(mboundView3);
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
