/*
 * Holds final references to the views of the activity_phone_number layout and a bindable
 * PhoneNumberViewModel, with static factories to inflate that layout or bind an existing tree from
 * it. Each public non-deprecated factory looks up DataBindingUtil's default component and forwards
 * to a deprecated overload, which passes R.layout.activity_phone_number to the ViewDataBinding
 * base. The view model setter is left abstract for a subclass to implement.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.phonenumber.PhoneNumberViewModel;

public abstract class ActivityPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnVerifyNumber;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlPhoneNumber;

  @NonNull
  public final RelativeLayout tlTopBar;

  @NonNull
  public final AppCompatTextView tv91;

  @NonNull
  public final AppCompatTextView tvGetStarted;

  /**
   * Null until a subclass's setViewModel stores a view model; getViewModel simply returns it.
   */
  @Bindable
  protected PhoneNumberViewModel mViewModel;

  /**
   * Every view argument lands in the like-named field unchanged; _localFieldCount is handed to the
   * base class as is.
   */
  protected ActivityPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnVerifyNumber, AppCompatEditText etPhone, AppCompatImageView ivBack,
      ContentLoadingProgressBar pbLogin, RelativeLayout rlPhoneNumber, RelativeLayout tlTopBar,
      AppCompatTextView tv91, AppCompatTextView tvGetStarted) {
    super(_bindingComponent, _root, _localFieldCount);
      this.btnVerifyNumber = btnVerifyNumber;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.pbLogin = pbLogin;
    this.rlPhoneNumber = rlPhoneNumber;
    this.tlTopBar = tlTopBar;
    this.tv91 = tv91;
    this.tvGetStarted = tvGetStarted;
  }

  public abstract void setViewModel(@Nullable PhoneNumberViewModel viewModel);

  @Nullable
  public PhoneNumberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same call as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneNumberBinding>inflateInternal(inflater, R.layout.activity_phone_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the overload below supplies null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneNumberBinding>inflateInternal(inflater, R.layout.activity_phone_number, null, false, component);
  }

  /**
   * Uses an already inflated activity_phone_number tree rather than creating one.
   */
  public static ActivityPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #bind(android.view.View)} instead.
   */
  @Deprecated
  public static ActivityPhoneNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose layout yields a different binding class fails this cast.
    return (ActivityPhoneNumberBinding)bind(component, view, R.layout.activity_phone_number);
  }
}
