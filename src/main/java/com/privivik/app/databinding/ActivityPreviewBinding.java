/*
 * Base binding for the activity_preview layout: a subclass passes the three views to the protected
 * constructor, and mViewModel holds the PreviewViewModel set through the abstract setViewModel.
 * The static inflate and bind methods hand the layout id to the library and cast what it returns
 * to this type. The overloads without a component pass DataBindingUtil.getDefaultComponent().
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

import com.privivik.app.ui.previewactivity.PreviewViewModel;

/**
 * Holds the view references for the activity_preview layout and the bound PreviewViewModel: the
 * player of the finished video, Back and Next.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNext;
    @NonNull
    public final com.privivik.app.videotrimmer.K4LVideoTrimmerDuetVideo videoPreview;
    @Bindable
    protected PreviewViewModel mViewModel;

    protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBack, androidx.appcompat.widget.AppCompatTextView tvNext
        , com.privivik.app.videotrimmer.K4LVideoTrimmerDuetVideo videoPreview
    ) {
        // _localFieldCount is how many observables the subclass may register; the preview subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvNext = tvNext;
        this.videoPreview = videoPreview;
    }

    /**
     * Subclasses store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

    @Nullable
    public PreviewViewModel getViewModel() {
        // Null until setViewModel runs.
        return mViewModel;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false: the view is inflated but added to no group.
        return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_preview, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the new view is added to root.
        return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Maps the views of a tree already inflated from activity_preview.
        return (ActivityPreviewBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_preview);
    }
}
