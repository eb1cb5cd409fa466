/*
 * Holds final references to the views of the activity_post_video layout and a bindable
 * PostVideoViewModel, with static factories that inflate that layout or bind a tree already
 * inflated from it. Its view fields include every field of the post-image binding, plus six more:
 * two each of AppCompatImageView, RelativeLayout and AppCompatTextView. The non-deprecated
 * factories resolve DataBindingUtil's default component and forward to deprecated overloads, which
 * pass R.layout.activity_post_video to the ViewDataBinding base. setViewModel is abstract, so
 * callers get a concrete subclass from these factories and set the view model afterwards.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.postvideo.PostVideoViewModel;

public abstract class ActivityPostVideoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatImageView ivAllowDuet;

  @NonNull
  public final AppCompatImageView ivAvtar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCurvHeader;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AppCompatImageView ivSaveTodevice;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlAllowDuet;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlSaveToDevice;

  @NonNull
  public final RelativeLayout rlhashTag;

  @NonNull
  public final AppCompatTextView tvAllowDuet;

  @NonNull
  public final AppCompatTextView tvFriend;

  @NonNull
  public final AppCompatTextView tvHashTag;

  @NonNull
  public final AppCompatTextView tvPost;

  @NonNull
  public final AppCompatTextView tvSaveToDevice;

  @NonNull
  public final AppCompatTextView tvSound;

  /**
   * Null until a subclass's setViewModel stores a view model; getViewModel returns it without
   * checks.
   */
  @Bindable
  protected PostVideoViewModel mViewModel;

  /**
   * Nineteen view arguments, each copied into the field of the same name; _localFieldCount is
   * passed to the base class unchanged as the number of observables a subclass tracks.
   */
  protected ActivityPostVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etDescription, AppCompatImageView ivAllowDuet, AppCompatImageView ivAvtar,
      AppCompatImageView ivBack, AppCompatImageView ivCurvHeader, AppCompatImageView ivFollow,
      AppCompatImageView ivSaveTodevice, ContentLoadingProgressBar pbLogin,
      RelativeLayout rlAllowDuet, RelativeLayout rlData, RelativeLayout rlFriend,
      RelativeLayout rlSaveToDevice, RelativeLayout rlhashTag, AppCompatTextView tvAllowDuet,
      AppCompatTextView tvFriend, AppCompatTextView tvHashTag, AppCompatTextView tvPost,
      AppCompatTextView tvSaveToDevice, AppCompatTextView tvSound) {
    super(_bindingComponent, _root, _localFieldCount);
      this.etDescription = etDescription;
    this.ivAllowDuet = ivAllowDuet;
    this.ivAvtar = ivAvtar;
    this.ivBack = ivBack;
    this.ivCurvHeader = ivCurvHeader;
    this.ivFollow = ivFollow;
    this.ivSaveTodevice = ivSaveTodevice;
    this.pbLogin = pbLogin;
    this.rlAllowDuet = rlAllowDuet;
    this.rlData = rlData;
    this.rlFriend = rlFriend;
    this.rlSaveToDevice = rlSaveToDevice;
    this.rlhashTag = rlhashTag;
    this.tvAllowDuet = tvAllowDuet;
    this.tvFriend = tvFriend;
    this.tvHashTag = tvHashTag;
    this.tvPost = tvPost;
    this.tvSaveToDevice = tvSaveToDevice;
    this.tvSound = tvSound;
  }

  public abstract void setViewModel(@Nullable PostVideoViewModel viewModel);

  @Nullable
  public PostVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through as given, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here is the only thing tying the inflated tree to this binding type.
    return ViewDataBinding.<ActivityPostVideoBinding>inflateInternal(inflater, R.layout.activity_post_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent that is not attached, because the overload below passes null
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPostVideoBinding>inflateInternal(inflater, R.layout.activity_post_video, null, false, component);
  }

  /**
   * Wraps an existing activity_post_video tree instead of inflating a new one.
   */
  public static ActivityPostVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #bind(android.view.View)} instead.
   */
  @Deprecated
  public static ActivityPostVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting the base result means a view whose layout belongs to another binding class throws
    // ClassCastException here.
    return (ActivityPostVideoBinding)bind(component, view, R.layout.activity_post_video);
  }
}
