/*
 * Gives typed access to the six views of the activity_followinglist layout and holds an optional
 * FollowingListViewModel. Each inflate and bind overload resolves to
 * R.layout.activity_followinglist; a subclass passes the located views to the protected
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

import com.privivik.app.ui.followinglist.FollowingListViewModel;

public abstract class ActivityFollowinglistBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCurvHeader;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;
    /**
     * A FilterRecyclerView from the app's custom package, not a plain RecyclerView.
     */
    @NonNull
    public final com.privivik.app.custom.FilterRecyclerView rvFollowing;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvErrorMsg;
    /**
     * Named tvFollowers, the same as the matching field in the followers-list binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFollowers;
    @Bindable
    protected FollowingListViewModel mViewModel;

    /**
     * Views are passed by position and several share a type, so the argument order must match the
     * field order exactly.
     */
    protected ActivityFollowinglistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBack, androidx.appcompat.widget.AppCompatImageView ivCurvHeader
        , androidx.core.widget.ContentLoadingProgressBar pbLogin, com.privivik.app.custom.FilterRecyclerView rvFollowing
        , androidx.appcompat.widget.AppCompatTextView tvErrorMsg, androidx.appcompat.widget.AppCompatTextView tvFollowers
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivCurvHeader = ivCurvHeader;
        this.pbLogin = pbLogin;
        this.rvFollowing = rvFollowing;
        this.tvErrorMsg = tvErrorMsg;
        this.tvFollowers = tvFollowers;
    }

    /**
     * Subclass hook; getViewModel returns whatever the implementation assigns to mViewModel.
     */
    public abstract void setViewModel(@Nullable FollowingListViewModel viewModel);
    @Nullable
    public FollowingListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFollowinglistBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFollowinglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFollowinglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false return the new root without attaching it anywhere.
        return (ActivityFollowinglistBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_followinglist, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityFollowinglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the views are added to root before the result is cast.
        return (ActivityFollowinglistBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_followinglist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFollowinglistBinding bind(@NonNull View view) {
        // Wraps views that already exist instead of inflating a new hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFollowinglistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_followinglist.
        return (ActivityFollowinglistBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_followinglist);
    }
}
