/*
 * Puts the edit-profile screen's views into typed fields and keeps one expression current: the
 * overlay mboundView1 and pbLogin are VISIBLE while the view model's isLoading is true and GONE
 * otherwise. The constructor maps views into a slot array, passes them to the superclass, and
 * calls invalidateAll so that a first bind is scheduled. Setting the view model, or a change to
 * isLoading, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, moves the listener onto the current isLoading and applies the visibility.
 * mDirtyFlags is read and written only inside synchronized(this).
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the edit-profile layout to EditProfileViewModel: the loading overlay and pbLogin follow viewModel.isLoading.
 */
public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0-2 are not listed here because they are
     * found by binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take the slots after the root, the loading overlay, pbLogin and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must match the index cast in the private constructor, so etEmailId's slot
        // 3 becomes the first view argument.
        sViewsWithIds.put(R.id.etEmailId, 3);
        sViewsWithIds.put(R.id.etInstagramIdValue, 4);
        sViewsWithIds.put(R.id.etMobileValue, 5);
        sViewsWithIds.put(R.id.etName, 6);
        sViewsWithIds.put(R.id.etUserName, 7);
        sViewsWithIds.put(R.id.etYoutubeIdValue, 8);
        sViewsWithIds.put(R.id.ivCamera, 9);
        sViewsWithIds.put(R.id.ivClose, 10);
        sViewsWithIds.put(R.id.ivCoverPhoto, 11);
        sViewsWithIds.put(R.id.ivCurvHeader, 12);
        sViewsWithIds.put(R.id.ivDone, 13);
        sViewsWithIds.put(R.id.ivInviteFriends, 14);
        sViewsWithIds.put(R.id.ivUser, 15);
        sViewsWithIds.put(R.id.llData, 16);
        sViewsWithIds.put(R.id.rlCoverPhoto, 17);
        sViewsWithIds.put(R.id.rlInviteFriend, 18);
        sViewsWithIds.put(R.id.tvCoverPhoto, 19);
        sViewsWithIds.put(R.id.tvEditProfile, 20);
        sViewsWithIds.put(R.id.tvEmailId, 21);
        sViewsWithIds.put(R.id.tvInstagramId, 22);
        sViewsWithIds.put(R.id.tvInviteFriend, 23);
        sViewsWithIds.put(R.id.tvMobileNumber, 24);
        sViewsWithIds.put(R.id.tvName, 25);
        sViewsWithIds.put(R.id.tvUserName, 26);
        sViewsWithIds.put(R.id.tvYoutubeId, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array length, covering slots 0 to 27, the highest being tvYoutubeId.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can listen to: isLoading at local id 0.
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            );
        // The two RelativeLayouts have no superclass field, so they are kept here; mboundView1 is
        // the overlay whose visibility executeBindings drives.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags drops the markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLogin.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Must come last, because the scheduled bind writes to mboundView1 and pbLogin, which are
        // only assigned above.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 2 (0x4) instead of OR-ing it in. executeBindings tests the mask
     * 0x7, so that bit alone re-evaluates every expression.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags. It is true again
     * after any setter call or isLoading change, until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel, so callers can tell the value was ignored.
     * A value of the wrong class makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.editprofile.EditProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next bind then treats isLoading as false and hides both views.
     * notifyPropertyChanged tells listeners on this binding about the new view model before the
     * rebind runs.
     */
    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.editprofile.EditProfileViewModel ViewModel) {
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
    /**
     * ObservableBoolean.set reports its change as BR._all, so that case sets bit 0 (0x1) and
     * returns true to ask for a rebind. Any other field id is ignored.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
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
        // Copying and clearing the flags in one locked step means a change arriving during the
        // bind sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so the whole pass uses one instance even if setViewModel runs
        // meanwhile.
        final com.privivik.app.ui.editprofile.EditProfileViewModel viewModel = mViewModel;
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        // Any of bits 0-2 leads here. Example: after setViewModel, dirtyFlags is 0x2, and 0x2 &
        // 0x7 = 0x2, so the block runs.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // Moves the listener at local id 0 to the current observable. With null it removes
                // the old listener, so a replaced view model's isLoading no longer triggers
                // rebinds.
                updateRegistration(0, viewModelIsLoading1);
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Both views get the same value: true gives VISIBLE, while false or a null view model
            // gives GONE.
            this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
