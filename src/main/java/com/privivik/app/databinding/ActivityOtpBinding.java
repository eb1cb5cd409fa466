/*
 * Holds final references to the views of the activity_otp layout and a bindable OTPViewModel. It
 * also offers static factories that either inflate that layout or bind a view tree already
 * inflated from it. Each non-deprecated factory fetches DataBindingUtil's default component and
 * forwards to its deprecated twin, which calls the ViewDataBinding base with
 * R.layout.activity_otp. setViewModel is abstract, so a concrete subclass decides what the view
 * model drives; callers inflate or bind first, then set the view model.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.ChatEditText;
import com.privivik.app.ui.otpactivity.OTPViewModel;

public abstract class ActivityOtpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCountinue;

  @NonNull
  public final ChatEditText etOtpFour;

  @NonNull
  public final ChatEditText etOtpOne;

  @NonNull
  public final ChatEditText etOtpThree;

  @NonNull
  public final ChatEditText etOtpTwo;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlFour;

  @NonNull
  public final RelativeLayout rlOne;

  @NonNull
  public final RelativeLayout rlThree;

  @NonNull
  public final RelativeLayout rlTwo;

  @NonNull
  public final RelativeLayout tlTopBar;

  @NonNull
  public final AppCompatTextView tvDidNotReceiveAnyCode;

  @NonNull
  public final AppCompatTextView tvEnterDegits;

  @NonNull
  public final AppCompatTextView tvPhoneValue;

  @NonNull
  public final AppCompatTextView tvResendNewCode;

  @NonNull
  public final AppCompatTextView tvVerifyPhone;

  /**
   * Starts null. getViewModel returns whatever a subclass's setViewModel stored here, with no copy
   * or check.
   */
  @Bindable
  protected OTPViewModel mViewModel;

  /**
   * _localFieldCount goes straight to the base class as the number of observables a subclass
   * tracks. Each view argument is stored unchanged in the field of the same name.
   */
  protected ActivityOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCountinue, ChatEditText etOtpFour, ChatEditText etOtpOne,
      ChatEditText etOtpThree, ChatEditText etOtpTwo, AppCompatImageView ivBack,
      ContentLoadingProgressBar pbLogin, RelativeLayout rlFour, RelativeLayout rlOne,
      RelativeLayout rlThree, RelativeLayout rlTwo, RelativeLayout tlTopBar,
      AppCompatTextView tvDidNotReceiveAnyCode, AppCompatTextView tvEnterDegits,
      AppCompatTextView tvPhoneValue, AppCompatTextView tvResendNewCode,
      AppCompatTextView tvVerifyPhone) {
    super(_bindingComponent, _root, _localFieldCount);
      this.btnCountinue = btnCountinue;
    this.etOtpFour = etOtpFour;
    this.etOtpOne = etOtpOne;
    this.etOtpThree = etOtpThree;
    this.etOtpTwo = etOtpTwo;
    this.ivBack = ivBack;
    this.pbLogin = pbLogin;
    this.rlFour = rlFour;
    this.rlOne = rlOne;
    this.rlThree = rlThree;
    this.rlTwo = rlTwo;
    this.tlTopBar = tlTopBar;
    this.tvDidNotReceiveAnyCode = tvDidNotReceiveAnyCode;
    this.tvEnterDegits = tvEnterDegits;
    this.tvPhoneValue = tvPhoneValue;
    this.tvResendNewCode = tvResendNewCode;
    this.tvVerifyPhone = tvVerifyPhone;
  }

  public abstract void setViewModel(@Nullable OTPViewModel viewModel);

  @Nullable
  public OTPViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes root and attachToRoot through unchanged, adding only the default component.
   */
  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the result is typed as this class by the
    // generic call.
    return ViewDataBinding.<ActivityOtpBinding>inflateInternal(inflater, R.layout.activity_otp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, since the overload below passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtpBinding>inflateInternal(inflater, R.layout.activity_otp, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_otp instead of inflating a new one.
   */
  public static ActivityOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * @deprecated Use {@link #bind(android.view.View)} instead.
   */
  @Deprecated
  public static ActivityOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type, so a view from a layout with another binding class
    // fails here.
    return (ActivityOtpBinding)bind(component, view, R.layout.activity_otp);
  }
}
