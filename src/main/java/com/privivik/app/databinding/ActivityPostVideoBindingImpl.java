/*
 * Drives the post-video layout from a PostVideoViewModel with three dirty bits: 0x1 when isLoading
 * changes, 0x2 for a new model, 0x4 for a full refresh. setViewModel, onFieldChange and
 * invalidateAll set bits and request a rebind, and executeBindings consumes them all at once under
 * the object's lock.
 */
package com.privivik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the post-video layout to PostVideoViewModel. Its only expression shows the loading overlay
 * mboundView1 and pbLogin (VISIBLE) while viewModel.isLoading is true, and hides them (GONE) otherwise.
 */
public class ActivityPostVideoBindingImpl extends ActivityPostVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views without an expression are found by id, from slot 3: the root is 0, the loading
    // overlay mboundView1 is 1 and pbLogin is 2 (both tagged in the layout).
    sViewsWithIds = new SparseIntArray();
    // Each number is an index into the bindings array, which the private constructor reads for the
    // same view.
    sViewsWithIds.put(R.id.etDescription, 3);
    sViewsWithIds.put(R.id.ivAllowDuet, 4);
    sViewsWithIds.put(R.id.ivAvtar, 5);
    sViewsWithIds.put(R.id.ivBack, 6);
    sViewsWithIds.put(R.id.ivCurvHeader, 7);
    sViewsWithIds.put(R.id.ivFollow, 8);
    sViewsWithIds.put(R.id.ivSaveTodevice, 9);
    sViewsWithIds.put(R.id.rlAllowDuet, 10);
    sViewsWithIds.put(R.id.rlData, 11);
    sViewsWithIds.put(R.id.rlFriend, 12);
    sViewsWithIds.put(R.id.rlSaveToDevice, 13);
    sViewsWithIds.put(R.id.rlhashTag, 14);
    sViewsWithIds.put(R.id.tvAllowDuet, 15);
    sViewsWithIds.put(R.id.tvFriend, 16);
    sViewsWithIds.put(R.id.tvHashTag, 17);
    sViewsWithIds.put(R.id.tvPost, 18);
    sViewsWithIds.put(R.id.tvSaveToDevice, 19);
    sViewsWithIds.put(R.id.tvSound, 20);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public ActivityPostVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 slots: 0 to 2 come from binding tags and 3 to 20 from the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityPostVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 is isLoading, watched under id 0. Casts follow the base parameter
    // order, so pbLogin (slot 2) sits between the image views and the layouts. A view of another
    // type raises ClassCastException.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears each bound view's binding tag; after setRootTag the root holds this binding as its
    // tag.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.pbLogin.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with 0x4 and requests the first pass, which hides the
    // overlay while no model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // For any other id nothing is stored and false comes back; a value that is not a
    // PostVideoViewModel fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.privivik.app.ui.postvideo.PostVideoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.privivik.app.ui.postvideo.PostVideoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
    // Only BR._all counts as an isLoading change; it sets 0x1, and the true result makes the
    // library request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset in one locked step: bits set while this pass runs wait for the next pass
      // instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoading = false;
    androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
    com.privivik.app.ui.postvideo.PostVideoViewModel viewModel = mViewModel;
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;

    // 0x7 combines all three bits, so the expression reruns after any change.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.isLoading
        viewModelIsLoading1 = viewModel.getIsLoading();
      }
      // Re-points the id 0 listener at the current isLoading and drops the old one; with null no
      // listener remains, so a discarded model no longer changes these views.
      updateRegistration(0, viewModelIsLoading1);
      if (viewModelIsLoading1 != null) {
        // read viewModel.isLoading.get()
        viewModelIsLoading = viewModelIsLoading1.get();
      }
      // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
      viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: isLoading turning false sets 0x1, 0x1 & 0x7 = 0x1, get() returns false and both
      // views go GONE; turning true makes them VISIBLE.
      this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
      this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
