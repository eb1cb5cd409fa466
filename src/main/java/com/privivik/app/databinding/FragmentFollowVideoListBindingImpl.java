/*
 * Ties the view model's isLoading ObservableBoolean to the visibility of the progress bar and an
 * inner RelativeLayout. The constructor maps the inflated views into an array by index, hands them
 * to the base class fields, then calls invalidateAll to schedule the first bind. A new view model,
 * or a change reported by the observed ObservableBoolean, sets bits in mDirtyFlags under the
 * object's lock and leads to a rebind. executeBindings then takes and clears the flags, reads
 * isLoading again, moves its listener to the current observable and sets both views VISIBLE or
 * GONE.
 */
package com.privivik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.BR;
import com.privivik.app.R;

public class FragmentFollowVideoListBindingImpl extends FragmentFollowVideoListBinding  {

    /**
     * null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 3 and 4 hold views found by id only,
        // while slots 0 to 2 are views the binder finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_for_you, 3);
        sViewsWithIds.put(R.id.rv_video_follow, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentFollowVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an Object[5] whose slots match the indices used below
        // and in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFollowVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count for the single observable at local field id 0. Slot 2
        // is the progress bar, slot 4 the container and slot 3 the refresh layout, matching the id
        // map above.
        super(bindingComponent, root, 1
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (im.ene.toro.widget.Container) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, so the app can use
        // the tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLogin.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it instead of
        // mapping again.
        setRootTag(root);
        // Forces the first executeBindings to run even with no view model yet, so both views start
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Flag 0x4 lies inside the 0x7 mask, so any earlier 0x1
                // or 0x2 bit it replaces would cause the same full recompute.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel belongs to this layout. Any other id returns false, so generic callers
        // can tell the variable was not applied. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.followvideolistfragment.FollowVideoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.privivik.app.ui.followvideolistfragment.FollowVideoListViewModel ViewModel) {
        // The field is written outside the lock. Bit 0x2 then records that the view model changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies callbacks registered on this binding that its @Bindable viewModel property
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean registered by updateRegistration(0, ...) in
        // executeBindings. Other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all, so this branch is what marks a
        // changed isLoading as dirty. Returning true lets the base class request the rebind.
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
            // Copies and clears under the lock, so a change that arrives during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so a missing view model or isLoading ends up as GONE.
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        com.privivik.app.ui.followvideolistfragment.FollowVideoListViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingViewVISIBLEViewGONE = 0;

        // The 0x7 mask covers the isLoading change, a new view model and invalidateAll. Any one of
        // these recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // Moves the listener in slot 0 to the current ObservableBoolean, or drops it when
                // null, so an old view model's isLoading stops triggering rebinds.
                updateRegistration(0, viewModelIsLoading1);


                if (viewModelIsLoading1 != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading))) ? (0) : (8);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // 0 is View.VISIBLE and 8 is View.GONE. For example, isLoading true shows both
            // mboundView1 and pbLogin, and false hides both.
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isLoading ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
