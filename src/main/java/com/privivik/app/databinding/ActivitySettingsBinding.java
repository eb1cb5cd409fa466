/*
 * Declares the settings screen's binding: public final references to the laid-out views and the
 * view model field that subclasses fill. The protected constructor stores each view handed over by
 * the subclass, which takes them from its mapped bindings array. The static inflate methods
 * inflate R.layout.activity_settings through ViewDataBinding.inflateInternal, and the bind methods
 * attach to an already inflated view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract; the subclass implements it to
 * store the view model, mark a dirty flag and request a rebind.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;

/**
 * Base type for the activity_settings layout: one reference per view with an id, and the
 * SettingsViewModel the subclass binds against.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNotification;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPrivate;

    /**
     * pbLogin is not among the ids in the subclass's sViewsWithIds; it comes from tagged slot 2
     * because a binding expression sets its visibility.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;

    @NonNull
    public final android.widget.RelativeLayout rlAboutUs;

    @NonNull
    public final android.widget.RelativeLayout rlBlockList;

    @NonNull
    public final android.widget.RelativeLayout rlFeedback;

    @NonNull
    public final android.widget.RelativeLayout rlInviteFriend;

    @NonNull
    public final android.widget.RelativeLayout rlLogout;

    @NonNull
    public final android.widget.RelativeLayout rlNotifications;

    @NonNull
    public final android.widget.RelativeLayout rlPrivacyPolicy;

    @NonNull
    public final android.widget.RelativeLayout rlPrivateAccount;

    @NonNull
    public final android.widget.RelativeLayout rlTermsCondition;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVersion;

    @Bindable
    protected com.privivik.app.ui.settings.SettingsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass registers (1, for isLoading). The
     * views must arrive in this parameter order, which the subclass matches by index into its
     * bindings array.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivClose
        , androidx.appcompat.widget.AppCompatImageView ivNotification
        , androidx.appcompat.widget.AppCompatImageView ivPrivate
        , androidx.core.widget.ContentLoadingProgressBar pbLogin
        , android.widget.RelativeLayout rlAboutUs
        , android.widget.RelativeLayout rlBlockList
        , android.widget.RelativeLayout rlFeedback
        , android.widget.RelativeLayout rlInviteFriend
        , android.widget.RelativeLayout rlLogout
        , android.widget.RelativeLayout rlNotifications
        , android.widget.RelativeLayout rlPrivacyPolicy
        , android.widget.RelativeLayout rlPrivateAccount
        , android.widget.RelativeLayout rlTermsCondition
        , androidx.appcompat.widget.AppCompatTextView tvVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivNotification = ivNotification;
        this.ivPrivate = ivPrivate;
        this.pbLogin = pbLogin;
        this.rlAboutUs = rlAboutUs;
        this.rlBlockList = rlBlockList;
        this.rlFeedback = rlFeedback;
        this.rlInviteFriend = rlInviteFriend;
        this.rlLogout = rlLogout;
        this.rlNotifications = rlNotifications;
        this.rlPrivacyPolicy = rlPrivacyPolicy;
        this.rlPrivateAccount = rlPrivateAccount;
        this.rlTermsCondition = rlTermsCondition;
        this.tvVersion = tvVersion;
    }

    public abstract void setViewModel(@Nullable com.privivik.app.ui.settings.SettingsViewModel viewModel);

    @Nullable
    public com.privivik.app.ui.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to its
        // hierarchy itself.
        return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
    }

    /**
     * Binds to a view already inflated from activity_settings. The layout id is passed along so
     * that the binding for that layout is the one returned.
     */
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
    }
}
