/*
 * Binds activity_other_user_profile to an OtherUserProfileViewModel, keeping its image, layout,
 * text, scroll, list and plain View references as final fields. Creation goes through inflate,
 * which builds a new tree from R.layout.activity_other_user_profile, or through bind, which wraps
 * an existing one. Overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the others. The constructor only stores the
 * views it is given, and view updates are left to the subclass that implements setViewModel.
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
import com.privivik.app.ui.otheruserprofile.OtherUserProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityOtherUserProfileBinding extends ViewDataBinding {
  /**
   * All 32 view references are non-null and final, assigned once in the constructor in parameter
   * order.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivInstagram;

  @NonNull
  public final AppCompatImageView ivPics;

  @NonNull
  public final AppCompatImageView ivSetting;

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

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final ScrollView rlScroll;

  /**
   * FilterRecyclerView is the app's own list type from com.privivik.app.custom, so its behaviour
   * is set there rather than by RecyclerView alone.
   */
  @NonNull
  public final FilterRecyclerView rvVideos;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvFollow;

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

  @Bindable
  protected OtherUserProfileViewModel mViewModel;

  protected ActivityOtherUserProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivInstagram,
      AppCompatImageView ivPics, AppCompatImageView ivSetting, CircleImageView ivUserPic,
      AppCompatImageView ivVideos, AppCompatImageView ivYouTube, LinearLayout llFollowers,
      LinearLayout llFollowing, LinearLayout llFollows, LinearLayout llPics, LinearLayout llPost,
      LinearLayout llVideo, LinearLayout llVideoPic, ContentLoadingProgressBar pbLogin,
      ScrollView rlScroll, FilterRecyclerView rvVideos, AppCompatTextView tvErrorMsg,
      AppCompatTextView tvFollow, AppCompatTextView tvFollowers, AppCompatTextView tvFollowersValue,
      AppCompatTextView tvFollowing, AppCompatTextView tvFollowingValue, AppCompatTextView tvName,
      AppCompatTextView tvPosts, AppCompatTextView tvPostsValue, AppCompatTextView tvUserName,
      View view, View viewBaseLine, View viewBottomBaseLine, View viewRight, View viewVideoPics) {
    // Passes the component, the root and the observable-field count to ViewDataBinding before
    // storing the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivInstagram = ivInstagram;
    this.ivPics = ivPics;
    this.ivSetting = ivSetting;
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
    this.tvErrorMsg = tvErrorMsg;
    this.tvFollow = tvFollow;
    this.tvFollowers = tvFollowers;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowing = tvFollowing;
    this.tvFollowingValue = tvFollowingValue;
    this.tvName = tvName;
    this.tvPosts = tvPosts;
    this.tvPostsValue = tvPostsValue;
    this.tvUserName = tvUserName;
    this.view = view;
    this.viewBaseLine = viewBaseLine;
    this.viewBottomBaseLine = viewBottomBaseLine;
    this.viewRight = viewRight;
    this.viewVideoPics = viewVideoPics;
  }

  /**
   * The subclass stores the model and schedules a rebind so the bound views refresh.
   */
  public abstract void setViewModel(@Nullable OtherUserProfileViewModel viewModel);

  @Nullable
  public OtherUserProfileViewModel getViewModel() {
    // May return null before any model is set.
    return mViewModel;
  }

  @NonNull
  public static ActivityOtherUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true, the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path that takes a parent ends here, inflating
    // R.layout.activity_other_user_profile and returning the binding typed for it.
    return ViewDataBinding.<ActivityOtherUserProfileBinding>inflateInternal(inflater, R.layout.activity_other_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree stays detached until the caller attaches getRoot().
    return ViewDataBinding.<ActivityOtherUserProfileBinding>inflateInternal(inflater, R.layout.activity_other_user_profile, null, false, component);
  }

  public static ActivityOtherUserProfileBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result for this layout id, so the view should be that layout's root.
    return (ActivityOtherUserProfileBinding)bind(component, view, R.layout.activity_other_user_profile);
  }
}
