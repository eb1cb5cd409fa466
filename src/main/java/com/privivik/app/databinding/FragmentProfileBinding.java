/*
 * Holds typed references to the profile layout's views and to the bound ProfileViewModel. It
 * offers the same inflate and bind factories as the other layout bindings, keyed to
 * R.layout.fragment_profile. Each public view field is final and set once in the constructor from
 * views that a concrete subclass has already resolved. The overloads without a component supply
 * DataBindingUtil's default component and defer to the overloads that take one. setViewModel is
 * abstract, so storing the view model and requesting a rebind are left to the subclass.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.privivik.app.ui.profile.ProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Callers reach views through these fields rather than findViewById, and the fields are typed to
 * each view's class.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivInstagram;

  @NonNull
  public final AppCompatImageView ivPics;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivUserCover;

  /**
   * A CircleImageView from the hdodenhof library, which draws its image clipped to a circle,
   * unlike the AppCompatImageView fields around it.
   */
  @NonNull
  public final CircleImageView ivUserPic;

  @NonNull
  public final AppCompatImageView ivVideos;

  @NonNull
  public final AppCompatImageView ivYouTube;

  @NonNull
  public final LinearLayout llFollowers;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llFollows;

  @NonNull
  public final LinearLayout llPics;

  @NonNull
  public final LinearLayout llPost;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVideoPic;

  /**
   * A ContentLoadingProgressBar, whose show and hide calls apply a minimum delay and display time
   * instead of toggling at once.
   */
  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final ScrollView rlScroll;

  /**
   * Typed as the app's own FilterRecyclerView, so callers get that class's API without casting.
   */
  @NonNull
  public final FilterRecyclerView rvVideos;

  @NonNull
  public final AppCompatTextView tvEditProfile;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvFollowers;

  @NonNull
  public final AppCompatTextView tvFollowersValue;

  @NonNull
  public final AppCompatTextView tvFollowing;

  @NonNull
  public final AppCompatTextView tvFollowingValue;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPosts;

  @NonNull
  public final AppCompatTextView tvPostsValue;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * This field is named view. Its constructor parameter has the same name, so the assignment below
   * needs this. to reach the field.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBaseLine;

  @NonNull
  public final View viewBottomBaseLine;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewVideoPics;

  /**
   * Stays null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * The parameters must arrive in this exact order. Several neighbours share a type, such as the
   * seven LinearLayouts or the ten AppCompatTextViews, so a swapped argument still compiles but
   * binds the wrong view to a field.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivInstagram, AppCompatImageView ivPics,
      AppCompatImageView ivSetting, AppCompatImageView ivUserCover, CircleImageView ivUserPic,
      AppCompatImageView ivVideos, AppCompatImageView ivYouTube,
      LinearLayout llFollowers, LinearLayout llFollowing, LinearLayout llFollows,
      LinearLayout llPics, LinearLayout llPost, LinearLayout llVideo,
      LinearLayout llVideoPic, ContentLoadingProgressBar pbLogin, ScrollView rlScroll,
      FilterRecyclerView rvVideos, AppCompatTextView tvEditProfile,
      AppCompatTextView tvErrorMsg, AppCompatTextView tvFollowers,
      AppCompatTextView tvFollowersValue, AppCompatTextView tvFollowing,
      AppCompatTextView tvFollowingValue, AppCompatTextView tvName,
      AppCompatTextView tvPosts, AppCompatTextView tvPostsValue,
      AppCompatTextView tvUserName, View view, View viewBaseLine, View viewBottomBaseLine,
      View viewRight, View viewVideoPics) {
    // _localFieldCount is handed unchanged to ViewDataBinding, which sizes its table of observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInstagram = ivInstagram;
    this.ivPics = ivPics;
    this.ivSetting = ivSetting;
    this.ivUserCover = ivUserCover;
    this.ivUserPic = ivUserPic;
    this.ivVideos = ivVideos;
    this.ivYouTube = ivYouTube;
    this.llFollowers = llFollowers;
    this.llFollowing = llFollowing;
    this.llFollows = llFollows;
    this.llPics = llPics;
    this.llPost = llPost;
    this.llVideo = llVideo;
    this.llVideoPic = llVideoPic;
    this.pbLogin = pbLogin;
    this.rlScroll = rlScroll;
    this.rvVideos = rvVideos;
    this.tvEditProfile = tvEditProfile;
    this.tvErrorMsg = tvErrorMsg;
    this.tvFollowers = tvFollowers;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowing = tvFollowing;
    this.tvFollowingValue = tvFollowingValue;
    this.tvName = tvName;
    this.tvPosts = tvPosts;
    this.tvPostsValue = tvPostsValue;
    this.tvUserName = tvUserName;
    // Without this., the assignment would write the parameter to itself and leave the final field
    // unassigned, which does not compile.
    this.view = view;
    this.viewBaseLine = viewBaseLine;
    this.viewBottomBaseLine = viewBottomBaseLine;
    this.viewRight = viewRight;
    this.viewVideoPics = viewVideoPics;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    // Returns only what setViewModel last stored, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated profile tree is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or at the two-argument form below, and both go through
    // inflateInternal with the fragment_profile layout id.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree, so no parent layout params are
    // applied to its root.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Supplies the default component so most callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_profile tree.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
