/*
 * Declares the single-image screen's binding: the two views with ids, the view model field, and
 * static factories that inflate or bind R.layout.activity_single_image. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass supplies the views through the
 * constructor and implements setViewModel to schedule a rebind.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.ui.singleimageactivity.SingleImageViewModel;

/**
 * Holds the activity_single_image views that have an id (the one-item picture list and the
 * loading bar) and the bound SingleImageViewModel.
 */
public abstract class ActivitySingleImageBinding extends ViewDataBinding {
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;
    /**
     * A Container from the im.ene.toro widget package, filled by the subclass from slot 3.
     */
    @NonNull
    public final im.ene.toro.widget.Container rvVideoForYou;
    @Bindable
    protected SingleImageViewModel mViewModel;

    /**
     * _localFieldCount is how many observables the subclass tracks; for this layout it passes 1.
     */
    protected ActivitySingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.core.widget.ContentLoadingProgressBar pbLogin
        , im.ene.toro.widget.Container rvVideoForYou
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbLogin = pbLogin;
        this.rvVideoForYou = rvVideoForYou;
    }

    public abstract void setViewModel(@Nullable SingleImageViewModel viewModel);

    @Nullable
    public SingleImageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller adds getRoot() to its own hierarchy.
        return (ActivitySingleImageBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_single_image, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivitySingleImageBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_single_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySingleImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySingleImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an activity_single_image inflation, and the cast expects
        // the binding found for that layout to be of this type.
        return (ActivitySingleImageBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_single_image);
    }
}
