/*
 * Ties the camera screen's views to a CameraViewModel and keeps the loading overlay in step with
 * its isLoading flag. mapBindings fills a 56-slot array from the root, the two tagged views and
 * the ids in the static block, and the constructor passes those slots to the base class.
 * setViewModel, invalidateAll and changes reported by the watched ObservableBoolean each set a bit
 * in mDirtyFlags and ask for a rebind. executeBindings then reads the flag, re-registers its
 * listener and sets both views' visibility together.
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
 * Binds the camera layout to CameraViewModel. Its only expression shows the loading overlay
 * mboundView1 and pbLogin (VISIBLE) while viewModel.isLoading is true, and hides them (GONE) otherwise.
 */
public class ActivityCameraBindingImpl extends ActivityCameraBinding {

  /**
   * Null because this binding maps no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views without an expression are found by id, from slot 3: the root is 0, the loading
    // overlay mboundView1 is 1 and pbLogin is 2 (both tagged in the layout).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.ivBeauty, 5);
    sViewsWithIds.put(R.id.ivClose, 6);
    sViewsWithIds.put(R.id.ivCloseSpeed, 7);
    sViewsWithIds.put(R.id.ivEffect, 8);
    sViewsWithIds.put(R.id.ivFilter, 9);
    sViewsWithIds.put(R.id.ivFlash, 10);
    sViewsWithIds.put(R.id.ivFlip, 11);
    sViewsWithIds.put(R.id.ivNext, 12);
    sViewsWithIds.put(R.id.ivPlay, 13);
    sViewsWithIds.put(R.id.ivSound, 14);
    sViewsWithIds.put(R.id.ivSpeed, 15);
    sViewsWithIds.put(R.id.ivStop, 16);
    sViewsWithIds.put(R.id.ivTimer, 17);
    sViewsWithIds.put(R.id.ivUpload, 18);
    sViewsWithIds.put(R.id.ivUploadNew, 19);
    sViewsWithIds.put(R.id.llBeauty, 20);
    sViewsWithIds.put(R.id.llBottom, 21);
    sViewsWithIds.put(R.id.llEffect, 22);
    sViewsWithIds.put(R.id.llFilter, 23);
    sViewsWithIds.put(R.id.llFlash, 24);
    sViewsWithIds.put(R.id.llFlip, 25);
    sViewsWithIds.put(R.id.llNext, 26);
    sViewsWithIds.put(R.id.llRightSide, 27);
    sViewsWithIds.put(R.id.llSpeed, 28);
    sViewsWithIds.put(R.id.llSpeedBox, 29);
    sViewsWithIds.put(R.id.llTimer, 30);
    sViewsWithIds.put(R.id.llUpload, 31);
    sViewsWithIds.put(R.id.llUploadNew, 32);
    sViewsWithIds.put(R.id.progressBar, 33);
    sViewsWithIds.put(R.id.rlClose, 34);
    sViewsWithIds.put(R.id.rlSound, 35);
    sViewsWithIds.put(R.id.rlThreeTwoOne, 36);
    sViewsWithIds.put(R.id.rlTimeTop, 37);
    sViewsWithIds.put(R.id.tvCountDown, 38);
    sViewsWithIds.put(R.id.tvEffect, 39);
    sViewsWithIds.put(R.id.tvFilter, 40);
    sViewsWithIds.put(R.id.tvFlash, 41);
    sViewsWithIds.put(R.id.tvFlip, 42);
    sViewsWithIds.put(R.id.tvMinus2x, 43);
    sViewsWithIds.put(R.id.tvMinus3x, 44);
    sViewsWithIds.put(R.id.tvOnex, 45);
    sViewsWithIds.put(R.id.tvSound, 46);
    sViewsWithIds.put(R.id.tvSpeed, 47);
    sViewsWithIds.put(R.id.tvThreex, 48);
    sViewsWithIds.put(R.id.tvTime, 49);
    sViewsWithIds.put(R.id.tvTimer, 50);
    sViewsWithIds.put(R.id.tvTwox, 51);
    sViewsWithIds.put(R.id.tvUpload, 52);
    sViewsWithIds.put(R.id.tvUploadNew, 53);
    sViewsWithIds.put(R.id.tvbeauty, 54);
    // Slot 55 is the highest, so the bindings array given to mapBindings needs 56 entries.
    sViewsWithIds.put(R.id.videoPreviewWithoutSong, 55);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Private to this class; after setup, its visibility is set in executeBindings.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
  }
  private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable fields this binding may watch, with isLoading at local id
    // 0. Arguments follow the base constructor's order rather than slot order, so slot 2, the
    // ContentLoadingProgressBar, sits between slots 32 and 33.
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
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[32]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (android.widget.ProgressBar) bindings[33]
        , (android.widget.RelativeLayout) bindings[34]
        , (android.widget.RelativeLayout) bindings[35]
        , (android.widget.RelativeLayout) bindings[36]
        , (android.widget.RelativeLayout) bindings[37]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
        , (com.privivik.app.videotrimmer.K4LVideoTrimmerCameraPreview) bindings[55]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tags drops the markers mapBindings matched, so the views carry no binding tag
    // once set up.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.pbLogin.setTag(null);
    // Stores this binding on the root view, so it can be fetched back from that view.
    setRootTag(root);
    // Runs last, so the scheduled pass finds every view field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 means a full refresh; 0x1 is isLoading and 0x2 the view model. Assigning replaces
      // any other bits, which changes nothing, since executeBindings tests all three with one
      // mask.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first pass, since the flags start as all ones and
      // invalidateAll leaves 0x4.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any other id so the caller knows the variable is not this layout's.
    if (BR.viewModel == variableId) {
      setViewModel((com.privivik.app.ui.cameraactivity.CameraViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.privivik.app.ui.cameraactivity.CameraViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Marks the view model bit; notifyPropertyChanged then tells anyone observing this binding,
      // and requestRebind schedules the pass rather than running it now.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the only one registered, through updateRegistration(0, ...) in
    // executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
    // ObservableBoolean reports a set() to a new value with BR._all, so this sets 0x1, and the
    // true return makes the base class schedule a rebind; any other field id is ignored.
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
      // Copying and zeroing under the lock means a change that lands mid-pass sets new bits and
      // causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoading = false;
    androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
    com.privivik.app.ui.cameraactivity.CameraViewModel viewModel = mViewModel;
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;

    // Every trigger sets one of these three bits; for example, after setViewModel alone the flags
    // are 0x2, and 0x2 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.isLoading
        viewModelIsLoading1 = viewModel.getIsLoading();
      }
      // Re-registering on each pass moves the listener to the current view model's field; with a
      // null view model it is given null, so no field is watched.
      updateRegistration(0, viewModelIsLoading1);
      // A missing view model or field leaves the flag false, which hides both views (GONE, 8);
      // true gives VISIBLE, 0.
      if (viewModelIsLoading1 != null) {
        // read viewModel.isLoading.get()
        viewModelIsLoading = viewModelIsLoading1.get();
      }
      // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
      viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both views receive the same value, so the overlay and the spinner appear and vanish
      // together.
      this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
      this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
