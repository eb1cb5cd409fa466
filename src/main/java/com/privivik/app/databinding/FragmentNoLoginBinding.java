/*
 * Declares the typed view fields and the view model slot for the fragment_no_login layout, along
 * with static factories that inflate or bind it. Each overload without a component forwards the
 * default component from DataBindingUtil.getDefaultComponent(). ViewDataBinding then builds the
 * concrete subclass, which fills the fields through the protected constructor and implements
 * setViewModel.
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
 * Base type for the fragment_no_login layout: the sign-in prompt and its button, and the
 * NoLoginViewModel the subclass binds against.
 */
public abstract class FragmentNoLoginBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnLogin;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNoLoginMessage;

    /**
     * Only the subclass's setViewModel assigns this field, so getViewModel returns null until that
     * call.
     */
    @Bindable
    protected com.privivik.app.ui.nologinfragment.NoLoginViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks. Both views are stored
     * once in final fields and never change afterwards.
     */
    protected FragmentNoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnLogin
        , androidx.appcompat.widget.AppCompatTextView tvNoLoginMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.tvNoLoginMessage = tvNoLoginMessage;
    }

    public abstract void setViewModel(@Nullable com.privivik.app.ui.nologinfragment.NoLoginViewModel viewModel);

    @Nullable
    public com.privivik.app.ui.nologinfragment.NoLoginViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false and root is not null, root only supplies layout params and
        // the view is not added to it.
        return ViewDataBinding.<FragmentNoLoginBinding>inflateInternal(inflater, R.layout.fragment_no_login, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root is detached and carries no parent layout params.
        return ViewDataBinding.<FragmentNoLoginBinding>inflateInternal(inflater, R.layout.fragment_no_login, null, false, component);
    }

    public static FragmentNoLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNoLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view was inflated from fragment_no_login, because the layout id
        // decides which binding is built.
        return (FragmentNoLoginBinding)bind(component, view, R.layout.fragment_no_login);
    }
}
