/*
 * Gives the local-song screen typed access to its six views and to its LocalSongViewModel. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_local_song; the overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The view fields are set once in the constructor and never
 * change, while the view model can be replaced through setViewModel.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.localsongfragment.LocalSongViewModel;

/**
 * Typed holder for the views of R.layout.fragment_local_song: a search row, a progress bar, the list
 * of the device's songs and the text shown when there are none. The concrete subclass supplies
 * setViewModel and the loading expression.
 */
public abstract class FragmentLocalSongBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final FilterRecyclerView rvSongSelection;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @Bindable
  protected LocalSongViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding can watch;
   * FragmentLocalSongBindingImpl passes 1, for the loading flag.
   */
  protected FragmentLocalSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etSearch, AppCompatImageView ivSearch, ContentLoadingProgressBar pbLogin,
      RelativeLayout rlSearch, FilterRecyclerView rvSongSelection, AppCompatTextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.pbLogin = pbLogin;
    this.rlSearch = rlSearch;
    this.rvSongSelection = rvSongSelection;
    this.tvErrorMsg = tvErrorMsg;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted
   * and leaves the progress views GONE.
   */
  public abstract void setViewModel(@Nullable LocalSongViewModel viewModel);

  @Nullable
  public LocalSongViewModel getViewModel() {
    // Null until setViewModel has run, or after it was given null.
    return mViewModel;
  }

  @NonNull
  public static FragmentLocalSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocalSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLocalSongBinding)ViewDataBinding.<FragmentLocalSongBinding>inflateInternal(inflater, R.layout.fragment_local_song, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocalSongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container, and the caller must add
    // getRoot() to a view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocalSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLocalSongBinding)ViewDataBinding.<FragmentLocalSongBinding>inflateInternal(inflater, R.layout.fragment_local_song, null, false, component);
  }

  /**
   * For a view already inflated from fragment_local_song; it uses the default component, as the
   * non-deprecated inflate overloads do.
   */
  public static FragmentLocalSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocalSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The layout id must match fragment_local_song for the right
    // binding to be built.
    return (FragmentLocalSongBinding)bind(component, view, R.layout.fragment_local_song);
  }
}
