/*
 * Declares the public views and the view model slot of fragment_notification, plus the static ways
 * to get a binding for it. The inflate overloads create the views from the layout, and bind
 * attaches to views that already exist. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on. The subclass that ViewDataBinding builds assigns the
 * fields through the protected constructor.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.notificationfragment.NotificationViewModel;

/**
 * Holds the views of the fragment_notification layout and the bound NotificationViewModel: the
 * list of notifications and the text shown when there are none.
 */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
  /**
   * The concrete binding shows and hides this together with the loading overlay, driven by the
   * view model's isLoading.
   */
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final FilterRecyclerView rvNotification;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigned only by the subclass's setViewModel, so getViewModel returns null until that call.
   */
  @Bindable
  protected NotificationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass registers. Each view
   * is stored once and never reassigned.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar pbLogin, FilterRecyclerView rvNotification,
      AppCompatTextView tvErrorMsg, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLogin = pbLogin;
    this.rvNotification = rvNotification;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

  @Nullable
  public NotificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the new view is not added
    // to it.
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root with no parent layout params.
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, null, false, component);
  }

  public static FragmentNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_notification, because the layout id
    // chooses the binding that is built.
    return (FragmentNotificationBinding)bind(component, view, R.layout.fragment_notification);
  }
}
