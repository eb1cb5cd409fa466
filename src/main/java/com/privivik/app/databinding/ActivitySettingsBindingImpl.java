/*
 * Shows or hides the settings screen's loading overlay and pbLogin according to the view model's
 * isLoading flag. The constructor maps the inflated tree into 16 slots, passes slots 2 to 15 to
 * the base class and schedules a first pass with invalidateAll. setViewModel sets bit 0x2 and a
 * change notice from the observed ObservableBoolean sets bit 0x1, each followed by a rebind
 * request. executeBindings takes and clears mDirtyFlags under the lock, moves the listener to the
 * current isLoading and applies one visibility to both views.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the settings layout to SettingsViewModel: the loading overlay and pbLogin follow viewModel.isLoading.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take the slots after the root, the loading overlay, pbLogin and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must stay under the 16 given to mapBindings and must match the index
        // the constructor reads for the same view.
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.ivNotification, 4);
        sViewsWithIds.put(R.id.ivPrivate, 5);
        sViewsWithIds.put(R.id.rlAboutUs, 6);
        sViewsWithIds.put(R.id.rlBlockList, 7);
        sViewsWithIds.put(R.id.rlFeedback, 8);
        sViewsWithIds.put(R.id.rlInviteFriend, 9);
        sViewsWithIds.put(R.id.rlLogout, 10);
        sViewsWithIds.put(R.id.rlNotifications, 11);
        sViewsWithIds.put(R.id.rlPrivacyPolicy, 12);
        sViewsWithIds.put(R.id.rlPrivateAccount, 13);
        sViewsWithIds.put(R.id.rlTermsCondition, 14);
        sViewsWithIds.put(R.id.tvVersion, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one past slot 15, which holds tvVersion.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds pbLogin, a tagged view, so it sits before the id-found views even though it
        // is the fourth base argument.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Clears the tags that mapBindings matched; the views stay reachable through the fields.
        this.pbLogin.setTag(null);
        setRootTag(root);
        // Runs only after every field is assigned, because the pass it schedules reads mboundView1
        // and pbLogin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x4 alone. That bit lies within the
                // 0x7 mask, so the first pass evaluates the expression.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change awaits executeBindings, which resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A variable id other than viewModel returns false and changes nothing, and a value that
        // is not a SettingsViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.settings.SettingsViewModel ViewModel) {
        // The field is stored before the bit is set, so the pass this triggers reads the new view
        // model.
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
                // Index 0 is the only one passed to updateRegistration, so any other index returns
                // false.
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only BR._all counts as a change to the flag. Other field ids return false and cause no
        // rebind.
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
            // Reading and zeroing in one locked step keeps any bit set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.privivik.app.ui.settings.SettingsViewModel viewModel = mViewModel;
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        // All three bits fall inside 0x7, so this block runs on any pending change. For example,
        // 0x1 alone after isLoading flips gives 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // Passing null for a missing view model removes the listener from the old
                // isLoading.
                updateRegistration(0, viewModelIsLoading1);
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // isLoading true gives VISIBLE (0) to both views; false or no view model gives GONE
            // (8).
            this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
