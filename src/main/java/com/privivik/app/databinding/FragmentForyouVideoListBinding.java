/*
 * Gives typed access to the For You video list layout: a loading progress bar, a toro Container
 * for the videos, and a SwipeRefreshLayout, plus a bindable ForYouVideoListViewModel. Each static
 * inflate or bind call passes R.layout.fragment_foryou_video_list to ViewDataBinding, which
 * creates the concrete subclass and returns it cast to this type. The overloads without a
 * component use DataBindingUtil's default one. The concrete subclass implements setViewModel to
 * store the model and schedule a rebind.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privivik.app.R;
import com.privivik.app.ui.foryouvideolistfragment.ForYouVideoListViewModel;

import im.ene.toro.widget.Container;

public abstract class FragmentForyouVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  /**
   * A RecyclerView subclass from the toro library, exposed as Container so callers reach its
   * playback API without a cast.
   */
  @NonNull
  public final Container rvVideoForYou;

  @NonNull
  public final SwipeRefreshLayout srlForYou;

  /**
   * null until the concrete setViewModel stores a model. getViewModel returns it as is.
   */
  @Bindable
  protected ForYouVideoListViewModel mViewModel;

  protected FragmentForyouVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar pbLogin, Container rvVideoForYou,
      SwipeRefreshLayout srlForYou) {
    // super first records the component, the root view and the number of observables the concrete
    // class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLogin = pbLogin;
    this.rvVideoForYou = rvVideoForYou;
    this.srlForYou = srlForYou;
  }

  public abstract void setViewModel(@Nullable ForYouVideoListViewModel viewModel);

  @Nullable
  public ForYouVideoListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentForyouVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForyouVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true. A non-null root without
    // attaching still supplies layout params.
    return (FragmentForyouVideoListBinding)ViewDataBinding.<FragmentForyouVideoListBinding>inflateInternal(inflater, R.layout.fragment_foryou_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForyouVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForyouVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a hierarchy itself.
    return (FragmentForyouVideoListBinding)ViewDataBinding.<FragmentForyouVideoListBinding>inflateInternal(inflater, R.layout.fragment_foryou_video_list, null, false, component);
  }

  public static FragmentForyouVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForyouVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_foryou_video_list layout. A binding
    // already stored on it is returned instead of a new one.
    return (FragmentForyouVideoListBinding)bind(component, view, R.layout.fragment_foryou_video_list);
  }
}
