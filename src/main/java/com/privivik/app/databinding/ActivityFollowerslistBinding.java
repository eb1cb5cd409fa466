/*
 * Gives typed access to the six views of the activity_followerslist layout and holds an optional
 * FollowersListViewModel. The static inflate and bind methods all resolve to
 * R.layout.activity_followerslist; a subclass stores the located views through the protected
 * constructor and implements setViewModel.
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

import com.privivik.app.ui.followerslist.FollowersListViewModel;

public abstract class ActivityFollowerslistBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCurvHeader;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;
    /**
     * A FilterRecyclerView from the app's own custom package rather than a plain RecyclerView.
     */
    @NonNull
    public final com.privivik.app.custom.FilterRecyclerView rvFollowers;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvErrorMsg;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFollowers;
    @Bindable
    protected FollowersListViewModel mViewModel;

    /**
     * The views arrive by position, and four share view types, so the argument order must match
     * the field order exactly.
     */
    protected ActivityFollowerslistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBack, androidx.appcompat.widget.AppCompatImageView ivCurvHeader
        , androidx.core.widget.ContentLoadingProgressBar pbLogin, com.privivik.app.custom.FilterRecyclerView rvFollowers
        , androidx.appcompat.widget.AppCompatTextView tvErrorMsg, androidx.appcompat.widget.AppCompatTextView tvFollowers
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivCurvHeader = ivCurvHeader;
        this.pbLogin = pbLogin;
        this.rvFollowers = rvFollowers;
        this.tvErrorMsg = tvErrorMsg;
        this.tvFollowers = tvFollowers;
    }

    /**
     * Subclass hook; getViewModel only reflects what the implementation assigns to mViewModel.
     */
    public abstract void setViewModel(@Nullable FollowersListViewModel viewModel);
    @Nullable
    public FollowersListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFollowerslistBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component from DataBindingUtil is null unless the app has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFollowerslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFollowerslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false returns the inflated root without attaching it to any parent.
        return (ActivityFollowerslistBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_followerslist, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityFollowerslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the views to root; the result is cast to this binding type.
        return (ActivityFollowerslistBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_followerslist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFollowerslistBinding bind(@NonNull View view) {
        // Binds an existing view hierarchy instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFollowerslistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_followerslist.
        return (ActivityFollowerslistBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_followerslist);
    }
}
