/*
 * Finds the views of fragment_picture_list, watches the view model's isLoading ObservableBoolean,
 * and shows or hides two views to match it. mDirtyFlags records what changed. setViewModel,
 * invalidateAll and isLoading change notices set bits and request a rebind. executeBindings later
 * takes and clears those bits under the lock, re-registers the observable and sets visibility. Bit
 * 0x1 marks an isLoading change, 0x2 a new view model and 0x4 a full invalidation.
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

public class FragmentPictureListBindingImpl extends FragmentPictureListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots of the array that mapBindings fills. Slots 0 to 2 are found by
    // binding tag, and slots 3 and 4 are found by these ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.srlForYou, 3);
    sViewsWithIds.put(R.id.rvVideoForYou, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public FragmentPictureListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the array size, covering slots 0 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPictureListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves local field id 0, which executeBindings uses for the isLoading observable.
    super(bindingComponent, root, 1
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (im.ene.toro.widget.Container) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the binding tags after lookup leaves the views with no leftover tag.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.pbLogin.setTag(null);
    setRootTag(root);
    // Runs last so the first binding pass sees every view assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, but 0x4 falls inside the 0x7 mask, so the next pass still
      // updates every view.
      mDirtyFlags = 4L;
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
    // Only the viewModel variable is accepted. Any other id leaves state untouched and returns
    // false.
    if (BR.viewModel == variableId) {
      setViewModel((com.privivik.app.ui.picturelistfragment.PictureListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.privivik.app.ui.picturelistfragment.PictureListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Marks the view model dirty, tells observers of this binding's viewModel property, then
      // schedules executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only id 0, the isLoading observable, is registered, so every other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
    // A whole-object notice (BR._all) counts as a change. Other field ids return false and set no
    // bit.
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
      // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits and
      // triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.privivik.app.ui.picturelistfragment.PictureListViewModel viewModel = mViewModel;
    boolean viewModelIsLoadingGet = false;
    int ViewModelIsLoadingViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableBoolean viewModelIsLoading = null;

    // 0x7 is true when isLoading, the view model, or the full-invalidation bit changed.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.getIsLoading()
            viewModelIsLoading = viewModel.getIsLoading();
        }
        // Registering null drops the listener on the old observable, so swapping view models moves
        // the listener to the new isLoading.
        updateRegistration(0, viewModelIsLoading);

        // A null view model or a null isLoading leaves the value false, which hides the views.
        if (viewModelIsLoading != null) {
            // read viewModel.getIsLoading().get()
            viewModelIsLoadingGet = viewModelIsLoading.get();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModelIsLoadingGet) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }

        // read viewModel.getIsLoading().get() ? View.VISIBLE : View.GONE
        ViewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both views always get the same visibility.
      this.mboundView1.setVisibility(ViewModelIsLoadingViewVISIBLEViewGONE);
      this.pbLogin.setVisibility(ViewModelIsLoadingViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isLoading
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
      flag 3 (0x8L): viewModel.getIsLoading().get() ? View.VISIBLE : View.GONE
      flag 4 (0x10L): viewModel.getIsLoading().get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
