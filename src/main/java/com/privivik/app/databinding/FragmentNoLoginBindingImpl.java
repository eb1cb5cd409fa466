/*
 * Binds fragment_no_login without any view expressions. The constructor maps the root and the two
 * id-found views. setViewModel only records the model, sets a dirty bit and requests a rebind.
 * onFieldChange ignores every change, and executeBindings does nothing beyond clearing the pending
 * bits.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the signed-out profile tab to NoLoginViewModel, which drives no view.
 */
public class FragmentNoLoginBindingImpl extends FragmentNoLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take the slots after the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the tagged root, so these views start at slot 1. The array length of 3 passed
        // to mapBindings is one past slot 2.
        sViewsWithIds.put(R.id.btnLogin, 1);
        sViewsWithIds.put(R.id.tvNoLoginMessage, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentNoLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNoLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing here is observed; this matches onFieldChange, which
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag only served to locate the root view, so it is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a bit, so hasPendingBindings reports true until the first pass has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 belongs to the view model, so full invalidation uses bit 1 (0x2).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit set by invalidateAll or setViewModel has not yet been cleared
            // by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, so the caller learns that
        // this layout lacks it.
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.nologinfragment.NoLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.nologinfragment.NoLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // In this binding, bit 0 is the view model's flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is the only lasting effect of a pass, and it makes
            // hasPendingBindings false again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.privivik.app.ui.nologinfragment.NoLoginViewModel viewModel = mViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
