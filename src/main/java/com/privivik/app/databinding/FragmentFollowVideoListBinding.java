/*
 * Gives typed access to the following video list layout: a loading progress bar, a toro Container
 * that holds the video list, and a SwipeRefreshLayout, plus a bindable FollowVideoListViewModel.
 * The static methods resolve R.layout.fragment_follow_video_list through ViewDataBinding, which
 * instantiates FragmentFollowVideoListBindingImpl for this layout. The shorter overloads add
 * DataBindingUtil's default component. The Impl class supplies setViewModel and the
 * loading-visibility logic.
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
import com.privivik.app.ui.followvideolistfragment.FollowVideoListViewModel;

import im.ene.toro.widget.Container;

public abstract class FragmentFollowVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  /**
   * Typed as the toro library's Container, a RecyclerView subclass, so callers can use its
   * playback-aware API directly.
   */
  @NonNull
  public final Container rvVideoFollow;

  @NonNull
  public final SwipeRefreshLayout srlForYou;

  /**
   * Written by FragmentFollowVideoListBindingImpl.setViewModel, which also marks the binding
   * dirty. Assigning this field directly would skip the rebind.
   */
  @Bindable
  protected FollowVideoListViewModel mViewModel;

  protected FragmentFollowVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar pbLogin, Container rvVideoFollow,
      SwipeRefreshLayout srlForYou) {
    // For this layout the Impl class passes a count of 1, for the single isLoading observable it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLogin = pbLogin;
    this.rvVideoFollow = rvVideoFollow;
    this.srlForYou = srlForYou;
  }

  public abstract void setViewModel(@Nullable FollowVideoListViewModel viewModel);

  @Nullable
  public FollowVideoListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFollowVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and attaches to root only when attachToRoot is true. The returned binding is the
    // Impl instance created for this layout.
    return (FragmentFollowVideoListBinding)ViewDataBinding.<FragmentFollowVideoListBinding>inflateInternal(inflater, R.layout.fragment_follow_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot().
    return (FragmentFollowVideoListBinding)ViewDataBinding.<FragmentFollowVideoListBinding>inflateInternal(inflater, R.layout.fragment_follow_video_list, null, false, component);
  }

  public static FragmentFollowVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_follow_video_list layout. Any binding already
    // stored on that view is returned.
    return (FragmentFollowVideoListBinding)bind(component, view, R.layout.fragment_follow_video_list);
  }
}
