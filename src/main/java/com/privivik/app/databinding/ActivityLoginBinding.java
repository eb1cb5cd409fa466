/*
 * Binds activity_login to a LoginViewModel, holding references to its checkbox, image views, text
 * views, progress bar, RelativeLayout and two plain views as final fields. Static inflate and bind
 * methods create a binding for that layout or attach one to it. The inflate overloads that take a
 * component do the inflating, and the others only add the default component from DataBindingUtil.
 * The model sits in mViewModel, which getViewModel reads and the subclass's setViewModel writes,
 * so the views follow a model only after one is set.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Field order matches the constructor's parameter order, which the subclass must follow when it
   * passes views from its mapped array.
   */
  @NonNull
  public final AppCompatCheckBox cbIAgree;

  @NonNull
  public final AppCompatImageView fbBg;

  @NonNull
  public final AppCompatImageView gmailBg;

  @NonNull
  public final AppCompatImageView instagramBg;

  @NonNull
  public final AppCompatImageView ivPhoneBg;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlSignInSignUp;

  @NonNull
  public final AppCompatTextView tvFacebook;

  @NonNull
  public final AppCompatTextView tvGetStarted;

  @NonNull
  public final AppCompatTextView tvGmail;

  @NonNull
  public final AppCompatTextView tvInstagram;

  @NonNull
  public final AppCompatTextView tvNewUserCreateAccount;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvSignUpSignIn;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTwitter;

  @NonNull
  public final AppCompatImageView twitterBg;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  /**
   * Stays null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbIAgree, AppCompatImageView fbBg, AppCompatImageView gmailBg,
      AppCompatImageView instagramBg, AppCompatImageView ivPhoneBg,
      ContentLoadingProgressBar pbLogin, RelativeLayout rlSignInSignUp,
      AppCompatTextView tvFacebook, AppCompatTextView tvGetStarted, AppCompatTextView tvGmail,
      AppCompatTextView tvInstagram, AppCompatTextView tvNewUserCreateAccount,
      AppCompatTextView tvPhone, AppCompatTextView tvSignUpSignIn, AppCompatTextView tvTerms,
      AppCompatTextView tvTwitter, AppCompatImageView twitterBg, View viewLeft, View viewRight) {
    // The base constructor receives the component, the root and the observable-field count before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbIAgree = cbIAgree;
    this.fbBg = fbBg;
    this.gmailBg = gmailBg;
    this.instagramBg = instagramBg;
    this.ivPhoneBg = ivPhoneBg;
    this.pbLogin = pbLogin;
    this.rlSignInSignUp = rlSignInSignUp;
    this.tvFacebook = tvFacebook;
    this.tvGetStarted = tvGetStarted;
    this.tvGmail = tvGmail;
    this.tvInstagram = tvInstagram;
    this.tvNewUserCreateAccount = tvNewUserCreateAccount;
    this.tvPhone = tvPhone;
    this.tvSignUpSignIn = tvSignUpSignIn;
    this.tvTerms = tvTerms;
    this.tvTwitter = tvTwitter;
    this.twitterBg = twitterBg;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  /**
   * Left to the subclass, which decides which views depend on the model and how they refresh.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any component-provided binding adapters come from
    // DataBindingUtil's current default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_login through ViewDataBinding and returns the binding typed as
    // ActivityLoginBinding; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached and the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds an existing activity_login root, such as one set with setContentView, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here, casting the base class's result for the activity_login layout
    // id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
