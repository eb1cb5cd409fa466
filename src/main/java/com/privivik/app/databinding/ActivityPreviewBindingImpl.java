/*
 * Concrete binding for the preview layout: the constructor fills four view slots and passes three
 * of them to the base class, while the view model is only stored. Bit 0x1 marks a new model and
 * 0x2 a full refresh, but executeBindings only clears them, as no view reads the model.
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
 * Binds the preview layout to PreviewViewModel. The layout has no expression: the views are only
 * found by id.
 */
public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view has an expression: every view is found by id, from slot 1 (the root is 0).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvNext, 2);
    sViewsWithIds.put(R.id.videoPreview, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: root 0 plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, so nothing is registered and onFieldChange has no case.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (com.privivik.app.videotrimmer.K4LVideoTrimmerDuetVideo) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's binding tag; setRootTag then makes the root carry this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit here, one lower than in the bindings that also watch
      // isLoading.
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
    // Other ids give false; a value of another type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.privivik.app.ui.previewactivity.PreviewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.privivik.app.ui.previewactivity.PreviewViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // No expression reads this bit; the next pass just clears it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing is all a pass does; hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
