/*
 * Holds typed references to the views of R.layout.activity_blocklist and to a bindable
 * BlockListViewModel. Instances are created by inflating that layout or by binding a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those in turn hand the layout id to ViewDataBinding's inflateInternal
 * or bind.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.blocklist.BlockListViewModel;

public abstract class ActivityBlocklistBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCurvHeader;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final FilterRecyclerView rvBlockList;

  @NonNull
  public final AppCompatTextView tvBlock;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @Bindable
  protected BlockListViewModel mViewModel;

  protected ActivityBlocklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivCurvHeader, RelativeLayout rlSound,
      FilterRecyclerView rvBlockList, AppCompatTextView tvBlock, AppCompatTextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCurvHeader = ivCurvHeader;
    this.rlSound = rlSound;
    this.rvBlockList = rvBlockList;
    this.tvBlock = tvBlock;
    this.tvErrorMsg = tvErrorMsg;
  }

  public abstract void setViewModel(@Nullable BlockListViewModel viewModel);

  @Nullable
  public BlockListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When it is false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityBlocklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlocklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBlocklistBinding)ViewDataBinding.<ActivityBlocklistBinding>inflateInternal(inflater, R.layout.activity_blocklist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment. The caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static ActivityBlocklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlocklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBlocklistBinding)ViewDataBinding.<ActivityBlocklistBinding>inflateInternal(inflater, R.layout.activity_blocklist, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_blocklist layout, because the result of bind
   * is cast straight to this type.
   */
  public static ActivityBlocklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlocklistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBlocklistBinding)bind(component, view, R.layout.activity_blocklist);
  }
}
