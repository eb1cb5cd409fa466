/*
 * Gives the camera screen typed references to views of R.layout.activity_camera: the CameraView,
 * its image buttons, linear containers, progress bars, labels and a video preview. It also holds a
 * bindable CameraViewModel. Callers get instances through the static inflate and bind factories.
 * The overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass the layout id to ViewDataBinding.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.cameraactivity.CameraViewModel;
import com.privivik.app.videotrimmer.K4LVideoTrimmerCameraPreview;
import com.otaliastudios.cameraview.CameraView;

public abstract class ActivityCameraBinding extends ViewDataBinding {
  /**
   * Held by reference only. Nothing here starts, stops or configures the camera, so whoever uses
   * the binding must manage its lifecycle.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBeauty;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCloseSpeed;

  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivFlip;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final AppCompatImageView ivSpeed;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final AppCompatImageView ivTimer;

  @NonNull
  public final AppCompatImageView ivUpload;

  @NonNull
  public final AppCompatImageView ivUploadNew;

  /**
   * Like the other view fields, this one is final and assigned once in the constructor. The
   * binding keeps pointing at the same view for its whole life, and inflating the layout again
   * needs a new binding.
   */
  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEffect;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llFlash;

  @NonNull
  public final LinearLayout llFlip;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llRightSide;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llSpeedBox;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final LinearLayout llUploadNew;

  /**
   * Two progress indicators of different classes. ContentLoadingProgressBar delays showing and
   * hiding to avoid brief flashes; progressBar is a plain ProgressBar that reacts at once.
   */
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final RelativeLayout rlThreeTwoOne;

  @NonNull
  public final RelativeLayout rlTimeTop;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvEffect;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvFlash;

  @NonNull
  public final AppCompatTextView tvFlip;

  @NonNull
  public final AppCompatTextView tvMinus2x;

  @NonNull
  public final AppCompatTextView tvMinus3x;

  @NonNull
  public final AppCompatTextView tvOnex;

  @NonNull
  public final AppCompatTextView tvSound;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvThreex;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView tvTwox;

  @NonNull
  public final AppCompatTextView tvUpload;

  @NonNull
  public final AppCompatTextView tvUploadNew;

  /**
   * Fields and parameters run in ASCII order of their names. That is why tvbeauty, with a
   * lower-case b, sorts after tvUploadNew, with an upper-case U. It must be referenced with
   * exactly this spelling.
   */
  @NonNull
  public final AppCompatTextView tvbeauty;

  @NonNull
  public final K4LVideoTrimmerCameraPreview videoPreviewWithoutSong;

  /**
   * Observable view model slot. It is null until a model is assigned, and getViewModel only reads
   * it.
   */
  @Bindable
  protected CameraViewModel mViewModel;

  /**
   * Arguments are positional, and many share a type: there are sixteen AppCompatImageView
   * parameters and seventeen AppCompatTextView parameters in a row. Swapping two of them still
   * compiles but stores the wrong view in a field. The argument order must match the field order
   * exactly.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, AppCompatImageView ivBack, AppCompatImageView ivBeauty,
      AppCompatImageView ivClose, AppCompatImageView ivCloseSpeed, AppCompatImageView ivEffect,
      AppCompatImageView ivFilter, AppCompatImageView ivFlash, AppCompatImageView ivFlip,
      AppCompatImageView ivNext, AppCompatImageView ivPlay, AppCompatImageView ivSound,
      AppCompatImageView ivSpeed, AppCompatImageView ivStop, AppCompatImageView ivTimer,
      AppCompatImageView ivUpload, AppCompatImageView ivUploadNew, LinearLayout llBeauty,
      LinearLayout llBottom, LinearLayout llEffect, LinearLayout llFilter, LinearLayout llFlash,
      LinearLayout llFlip, LinearLayout llNext, LinearLayout llRightSide, LinearLayout llSpeed,
      LinearLayout llSpeedBox, LinearLayout llTimer, LinearLayout llUpload, LinearLayout llUploadNew,
      ContentLoadingProgressBar pbLogin, ProgressBar progressBar, RelativeLayout rlClose,
      RelativeLayout rlSound, RelativeLayout rlThreeTwoOne, RelativeLayout rlTimeTop,
      AppCompatTextView tvCountDown, AppCompatTextView tvEffect, AppCompatTextView tvFilter,
      AppCompatTextView tvFlash, AppCompatTextView tvFlip, AppCompatTextView tvMinus2x,
      AppCompatTextView tvMinus3x, AppCompatTextView tvOnex, AppCompatTextView tvSound,
      AppCompatTextView tvSpeed, AppCompatTextView tvThreex, AppCompatTextView tvTime,
      AppCompatTextView tvTimer, AppCompatTextView tvTwox, AppCompatTextView tvUpload,
      AppCompatTextView tvUploadNew, AppCompatTextView tvbeauty,
      K4LVideoTrimmerCameraPreview videoPreviewWithoutSong) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
    // The view references are stored only after the superclass is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.ivBack = ivBack;
    this.ivBeauty = ivBeauty;
    this.ivClose = ivClose;
    this.ivCloseSpeed = ivCloseSpeed;
    this.ivEffect = ivEffect;
    this.ivFilter = ivFilter;
    this.ivFlash = ivFlash;
    this.ivFlip = ivFlip;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.ivSpeed = ivSpeed;
    this.ivStop = ivStop;
    this.ivTimer = ivTimer;
    this.ivUpload = ivUpload;
    this.ivUploadNew = ivUploadNew;
    this.llBeauty = llBeauty;
    this.llBottom = llBottom;
    this.llEffect = llEffect;
    this.llFilter = llFilter;
    this.llFlash = llFlash;
    this.llFlip = llFlip;
    this.llNext = llNext;
    this.llRightSide = llRightSide;
    this.llSpeed = llSpeed;
    this.llSpeedBox = llSpeedBox;
    this.llTimer = llTimer;
    this.llUpload = llUpload;
    this.llUploadNew = llUploadNew;
    this.pbLogin = pbLogin;
    this.progressBar = progressBar;
    this.rlClose = rlClose;
    this.rlSound = rlSound;
    this.rlThreeTwoOne = rlThreeTwoOne;
    this.rlTimeTop = rlTimeTop;
    this.tvCountDown = tvCountDown;
    this.tvEffect = tvEffect;
    this.tvFilter = tvFilter;
    this.tvFlash = tvFlash;
    this.tvFlip = tvFlip;
    this.tvMinus2x = tvMinus2x;
    this.tvMinus3x = tvMinus3x;
    this.tvOnex = tvOnex;
    this.tvSound = tvSound;
    this.tvSpeed = tvSpeed;
    this.tvThreex = tvThreex;
    this.tvTime = tvTime;
    this.tvTimer = tvTimer;
    this.tvTwox = tvTwox;
    this.tvUpload = tvUpload;
    this.tvUploadNew = tvUploadNew;
    this.tvbeauty = tvbeauty;
    this.videoPreviewWithoutSong = videoPreviewWithoutSong;
  }

  /**
   * Abstract here, so the concrete binding class decides how the model is stored and applied.
   * Passing null is permitted.
   */
  public abstract void setViewModel(@Nullable CameraViewModel viewModel);

  @Nullable
  public CameraViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout joins root. With false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCameraBinding)ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. The caller must place getRoot() in a hierarchy, for example as the
   * activity's content view.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with false gives a detached view tree, the same result as the
    // one-argument overload.
    return (ActivityCameraBinding)ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  /**
   * Expects the root view of an inflated activity_camera layout. The result of bind is cast
   * directly to ActivityCameraBinding.
   */
  public static ActivityCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
