/*
 * Declares the typed binding for the fragment_picmain layout: three final view fields set once by
 * the constructor, plus a bindable view model that only a subclass can set through setViewModel.
 * Every static inflate and bind overload narrows to one of two library calls tied to
 * R.layout.fragment_picmain. Each overload uses the default binding component when none is given
 * and casts the result back to this type.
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

import com.privivik.app.ui.picmainfragment.PicMainViewModel;

/**
 * Holds the fragment_picmain views that have an id (the Photos title, the camera button and the
 * container of the picture list) and the bound PicMainViewModel.
 */
public abstract class FragmentPicmainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flHomeContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCamera;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPhotos;
    /**
     * Kept protected so the subclass's setViewModel can store it; getViewModel only reads it back
     * and returns null until a model is set.
     */
    @Bindable
    protected PicMainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable values the subclass watches; the three views
     * arrive already found by the subclass's mapping.
     */
    protected FragmentPicmainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flHomeContainer
        , androidx.appcompat.widget.AppCompatImageView ivCamera
        , androidx.appcompat.widget.AppCompatTextView tvPhotos
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flHomeContainer = flHomeContainer;
        this.ivCamera = ivCamera;
        this.tvPhotos = tvPhotos;
    }

    public abstract void setViewModel(@Nullable PicMainViewModel viewModel);

    @Nullable
    public PicMainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPicmainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPicmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPicmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentPicmainBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.fragment_picmain, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentPicmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentPicmainBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.fragment_picmain, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPicmainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPicmainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view tree that is already inflated instead of inflating a new one; the cast
        // holds only for a view of this layout.
        return (FragmentPicmainBinding)bind(bindingComponent, view, com.privivik.app.R.layout.fragment_picmain);
    }
}
