/*
 * Gives typed access to the views of the song selection screen layout: a frame container, a close
 * button, the hifi, local and search image views, a bottom bar, a title text and a divider line,
 * plus a bindable view model slot. The static inflate and bind methods pass
 * R.layout.activity_song_selection to ViewDataBinding, which builds the concrete subclass and
 * returns it cast to this type. The shorter overloads only add DataBindingUtil's default
 * component. setViewModel is abstract, so storing the model and scheduling a rebind happen in the
 * concrete subclass.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.ui.songselectionactivity.SongSelectionViewModel;

public abstract class ActivitySongSelectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSongContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHifiSong;

  @NonNull
  public final AppCompatImageView ivLocalSong;

  @NonNull
  public final AppCompatImageView ivSearchSong;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final AppCompatTextView tvSelectSound;

  @NonNull
  public final View viewLine;

  /**
   * No initializer, so getViewModel returns null until a view model is set.
   */
  @Bindable
  protected SongSelectionViewModel mViewModel;

  protected ActivitySongSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSongContainer, AppCompatImageView ivClose, AppCompatImageView ivHifiSong,
      AppCompatImageView ivLocalSong, AppCompatImageView ivSearchSong, RelativeLayout rlBottom,
      AppCompatTextView tvSelectSound, View viewLine) {
    // super must run before the field assignments; it records the component and root view, and how
    // many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSongContainer = flSongContainer;
    this.ivClose = ivClose;
    this.ivHifiSong = ivHifiSong;
    this.ivLocalSong = ivLocalSong;
    this.ivSearchSong = ivSearchSong;
    this.rlBottom = rlBottom;
    this.tvSelectSound = tvSelectSound;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable SongSelectionViewModel viewModel);

  @Nullable
  public SongSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySongSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil.setDefaultComponent, which is null
    // when none has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root but is attached only when attachToRoot is true. Passing
    // root without attaching still lets the parent supply layout params to the root view.
    return (ActivitySongSelectionBinding)ViewDataBinding.<ActivitySongSelectionBinding>inflateInternal(inflater, R.layout.activity_song_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySongSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, no parent layout params are applied and nothing is attached,
    // so the caller must place getRoot() itself, for example through setContentView.
    return (ActivitySongSelectionBinding)ViewDataBinding.<ActivitySongSelectionBinding>inflateInternal(inflater, R.layout.activity_song_selection, null, false, component);
  }

  public static ActivitySongSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySongSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_song_selection layout.
    // ViewDataBinding.bind reuses a binding already stored on that view rather than mapping the
    // hierarchy again.
    return (ActivitySongSelectionBinding)bind(component, view, R.layout.activity_song_selection);
  }
}
