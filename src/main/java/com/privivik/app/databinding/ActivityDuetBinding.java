/*
 * Holds typed references to the views of the activity_duet layout, together with a view-model slot
 * and static factories that inflate or bind that layout. A subclass must supply setViewModel and
 * builds the object through the protected constructor, passing each view it found in the inflated
 * hierarchy. Callers use inflate to create the views, or bind when the views already exist, then
 * work with fields such as camera or progressBar and call setViewModel to attach a DuetViewModel.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.ui.duetactivity.DuetViewModel;
import com.privivik.app.videotrimmer.K4LVideoTrimmerCameraPreview;
import com.privivik.app.videotrimmer.K4LVideoTrimmerDuetVideo;
import com.otaliastudios.cameraview.CameraView;

/**
 * Abstract because what a new view model does to the views is decided by the subclass's
 * setViewModel.
 */
public abstract class ActivityDuetBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor; removing this view from the layout means changing the
     * constructor signature and every caller that reads the field.
     */
    @NonNull
    public final CameraView camera;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivEffect;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFlash;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFlip;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNext;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPlay;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSound;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivStop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivUpload;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llDuet;
    @NonNull
    public final android.widget.LinearLayout llEffect;
    @NonNull
    public final android.widget.LinearLayout llFlash;
    @NonNull
    public final android.widget.LinearLayout llFlip;
    @NonNull
    public final android.widget.LinearLayout llNext;
    @NonNull
    public final android.widget.LinearLayout llRightSide;
    @NonNull
    public final android.widget.LinearLayout llUpload;
    /**
     * The layout carries two progress widgets: pbLogin, a ContentLoadingProgressBar, and
     * progressBar, a plain ProgressBar; code that shows progress must use the intended one.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout rlClose;
    @NonNull
    public final android.widget.RelativeLayout rlSound;
    @NonNull
    public final android.widget.RelativeLayout rlTimeTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEffect;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFlash;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFlip;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSound;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTime;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUpload;
    /**
     * The two preview fields have different custom types from the videotrimmer package, DuetVideo
     * and CameraPreview, even though their names differ only by the Duet suffix.
     */
    @NonNull
    public final K4LVideoTrimmerDuetVideo videoPreviewWithoutSong;
    @NonNull
    public final K4LVideoTrimmerCameraPreview videoPreviewWithoutSongDuet;
    @Bindable
    protected DuetViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches and goes unchanged
     * to ViewDataBinding. The view arguments must arrive in exactly this order, because a subclass
     * passes them by position; swapping two of the same type compiles but mixes the fields up.
     */
    protected ActivityDuetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView camera, androidx.appcompat.widget.AppCompatImageView ivBack
        , androidx.appcompat.widget.AppCompatImageView ivClose, androidx.appcompat.widget.AppCompatImageView ivEffect
        , androidx.appcompat.widget.AppCompatImageView ivFlash, androidx.appcompat.widget.AppCompatImageView ivFlip
        , androidx.appcompat.widget.AppCompatImageView ivNext, androidx.appcompat.widget.AppCompatImageView ivPlay
        , androidx.appcompat.widget.AppCompatImageView ivSound, androidx.appcompat.widget.AppCompatImageView ivStop
        , androidx.appcompat.widget.AppCompatImageView ivUpload, android.widget.LinearLayout llBottom
        , android.widget.LinearLayout llDuet, android.widget.LinearLayout llEffect
        , android.widget.LinearLayout llFlash, android.widget.LinearLayout llFlip
        , android.widget.LinearLayout llNext, android.widget.LinearLayout llRightSide
        , android.widget.LinearLayout llUpload, androidx.core.widget.ContentLoadingProgressBar pbLogin
        , ProgressBar progressBar, android.widget.RelativeLayout rlClose
        , android.widget.RelativeLayout rlSound, android.widget.RelativeLayout rlTimeTop
        , androidx.appcompat.widget.AppCompatTextView tvEffect, androidx.appcompat.widget.AppCompatTextView tvFlash
        , androidx.appcompat.widget.AppCompatTextView tvFlip, androidx.appcompat.widget.AppCompatTextView tvSound
        , androidx.appcompat.widget.AppCompatTextView tvTime, androidx.appcompat.widget.AppCompatTextView tvUpload
        , K4LVideoTrimmerDuetVideo videoPreviewWithoutSong, K4LVideoTrimmerCameraPreview videoPreviewWithoutSongDuet
    ) {
        // Java requires the base constructor to run first; the views are then stored exactly as
        // given, and the @NonNull annotations are not checked here.
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivEffect = ivEffect;
        this.ivFlash = ivFlash;
        this.ivFlip = ivFlip;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivSound = ivSound;
        this.ivStop = ivStop;
        this.ivUpload = ivUpload;
        this.llBottom = llBottom;
        this.llDuet = llDuet;
        this.llEffect = llEffect;
        this.llFlash = llFlash;
        this.llFlip = llFlip;
        this.llNext = llNext;
        this.llRightSide = llRightSide;
        this.llUpload = llUpload;
        this.pbLogin = pbLogin;
        this.progressBar = progressBar;
        this.rlClose = rlClose;
        this.rlSound = rlSound;
        this.rlTimeTop = rlTimeTop;
        this.tvEffect = tvEffect;
        this.tvFlash = tvFlash;
        this.tvFlip = tvFlip;
        this.tvSound = tvSound;
        this.tvTime = tvTime;
        this.tvUpload = tvUpload;
        this.videoPreviewWithoutSong = videoPreviewWithoutSong;
        this.videoPreviewWithoutSongDuet = videoPreviewWithoutSongDuet;
    }

    /**
     * Implemented by the subclass; getViewModel can only return what that implementation stores in
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable DuetViewModel viewModel);
    @Nullable
    public DuetViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityDuetBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which is null unless the app has
        // installed one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDuetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates, so every inflation path ends in inflateInternal with R.layout.activity_duet.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDuetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated root comes back without being attached
        // to any parent.
        return (ActivityDuetBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_duet, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityDuetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the new views are added to root; the cast assumes the layout
        // maps to this binding class.
        return (ActivityDuetBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_duet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDuetBinding bind(@NonNull View view) {
        // For views that already exist, such as a hierarchy created earlier from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDuetBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_duet; a view from another layout
        // cannot yield this type.
        return (ActivityDuetBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_duet);
    }
}
