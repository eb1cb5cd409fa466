/*
 * Exposes typed handles for every view of the activity_edit_profile layout, plus a slot for an
 * EditProfileViewModel and static methods that inflate or bind that layout. Six AppCompatEditText
 * fields hold the editable profile entries, and nine AppCompatTextView fields sit beside them
 * along with images, layouts and a progress bar. A subclass creates the object by passing each
 * located view to the protected constructor, which stores the views in final fields, and it
 * implements setViewModel; screen code then calls inflate or bind and attaches the model.
 */
package com.privivik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.ui.editprofile.EditProfileViewModel;

/**
 * Abstract: the effect of attaching a model depends entirely on the subclass's setViewModel.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
    /**
     * The editable inputs; their content is not tied to the view model anywhere in this class, so
     * reading or writing their text is left to the code that holds the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etEmailId;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etInstagramIdValue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etMobileValue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etUserName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etYoutubeIdValue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCamera;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCoverPhoto;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCurvHeader;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDone;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivInviteFriends;
    /**
     * Uses the CircleImageView library type rather than AppCompatImageView, so its own attributes
     * apply and not those of the other image fields.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivUser;
    @NonNull
    public final android.widget.LinearLayout llData;
    /**
     * Progress widget for this screen; nothing in this class shows or hides it.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar pbLogin;
    @NonNull
    public final android.widget.RelativeLayout rlCoverPhoto;
    @NonNull
    public final android.widget.RelativeLayout rlInviteFriend;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCoverPhoto;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEditProfile;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEmailId;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvInstagramId;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvInviteFriend;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMobileNumber;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUserName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvYoutubeId;
    @Bindable
    protected EditProfileViewModel mViewModel;

    /**
     * The view parameters are positional and several share a type, so a subclass must pass them in
     * this exact order or fields will silently point at the wrong views; _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatEditText etEmailId, androidx.appcompat.widget.AppCompatEditText etInstagramIdValue
        , androidx.appcompat.widget.AppCompatEditText etMobileValue, androidx.appcompat.widget.AppCompatEditText etName
        , androidx.appcompat.widget.AppCompatEditText etUserName, androidx.appcompat.widget.AppCompatEditText etYoutubeIdValue
        , androidx.appcompat.widget.AppCompatImageView ivCamera, androidx.appcompat.widget.AppCompatImageView ivClose
        , androidx.appcompat.widget.AppCompatImageView ivCoverPhoto, androidx.appcompat.widget.AppCompatImageView ivCurvHeader
        , androidx.appcompat.widget.AppCompatImageView ivDone, androidx.appcompat.widget.AppCompatImageView ivInviteFriends
        , de.hdodenhof.circleimageview.CircleImageView ivUser, android.widget.LinearLayout llData
        , androidx.core.widget.ContentLoadingProgressBar pbLogin, android.widget.RelativeLayout rlCoverPhoto
        , android.widget.RelativeLayout rlInviteFriend, androidx.appcompat.widget.AppCompatTextView tvCoverPhoto
        , androidx.appcompat.widget.AppCompatTextView tvEditProfile, androidx.appcompat.widget.AppCompatTextView tvEmailId
        , androidx.appcompat.widget.AppCompatTextView tvInstagramId, androidx.appcompat.widget.AppCompatTextView tvInviteFriend
        , androidx.appcompat.widget.AppCompatTextView tvMobileNumber, androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvUserName, androidx.appcompat.widget.AppCompatTextView tvYoutubeId
    ) {
        // The base constructor has to run before the fields are set; each view is then stored as
        // given, without a null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmailId = etEmailId;
        this.etInstagramIdValue = etInstagramIdValue;
        this.etMobileValue = etMobileValue;
        this.etName = etName;
        this.etUserName = etUserName;
        this.etYoutubeIdValue = etYoutubeIdValue;
        this.ivCamera = ivCamera;
        this.ivClose = ivClose;
        this.ivCoverPhoto = ivCoverPhoto;
        this.ivCurvHeader = ivCurvHeader;
        this.ivDone = ivDone;
        this.ivInviteFriends = ivInviteFriends;
        this.ivUser = ivUser;
        this.llData = llData;
        this.pbLogin = pbLogin;
        this.rlCoverPhoto = rlCoverPhoto;
        this.rlInviteFriend = rlInviteFriend;
        this.tvCoverPhoto = tvCoverPhoto;
        this.tvEditProfile = tvEditProfile;
        this.tvEmailId = tvEmailId;
        this.tvInstagramId = tvInstagramId;
        this.tvInviteFriend = tvInviteFriend;
        this.tvMobileNumber = tvMobileNumber;
        this.tvName = tvName;
        this.tvUserName = tvUserName;
        this.tvYoutubeId = tvYoutubeId;
    }

    /**
     * The subclass decides how the model is stored and what rebinding it triggers.
     */
    public abstract void setViewModel(@Nullable EditProfileViewModel viewModel);
    @Nullable
    public EditProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back on DataBindingUtil's default component, which is null unless the app has set
        // one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Every overload ends in inflateInternal with R.layout.activity_edit_profile, so all of
        // them produce views from the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false mean the new hierarchy is returned without being attached
        // anywhere.
        return (ActivityEditProfileBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_edit_profile, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the views are added to root; the cast relies on that layout
        // matching this binding type.
        return (ActivityEditProfileBinding)ViewDataBinding.inflateInternal(inflater, com.privivik.app.R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull View view) {
        // Binds views that already exist instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Succeeds only for a view hierarchy built from activity_edit_profile, as the cast to this
        // type requires.
        return (ActivityEditProfileBinding)bind(bindingComponent, view, com.privivik.app.R.layout.activity_edit_profile);
    }
}
