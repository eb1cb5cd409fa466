/*
 * Holds typed references to the views of R.layout.activity_comments_image, with the same field
 * names, types and constructor order as the comments binding. It binds a different layout and an
 * ImageCommentsViewModel, so the two bindings cannot be used in place of each other. Callers get
 * instances through inflate or bind. The overloads without a component forward with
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
import com.privivik.app.ui.imagecomments.ImageCommentsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityCommentsImageBinding extends ViewDataBinding {
  /**
   * Only the AppCompatEditText type is exposed here, so code that reads or clears the typed
   * comment works through that class's methods.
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
   * CircleImageView from the hdodenhof library, which renders its image inside a circle.
   */
  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlSound;

  /**
   * Declared as FilterRecyclerView, not a plain RecyclerView, because that is the class the layout
   * uses for this list.
   */
  @NonNull
  public final FilterRecyclerView rvComments;

  @NonNull
  public final AppCompatTextView tvSound;

  @NonNull
  public final View viewLine;

  /**
   * Holds an ImageCommentsViewModel, not a CommentsViewModel, so a model built for the other
   * comment screen cannot be set here. It is null until assigned.
   */
  @Bindable
  protected ImageCommentsViewModel mViewModel;

  /**
   * Arguments are positional, and several share a type. Swapping two AppCompatImageView or two
   * RelativeLayout arguments still compiles but wires a field to the wrong view.
   */
  protected ActivityCommentsImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setViewModel(@Nullable ImageCommentsViewModel viewModel);

  @Nullable
  public ImageCommentsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCommentsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses R.layout.activity_comments_image. With attachToRoot false, root only provides layout
    // parameters.
    return (ActivityCommentsImageBinding)ViewDataBinding.<ActivityCommentsImageBinding>inflateInternal(inflater, R.layout.activity_comments_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCommentsImageBinding)ViewDataBinding.<ActivityCommentsImageBinding>inflateInternal(inflater, R.layout.activity_comments_image, null, false, component);
  }

  /**
   * Expects the root of an inflated activity_comments_image layout. The result of bind is cast to
   * this binding class without a check here.
   */
  public static ActivityCommentsImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentsImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommentsImageBinding)bind(component, view, R.layout.activity_comments_image);
  }
}
