/*
 * Declares the abstract binding for R.layout.fragment_home: ten public final view references set
 * once by the subclass constructor, and a protected view model that the subclass's setViewModel
 * writes. Each static inflate and bind overload ends in ViewDataBinding with this layout id. The
 * overloads that take no component pass the default DataBindingUtil component.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.homefragment.HomeViewModel;

/**
 * Binding for R.layout.fragment_home: the For You, Following and Ambassadors tabs, the child feed
 * container and the ambassador search and list.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etAmbassador;

  @NonNull
  public final FrameLayout flHomeContainer;

  @NonNull
  public final AppCompatImageView ivSearchTop;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlAmbassadors;

  @NonNull
  public final FilterRecyclerView rvAmbassadors;

  @NonNull
  public final AppCompatTextView tvAmbassadors;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvForYou;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with it.
   * The view arguments come from the subclass's bindings array.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etAmbassador, FrameLayout flHomeContainer, AppCompatImageView ivSearchTop, ContentLoadingProgressBar pbLogin, RelativeLayout rlAmbassadors, FilterRecyclerView rvAmbassadors, AppCompatTextView tvAmbassadors, AppCompatTextView tvCancel, AppCompatTextView tvFollow, AppCompatTextView tvForYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAmbassador = etAmbassador;
    this.flHomeContainer = flHomeContainer;
    this.ivSearchTop = ivSearchTop;
    this.pbLogin = pbLogin;
    this.rlAmbassadors = rlAmbassadors;
    this.rvAmbassadors = rvAmbassadors;
    this.tvAmbassadors = tvAmbassadors;
    this.tvCancel = tvCancel;
    this.tvFollow = tvFollow;
    this.tvForYou = tvForYou;
  }

  /**
   * Each concrete subclass decides whether a new view model marks dirty bits and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when it is true, the inflated root is added to the
    // given parent.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from fragment_home instead of inflating a new one, and casts
    // the result to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
