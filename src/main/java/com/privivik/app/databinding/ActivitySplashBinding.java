/*
 * Gives typed access to the splash layout's views: two image views and a text view, plus a
 * bindable SplashViewModel slot. Each static inflate or bind method resolves
 * R.layout.activity_splash through ViewDataBinding, which creates the concrete subclass. The
 * overloads without a component fall back to DataBindingUtil's default component. setViewModel is
 * abstract, and getViewModel returns whatever the concrete class last stored.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.splashactivity.SplashViewModel;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivHiFi;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvMadeInIndia;

  /**
   * Stays null until a concrete setViewModel assigns it, so callers of getViewModel must handle
   * null.
   */
  @Bindable
  protected SplashViewModel mViewModel;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHiFi, AppCompatImageView ivLogo, AppCompatTextView tvMadeInIndia) {
    // Hands the component, the root view and the count of observable fields to be tracked to
    // ViewDataBinding before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHiFi = ivHiFi;
    this.ivLogo = ivLogo;
    this.tvMadeInIndia = tvMadeInIndia;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated hierarchy is added to root. The result is the
    // root's binding cast to this type.
    return (ActivitySplashBinding)ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the root view, for example with
    // setContentView(binding.getRoot()).
    return (ActivitySplashBinding)ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of an inflated activity_splash layout. A binding
    // already attached to that view is returned instead of a new one.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
