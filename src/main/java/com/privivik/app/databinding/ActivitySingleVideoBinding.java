/*
 * Declares the single-video screen's binding: pbLogin, the Container list and the view model
 * field, with the views set once by the subclass constructor in that order. The static inflate and
 * bind methods load or attach R.layout.activity_single_video, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). setViewModel is abstract; the subclass
 * implements it to flag the change and schedule its own rebind.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.singlevideoactivity.SingleVideoViewModel;

import im.ene.toro.widget.Container;

/**
 * Binding for R.layout.activity_single_video: the one-video list and its loader.
 */
public abstract class ActivitySingleVideoBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final Container rvVideoForYou;

  /**
   * Stays null until the subclass's setViewModel stores a view model, and getViewModel returns it
   * as is.
   */
  @Bindable
  protected SingleVideoViewModel mViewModel;

  /**
   * The subclass passes 1 as _localFieldCount, for the isLoading observable it registers.
   */
  protected ActivitySingleVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar pbLogin, Container rvVideoForYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLogin = pbLogin;
    this.rvVideoForYou = rvVideoForYou;
  }

  public abstract void setViewModel(@Nullable SingleVideoViewModel viewModel);

  @Nullable
  public SingleVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingleVideoBinding>inflateInternal(inflater, R.layout.activity_single_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add getRoot() itself.
    return ViewDataBinding.<ActivitySingleVideoBinding>inflateInternal(inflater, R.layout.activity_single_video, null, false, component);
  }

  public static ActivitySingleVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a root that was already inflated from activity_single_video.
    return (ActivitySingleVideoBinding)bind(component, view, R.layout.activity_single_video);
  }
}
