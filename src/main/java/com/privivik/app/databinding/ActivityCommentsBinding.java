/*
 * Holds typed references to the comment screen views in R.layout.activity_comments and a bindable
 * CommentsViewModel. The views include the input field, send and back buttons, user avatar,
 * progress bar, comment list and divider. Instances come from the static inflate and bind
 * factories. The forms without a component forward to the deprecated overloads with
 * DataBindingUtil's default component.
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
import com.privivik.app.ui.comments.CommentsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityCommentsBinding extends ViewDataBinding {
  /**
   * A plain AppCompatEditText, not ChatEditText, so no pre-input-method key listener can be set on
   * it through this reference.
   */
  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCurvHeader;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * CircleImageView from the hdodenhof library, which draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final FilterRecyclerView rvComments;

  @NonNull
  public final AppCompatTextView tvSound;

  /**
   * Typed only as View, so only base View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View viewLine;

  @Bindable
  protected CommentsViewModel mViewModel;

  /**
   * Arguments are positional. The four AppCompatImageView and two RelativeLayout parameters sit
   * side by side, and swapping two of the same type compiles but stores the wrong view in a field.
   */
  protected ActivityCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etComment, AppCompatImageView ivBack, AppCompatImageView ivCurvHeader,
      AppCompatImageView ivSend, CircleImageView ivUser, ContentLoadingProgressBar pbLogin,
      RelativeLayout rlBottom, RelativeLayout rlSound, FilterRecyclerView rvComments,
      AppCompatTextView tvSound, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.ivBack = ivBack;
    this.ivCurvHeader = ivCurvHeader;
    this.ivSend = ivSend;
    this.ivUser = ivUser;
    this.pbLogin = pbLogin;
    this.rlBottom = rlBottom;
    this.rlSound = rlSound;
    this.rvComments = rvComments;
    this.tvSound = tvSound;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable CommentsViewModel viewModel);

  @Nullable
  public CommentsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. False leaves it detached, and root then only
    // supplies layout parameters.
    return (ActivityCommentsBinding)ViewDataBinding.<ActivityCommentsBinding>inflateInternal(inflater, R.layout.activity_comments, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCommentsBinding)ViewDataBinding.<ActivityCommentsBinding>inflateInternal(inflater, R.layout.activity_comments, null, false, component);
  }

  /**
   * The view must be the root of an activity_comments layout, since the result of bind is cast to
   * this class.
   */
  public static ActivityCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommentsBinding)bind(component, view, R.layout.activity_comments);
  }
}
