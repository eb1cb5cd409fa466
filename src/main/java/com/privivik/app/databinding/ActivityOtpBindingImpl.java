/*
 * Casts the one-time-code screen's views into superclass fields and keeps two expressions current.
 * They are the visibility of mboundView1 and pbLogin, taken from the view model's isLoading, and
 * the click listener on tvResendNewCode. The dirty bits choose what executeBindings redoes: 0x1
 * (isLoading changed) recomputes only visibility, while 0x2 (new view model) and 0x4
 * (invalidateAll) also re-attach the listener. Setters and the isLoading callback set bits and
 * request a rebind, and executeBindings consumes them in one locked step.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the one-time-code layout to OTPViewModel: the loading overlay and pbLogin follow viewModel.isLoading, and a tap on
 * tvResendNewCode calls viewModel.resendOtp().
 */
public class ActivityOtpBindingImpl extends ActivityOtpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take the slots after the root, the loading overlay, pbLogin and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 4 because slot 3 is tvResendNewCode, which is found by tag since it
        // carries a bound onClick.
        sViewsWithIds.put(R.id.btnCountinue, 4);
        sViewsWithIds.put(R.id.etOtpFour, 5);
        sViewsWithIds.put(R.id.etOtpOne, 6);
        sViewsWithIds.put(R.id.etOtpThree, 7);
        sViewsWithIds.put(R.id.etOtpTwo, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.rlFour, 10);
        sViewsWithIds.put(R.id.rlOne, 11);
        sViewsWithIds.put(R.id.rlThree, 12);
        sViewsWithIds.put(R.id.rlTwo, 13);
        sViewsWithIds.put(R.id.tlTopBar, 14);
        sViewsWithIds.put(R.id.tvDidNotReceiveAnyCode, 15);
        sViewsWithIds.put(R.id.tvEnterDegits, 16);
        sViewsWithIds.put(R.id.tvPhoneValue, 17);
        sViewsWithIds.put(R.id.tvVerifyPhone, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: 0-3 are found by tag and 4-18 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four code fields are ChatEditText views. Slot order differs from argument order, so
        // etOtpFour at slot 5 is the second argument.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.privivik.app.custom.ChatEditText) bindings[5]
            , (com.privivik.app.custom.ChatEditText) bindings[6]
            , (com.privivik.app.custom.ChatEditText) bindings[7]
            , (com.privivik.app.custom.ChatEditText) bindings[8]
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
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLogin.setTag(null);
        // tvResendNewCode is found by tag like pbLogin, so its tag is cleared too.
        this.tvResendNewCode.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because the scheduled bind touches mboundView1,
        // pbLogin and tvResendNewCode.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 lies in both masks, 0x7 and 0x6, so a full invalidate redoes visibility
                // and the click listener.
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
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.otpactivity.OTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.otpactivity.OTPViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 lies in both masks, so a new view model re-attaches the click listener as well
            // as re-reading isLoading.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it here.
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
        // BR._all is what ObservableBoolean.set reports. Bit 0x1 reaches only the visibility
        // block, not the click block.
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
            dirtyFlags = mDirtyFlags;
            // Copies and clears in one lock, so a bit set during the pass survives for the next
            // one.
            mDirtyFlags = 0;
        }
        // Declared final so the click lambda below captures this snapshot rather than the field. A
        // later setViewModel attaches a new lambda.
        final com.privivik.app.ui.otpactivity.OTPViewModel viewModel = mViewModel;
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // The listener at local id 0 follows the current isLoading, and null unregisters
                // it.
                updateRegistration(0, viewModelIsLoading1);
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: isLoading true gives VISIBLE for both views, and no view model gives GONE.
            this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        // android:onClick="@{() -> viewModel.resendOtp()}"
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model the listener is removed; otherwise each tap calls resendOtp on
            // the captured view model. Example: dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so the
            // listener stays as it was.
            this.tvResendNewCode.setOnClickListener(viewModel == null ? null : v -> viewModel.resendOtp());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
