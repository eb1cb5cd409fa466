/*
 * Keeps the post-a-picture layout in step with a PostImageViewModel through the dirty-bit field.
 * setViewModel, a change to isLoading and invalidateAll each set a bit and request a rebind.
 * executeBindings later takes the bits under the object's lock, re-registers the isLoading
 * listener and writes one visibility to two views. The constructor fills the view slots from
 * mapBindings, clears the binding tags and calls invalidateAll for the first pass.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the post-a-picture screen to PostImageViewModel. Its only expression shows mboundView1 and
 * pbLogin while viewModel.isLoading is true and hides them (GONE) otherwise.
 */
public class ActivityPostImageBindingImpl extends ActivityPostImageBinding {

    /**
     * No included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are the root, the overlay and pbLogin, found by binding tags; the id-only
        // views below take 3 to 14, and the constructor reads the same indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCurvHeader, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvPost, 5);
        sViewsWithIds.put(R.id.rlData, 6);
        sViewsWithIds.put(R.id.ivAvtar, 7);
        sViewsWithIds.put(R.id.etDescription, 8);
        sViewsWithIds.put(R.id.rlhashTag, 9);
        sViewsWithIds.put(R.id.tvHashTag, 10);
        sViewsWithIds.put(R.id.rlFriend, 11);
        sViewsWithIds.put(R.id.ivFollow, 12);
        sViewsWithIds.put(R.id.tvFriend, 13);
        sViewsWithIds.put(R.id.tvSound, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityPostImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPostImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed field, isLoading under local id 0. The arguments follow the base
        // constructor's parameter order, not slot order: etDescription is slot 8 and ivAvtar is
        // slot 7. A view of another type fails its cast.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag from each bound view; setRootTag then gives the root this
        // binding as its tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLogin.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 0x4 and requests the first pass, so the views
        // are set before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any other bits, since 0x4 alone passes the 0x7 test in
                // executeBindings.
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
        // Other ids leave the binding unchanged and return false; a value of another type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.postimage.PostImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.postimage.PostImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2; a null model is kept and hides the views on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration, made in executeBindings; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // ObservableBoolean reports its value change as BR._all
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1; returning true makes the library request a rebind.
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
            // Read and zero under the lock: a change arriving mid-pass sets bits again and gets
            // its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the model or its isLoading is null, get() is never called and these defaults give
        // GONE.
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        com.privivik.app.ui.postimage.PostImageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Moves the listener to the current view model's isLoading (none for a null one).
                updateRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same mask as above, so the views are written only in a pass that computed the value.
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a new model whose isLoading is true sets 0x2, 0x2 & 0x7 = 0x2, and the
            // overlay and pbLogin become VISIBLE; false makes them GONE.
            this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
