/*
 * Keeps the duet screen's loading overlay and pbLogin in step with DuetViewModel.isLoading and
 * passes the other mapped views to its base class. mapBindings fills a 34-slot array: the root and
 * the two tagged views at 0 to 2, and thirty-one views found by id at 3 to 33. Each source of
 * change sets its own bit in mDirtyFlags and schedules a rebind: isLoading sets 0x1, setViewModel
 * 0x2 and invalidateAll 0x4. executeBindings clears them, re-registers the listener and applies
 * one visibility to both views.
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
 * Binds the duet layout to DuetViewModel. Its only expression shows the loading overlay
 * mboundView1 and pbLogin (VISIBLE) while viewModel.isLoading is true, and hides them (GONE) otherwise.
 */
public class ActivityDuetBindingImpl extends ActivityDuetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because no included layouts need their own bindings here.
    sIncludes = null;
    // Views without an expression are found by id, from slot 3: the root is 0, the loading
    // overlay mboundView1 is 1 and pbLogin is 2 (both tagged in the layout).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.ivClose, 5);
    sViewsWithIds.put(R.id.ivEffect, 6);
    sViewsWithIds.put(R.id.ivFlash, 7);
    sViewsWithIds.put(R.id.ivFlip, 8);
    sViewsWithIds.put(R.id.ivNext, 9);
    sViewsWithIds.put(R.id.ivPlay, 10);
    sViewsWithIds.put(R.id.ivSound, 11);
    sViewsWithIds.put(R.id.ivStop, 12);
    sViewsWithIds.put(R.id.ivUpload, 13);
    sViewsWithIds.put(R.id.llBottom, 14);
    sViewsWithIds.put(R.id.llDuet, 15);
    sViewsWithIds.put(R.id.llEffect, 16);
    sViewsWithIds.put(R.id.llFlash, 17);
    sViewsWithIds.put(R.id.llFlip, 18);
    sViewsWithIds.put(R.id.llNext, 19);
    sViewsWithIds.put(R.id.llRightSide, 20);
    sViewsWithIds.put(R.id.llUpload, 21);
    sViewsWithIds.put(R.id.progressBar, 22);
    sViewsWithIds.put(R.id.rlClose, 23);
    sViewsWithIds.put(R.id.rlSound, 24);
    sViewsWithIds.put(R.id.rlTimeTop, 25);
    sViewsWithIds.put(R.id.tvEffect, 26);
    sViewsWithIds.put(R.id.tvFlash, 27);
    sViewsWithIds.put(R.id.tvFlip, 28);
    sViewsWithIds.put(R.id.tvSound, 29);
    sViewsWithIds.put(R.id.tvTime, 30);
    sViewsWithIds.put(R.id.tvUpload, 31);
    sViewsWithIds.put(R.id.videoPreviewWithoutSong, 32);
    // Slot 33 is the highest, hence the 34 passed to mapBindings.
    sViewsWithIds.put(R.id.videoPreviewWithoutSongDuet, 33);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * After setup, only executeBindings changes this view, by setting its visibility.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public ActivityDuetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private ActivityDuetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of watchable fields (isLoading, local id 0). Arguments follow the base
    // constructor, so slot 2 comes between slots 21 and 22, and the two trimmer views end the
    // list.
    super(bindingComponent, root, 1
        , (com.otaliastudios.cameraview.CameraView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[21]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (android.widget.ProgressBar) bindings[22]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.RelativeLayout) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
        , (com.privivik.app.videotrimmer.K4LVideoTrimmerDuetVideo) bindings[32]
        , (com.privivik.app.videotrimmer.K4LVideoTrimmerCameraPreview) bindings[33]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tags removes the markers that let mapBindings find these views.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.pbLogin.setTag(null);
    // Links the root view back to this binding.
    setRootTag(root);
    // Called last, so the scheduled pass finds every field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-refresh bit and drops the others; the 0x7 mask in executeBindings reads
      // all three anyway.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags start as all ones, so this holds from construction until the first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // A value that is not a DuetViewModel throws ClassCastException here; unknown ids give
      // false.
      setViewModel((com.privivik.app.ui.duetactivity.DuetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.privivik.app.ui.duetactivity.DuetViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Marks the view model bit before notifying observers of this binding and asking for a pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is isLoading, registered in executeBindings.
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
    // An ObservableBoolean set() fires with BR._all, so this sets 0x1 and returns true, which
    // makes the base class schedule a pass.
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
      // Read and cleared inside the lock, so bits set mid-pass are not lost but start another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoading = false;
    androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
    com.privivik.app.ui.duetactivity.DuetViewModel viewModel = mViewModel;
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;

    // Any of the three bits passes; for example, an isLoading change alone gives 0x1 & 0x7 = 1.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.isLoading
        viewModelIsLoading1 = viewModel.getIsLoading();
      }
      // Re-registering on each pass follows a swapped view model to its new field; null stops the
      // watch.
      updateRegistration(0, viewModelIsLoading1);
      // No view model or field leaves the flag false, giving GONE (8); true gives VISIBLE (0).
      if (viewModelIsLoading1 != null) {
        // read viewModel.isLoading.get()
        viewModelIsLoading = viewModelIsLoading1.get();
      }
      // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
      viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both views share one computed value.
      this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
      this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
