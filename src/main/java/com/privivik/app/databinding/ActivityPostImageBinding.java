/*
 * Holds final references to the views of the activity_post_image layout and a bindable
 * PostImageViewModel, plus static factories that inflate the layout or bind an existing tree from
 * it. The public non-deprecated factories fetch DataBindingUtil's default component and forward to
 * deprecated overloads. Those overloads pass R.layout.activity_post_image to ViewDataBinding's
 * inflateInternal or bind. A subclass supplies setViewModel, which callers use after inflating or
 * binding.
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
import com.privivik.app.ui.postimage.PostImageViewModel;

public abstract class ActivityPostImageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatImageView ivAvtar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCurvHeader;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlhashTag;

  @NonNull
  public final AppCompatTextView tvFriend;

  @NonNull
  public final AppCompatTextView tvHashTag;

  @NonNull
  public final AppCompatTextView tvPost;

  @NonNull
  public final AppCompatTextView tvSound;

  /**
   * Stays null until a subclass's setViewModel assigns it; getViewModel returns the stored
   * reference.
   */
  @Bindable
  protected PostImageViewModel mViewModel;

  /**
   * Stores each view argument in the like-named field and passes _localFieldCount to the base
   * class, which uses it as the number of observables tracked.
   */
  protected ActivityPostImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etDescription, AppCompatImageView ivAvtar, AppCompatImageView ivBack,
      AppCompatImageView ivCurvHeader, AppCompatImageView ivFollow,
      ContentLoadingProgressBar pbLogin, RelativeLayout rlData, RelativeLayout rlFriend,
      RelativeLayout rlhashTag, AppCompatTextView tvFriend, AppCompatTextView tvHashTag,
      AppCompatTextView tvPost, AppCompatTextView tvSound) {
    super(_bindingComponent, _root, _localFieldCount);
      this.etDescription = etDescription;
    this.ivAvtar = ivAvtar;
    this.ivBack = ivBack;
    this.ivCurvHeader = ivCurvHeader;
    this.ivFollow = ivFollow;
    this.pbLogin = pbLogin;
    this.rlData = rlData;
    this.rlFriend = rlFriend;
    this.rlhashTag = rlhashTag;
    this.tvFriend = tvFriend;
    this.tvHashTag = tvHashTag;
    this.tvPost = tvPost;
    this.tvSound = tvSound;
  }

  public abstract void setViewModel(@Nullable PostImageViewModel viewModel);

  @Nullable
  public PostImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what ties this class to activity_post_image.
    return ViewDataBinding.<ActivityPostImageBinding>inflateInternal(inflater, R.layout.activity_post_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: the overload below uses a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPostImageBinding>inflateInternal(inflater, R.layout.activity_post_image, null, false, component);
  }

  /**
   * For a tree already inflated from activity_post_image; nothing new is inflated.
   */
  public static ActivityPostImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #bind(android.view.View)} instead.
   */
  @Deprecated
  public static ActivityPostImageBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view's layout maps to another binding class, this cast throws ClassCastException.
    return (ActivityPostImageBinding)bind(component, view, R.layout.activity_post_image);
  }
}
