/*
 * Binds activity_hashtag_detail to a HashTagDetailViewModel, exposing its views as final fields
 * and offering inflate and bind factories that all resolve to that one layout. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the variants that do the work
 * through ViewDataBinding. The model is held in mViewModel: getViewModel reads it, and the
 * concrete subclass's setViewModel writes it.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.hashtagdetailactivity.HashTagDetailViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityHashtagDetailBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and final, set once by the constructor from the views the subclass
   * passes in.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final ScrollView rlScroll;

  @NonNull
  public final FilterRecyclerView rvVideos;

  @NonNull
  public final AppCompatTextView tvHashName;

  @NonNull
  public final AppCompatTextView tvVideoCount;

  @NonNull
  public final View viewBottomBaseLine;

  @Bindable
  protected HashTagDetailViewModel mViewModel;

  protected ActivityHashtagDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, CircleImageView ivUserPic, ContentLoadingProgressBar pbLogin,
      ScrollView rlScroll, FilterRecyclerView rvVideos, AppCompatTextView tvHashName,
      AppCompatTextView tvVideoCount, View viewBottomBaseLine) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivUserPic = ivUserPic;
    this.pbLogin = pbLogin;
    this.rlScroll = rlScroll;
    this.rvVideos = rvVideos;
    this.tvHashName = tvHashName;
    this.tvVideoCount = tvVideoCount;
    this.viewBottomBaseLine = viewBottomBaseLine;
  }

  /**
   * Subclasses implement this to store the model and schedule a rebind of the views that depend on
   * it.
   */
  public abstract void setViewModel(@Nullable HashTagDetailViewModel viewModel);

  @Nullable
  public HashTagDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHashtagDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHashtagDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHashtagDetailBinding>inflateInternal(inflater, R.layout.activity_hashtag_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHashtagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHashtagDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is detached and the caller
    // must add binding.getRoot() to a parent.
    return ViewDataBinding.<ActivityHashtagDetailBinding>inflateInternal(inflater, R.layout.activity_hashtag_detail, null, false, component);
  }

  public static ActivityHashtagDetailBinding bind(@NonNull View view) {
    // Wraps a view that is already the root of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHashtagDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type, so view must be the root of activity_hashtag_detail.
    return (ActivityHashtagDetailBinding)bind(component, view, R.layout.activity_hashtag_detail);
  }
}
