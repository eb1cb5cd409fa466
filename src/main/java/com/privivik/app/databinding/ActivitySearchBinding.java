/*
 * Base binding for the activity_search layout: a subclass passes nine views to the protected
 * constructor, which keeps them in public final fields. mViewModel holds the SearchViewModel, read
 * by getViewModel and set through the abstract setViewModel. The static inflate overloads create
 * the layout through the library, and the bind overloads wrap a view tree that already exists; the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.R;
import com.privivik.app.custom.FilterRecyclerView;
import com.privivik.app.ui.searchactivity.SearchViewModel;

/**
 * Holds the views of the activity_search layout and the bound SearchViewModel: the search bar, the
 * popular hashtag list and the result list, which take turns on the screen.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final ContentLoadingProgressBar pbLogin;

  @NonNull
  public final FilterRecyclerView rvPopularHashTags;

  @NonNull
  public final FilterRecyclerView rvSearch;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvPopular;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Fields are set in parameter order, so a subclass must pass each view in this exact order;
   * swapping two views of one type, such as the two lists, compiles but stores the wrong view.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etSearch, LinearLayout llSearchBar, ContentLoadingProgressBar pbLogin,
      FilterRecyclerView rvPopularHashTags, FilterRecyclerView rvSearch, AppCompatTextView tvBack,
      AppCompatTextView tvCancel, AppCompatTextView tvErrorMsg, AppCompatTextView tvPopular) {
    // _localFieldCount is how many observables the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llSearchBar = llSearchBar;
    this.pbLogin = pbLogin;
    this.rvPopularHashTags = rvPopularHashTags;
    this.rvSearch = rvSearch;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvErrorMsg = tvErrorMsg;
    this.tvPopular = tvPopular;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    // Null until setViewModel runs.
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the library's default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this type without a cast.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false: the view is not attached, and the caller adds it.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the views of a tree already inflated from activity_search and casts the result.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
