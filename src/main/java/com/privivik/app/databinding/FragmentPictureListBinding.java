/*
 * Holds typed references to the three views of the picture-list layout and to the bound
 * PictureListViewModel, and offers static factories that either inflate
 * R.layout.fragment_picture_list or attach to a view tree that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one, and
 * those delegate to ViewDataBinding. setViewModel is abstract, so the concrete subclass decides
 * how a stored view model schedules a rebind. getViewModel only reads the field.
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
import com.privivik.app.ui.picturelistfragment.PictureListViewModel;

import im.ene.toro.widget.Container;

public abstract class FragmentPictureListBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final Container rvVideoForYou;

  @NonNull
  public final SwipeRefreshLayout srlForYou;

  /**
   * Stays null until setViewModel runs. It is protected so the subclass setter can assign it
   * directly.
   */
  @Bindable
  protected PictureListViewModel mViewModel;

  /**
   * The subclass resolves the views before this constructor runs. _localFieldCount is the number
   * of observables the subclass tracks by local id, and it goes unchanged to ViewDataBinding.
   */
  protected FragmentPictureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar pbLogin, Container rvVideoForYou,
      SwipeRefreshLayout srlForYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLogin = pbLogin;
    this.rvVideoForYou = rvVideoForYou;
    this.srlForYou = srlForYou;
  }

  public abstract void setViewModel(@Nullable PictureListViewModel viewModel);

  @Nullable
  public PictureListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root as well as being returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPictureListBinding>inflateInternal(inflater, R.layout.fragment_picture_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, so no parent
    // layout params are applied to its root view.
    return ViewDataBinding.<FragmentPictureListBinding>inflateInternal(inflater, R.layout.fragment_picture_list, null, false, component);
  }

  @NonNull
  public static FragmentPictureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPictureListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_picture_list tree.
    return (FragmentPictureListBinding)bind(component, view, R.layout.fragment_picture_list);
  }
}
