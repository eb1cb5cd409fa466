/*
 * Gives typed access to the hifi song list layout: a search field and icon, a progress bar, the
 * search bar container and a FilterRecyclerView, plus a bindable HiFiSongViewModel. Static inflate
 * and bind resolve R.layout.fragment_hifi_song through ViewDataBinding, which constructs the
 * concrete subclass. The shorter overloads fill in DataBindingUtil's default component. The
 * concrete class implements setViewModel, and getViewModel reads back the stored field.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.hifisongfragment.HiFiSongViewModel;

public abstract class FragmentHifiSongBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlSearch;

  /**
   * Exposed with the app's FilterRecyclerView type so fragment code can call its own methods
   * directly.
   */
  @NonNull
  public final FilterRecyclerView rvSongSelection;

  /**
   * null until setViewModel runs. Layout expressions read it when bindings execute.
   */
  @Bindable
  protected HiFiSongViewModel mViewModel;

  protected FragmentHifiSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etSearch, AppCompatImageView ivSearch, ContentLoadingProgressBar pbLogin,
      RelativeLayout rlSearch, FilterRecyclerView rvSongSelection) {
    // The base constructor must run before these final fields are assigned. It takes the
    // observable count that the concrete class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.pbLogin = pbLogin;
    this.rlSearch = rlSearch;
    this.rvSongSelection = rvSongSelection;
  }

  public abstract void setViewModel(@Nullable HiFiSongViewModel viewModel);

  @Nullable
  public HiFiSongViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHifiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHifiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_hifi_song into root, attaching it only when attachToRoot is true.
    return (FragmentHifiSongBinding)ViewDataBinding.<FragmentHifiSongBinding>inflateInternal(inflater, R.layout.fragment_hifi_song, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHifiSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHifiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so no parent layout params are applied.
    return (FragmentHifiSongBinding)ViewDataBinding.<FragmentHifiSongBinding>inflateInternal(inflater, R.layout.fragment_hifi_song, null, false, component);
  }

  public static FragmentHifiSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHifiSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_hifi_song layout. ViewDataBinding reuses any
    // binding already stored on that view.
    return (FragmentHifiSongBinding)bind(component, view, R.layout.fragment_hifi_song);
  }
}
