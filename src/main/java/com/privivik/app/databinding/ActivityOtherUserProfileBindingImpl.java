/*
 * Connects the other-user profile layout to an OtherUserProfileViewModel and drives one behaviour
 * from it. While the view model's isLoading flag is true, the container in slot 1 and the pbLogin
 * progress bar are shown; otherwise both are gone. The constructor maps the view tree into a
 * 34-slot array and hands the views to the superclass. setViewModel and changes to the observed
 * isLoading flag set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * takes and clears those bits, re-registers the observer on the current isLoading object and
 * applies the visibility.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.BR;
import com.privivik.app.R;

public class ActivityOtherUserProfileBindingImpl extends ActivityOtherUserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so mapBindings is given null for them.
        sIncludes = null;
        // Gives each view id its slot in the bindings array for slots 3 to 33. Slots 0, 1 and 2
        // are not listed: they are the root and the two views whose visibility is bound, found by
        // their layout tags, which is why the constructor clears exactly those three tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlScroll, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvUserName, 5);
        sViewsWithIds.put(R.id.ivSetting, 6);
        sViewsWithIds.put(R.id.ivUserPic, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.ivYouTube, 9);
        sViewsWithIds.put(R.id.tvFollow, 10);
        sViewsWithIds.put(R.id.ivInstagram, 11);
        sViewsWithIds.put(R.id.llFollows, 12);
        sViewsWithIds.put(R.id.llFollowers, 13);
        sViewsWithIds.put(R.id.tvFollowersValue, 14);
        sViewsWithIds.put(R.id.tvFollowers, 15);
        sViewsWithIds.put(R.id.view, 16);
        sViewsWithIds.put(R.id.llFollowing, 17);
        sViewsWithIds.put(R.id.tvFollowingValue, 18);
        sViewsWithIds.put(R.id.tvFollowing, 19);
        sViewsWithIds.put(R.id.viewRight, 20);
        sViewsWithIds.put(R.id.llPost, 21);
        sViewsWithIds.put(R.id.tvPostsValue, 22);
        sViewsWithIds.put(R.id.tvPosts, 23);
        sViewsWithIds.put(R.id.viewBaseLine, 24);
        sViewsWithIds.put(R.id.llVideoPic, 25);
        sViewsWithIds.put(R.id.llVideo, 26);
        sViewsWithIds.put(R.id.ivVideos, 27);
        sViewsWithIds.put(R.id.viewVideoPics, 28);
        sViewsWithIds.put(R.id.llPics, 29);
        sViewsWithIds.put(R.id.ivPics, 30);
        sViewsWithIds.put(R.id.viewBottomBaseLine, 31);
        sViewsWithIds.put(R.id.rvVideos, 32);
        sViewsWithIds.put(R.id.tvErrorMsg, 33);
    }
    /**
     * The root (slot 0) and the loading container (slot 1) are not exposed by the superclass, so
     * they are held here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityOtherUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size: slots 0 to 33, the highest being tvErrorMsg at 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityOtherUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observables this binding tracks, matching local field id 0
        // (viewModel.isLoading) in onFieldChange and updateRegistration. Each cast must match the
        // view type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (com.privivik.app.custom.FilterRecyclerView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pbLogin.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the invalidateAll bit and
        // schedules the first executeBindings. With no view model set yet, isLoading reads as
        // false, so both views start gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits can be dropped because 0x4 alone
                // falls inside the 0x7 mask, which makes executeBindings re-evaluate everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; false tells the caller the layout has no variable with that id. A
     * value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.otheruserprofile.OtherUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.otheruserprofile.OtherUserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only tracked observable; returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a whole-object notice (BR._all) marks bit 0. Any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock the setters use means a change that arrives
        // during the view updates sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsLoading = false;
        com.privivik.app.ui.otheruserprofile.OtherUserProfileViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // Runs even when viewModelIsLoading1 is null, so a listener on a previous view
                // model's flag is dropped. Later changes to the current flag reach onFieldChange
                // with id 0.
                updateRegistration(0, viewModelIsLoading1);


                if (viewModelIsLoading1 != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: isLoading holding true gives VISIBLE for both views; false, or a null view
            // model, gives GONE for both.
            this.mboundView1.setVisibility(viewModelIsLoading ? android.view.View.VISIBLE : android.view.View.GONE);
            this.pbLogin.setVisibility(viewModelIsLoading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): viewModel.isLoading is false
        flag 4 (0x10L): viewModel.isLoading is true
    flag mapping end*/
}
