/*
 * Binds activity_main to a MainViewModel, holding the frame container and the layouts and icon
 * images as final fields. Static inflate overloads build a new tree from R.layout.activity_main,
 * and bind overloads attach to an existing one. Overloads without a component argument forward to
 * those that take one, using DataBindingUtil.getDefaultComponent(). The model reference lives in
 * mViewModel, set by the subclass's setViewModel and read by getViewModel.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.mainactivity.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The references are non-null and final, and the constructor is their only writer.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivCreate;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivRedNotification;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHome;

  /**
   * Declared as a RelativeLayout, unlike llCreate, llFooter, llHome, llProfile and llSearch, which
   * are LinearLayouts, so a cast to LinearLayout would fail at runtime.
   */
  @NonNull
  public final RelativeLayout llNotification;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Null until it is set, so getViewModel can return null, as its annotation states.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, AppCompatImageView ivCreate, AppCompatImageView ivHome,
      AppCompatImageView ivNotification, AppCompatImageView ivProfile,
      AppCompatImageView ivRedNotification, AppCompatImageView ivSearch, LinearLayout llCreate,
      LinearLayout llFooter, LinearLayout llHome, RelativeLayout llNotification,
      LinearLayout llProfile, LinearLayout llSearch) {
    // Super receives the component, the root and the observable count; each view argument is then
    // stored in its matching field.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivCreate = ivCreate;
    this.ivHome = ivHome;
    this.ivNotification = ivNotification;
    this.ivProfile = ivProfile;
    this.ivRedNotification = ivRedNotification;
    this.ivSearch = ivSearch;
    this.llCreate = llCreate;
    this.llFooter = llFooter;
    this.llHome = llHome;
    this.llNotification = llNotification;
    this.llProfile = llProfile;
    this.llSearch = llSearch;
  }

  /**
   * Concrete subclasses store the model and request a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds getRoot() to its hierarchy or passes it to
    // setContentView.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // For a view already inflated from activity_main.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's binding for R.layout.activity_main to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
