/*
 * Keeps two views of the profile layout in step with an ObservableBoolean on ProfileViewModel and
 * exposes the other views as plain fields. The constructor maps 34 views and forces a first pass.
 * setViewModel, a change of isLoading and invalidateAll each set a bit in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears the bits under the lock, re-reads isLoading,
 * moves its observer onto it and gives the overlay and pbLogin the same visibility. That observer
 * is what calls onFieldChange when the boolean changes.
 */
package com.privivik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privivik.app.BR;
import com.privivik.app.R;

/**
 * Binds the own-profile layout to ProfileViewModel: the loading overlay and pbLogin follow viewModel.isLoading.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take the slots after the root, the loading overlay, pbLogin and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivInstagram, 3);
        sViewsWithIds.put(R.id.ivPics, 4);
        sViewsWithIds.put(R.id.ivSetting, 5);
        sViewsWithIds.put(R.id.ivUserCover, 6);
        sViewsWithIds.put(R.id.ivUserPic, 7);
        sViewsWithIds.put(R.id.ivVideos, 8);
        sViewsWithIds.put(R.id.ivYouTube, 9);
        sViewsWithIds.put(R.id.llFollowers, 10);
        sViewsWithIds.put(R.id.llFollowing, 11);
        sViewsWithIds.put(R.id.llFollows, 12);
        sViewsWithIds.put(R.id.llPics, 13);
        sViewsWithIds.put(R.id.llPost, 14);
        sViewsWithIds.put(R.id.llVideo, 15);
        sViewsWithIds.put(R.id.llVideoPic, 16);
        sViewsWithIds.put(R.id.rlScroll, 17);
        sViewsWithIds.put(R.id.rvVideos, 18);
        sViewsWithIds.put(R.id.tvEditProfile, 19);
        sViewsWithIds.put(R.id.tvErrorMsg, 20);
        sViewsWithIds.put(R.id.tvFollowers, 21);
        sViewsWithIds.put(R.id.tvFollowersValue, 22);
        sViewsWithIds.put(R.id.tvFollowing, 23);
        sViewsWithIds.put(R.id.tvFollowingValue, 24);
        sViewsWithIds.put(R.id.tvName, 25);
        sViewsWithIds.put(R.id.tvPosts, 26);
        sViewsWithIds.put(R.id.tvPostsValue, 27);
        sViewsWithIds.put(R.id.tvUserName, 28);
        sViewsWithIds.put(R.id.view, 29);
        sViewsWithIds.put(R.id.viewBaseLine, 30);
        sViewsWithIds.put(R.id.viewBottomBaseLine, 31);
        sViewsWithIds.put(R.id.viewRight, 32);
        sViewsWithIds.put(R.id.viewVideoPics, 33);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: 0 is the root, 1 the overlay, 2 pbLogin, and 3 to 33 the 31 views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of watched values: isLoading, under local field id 0, the id that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.ScrollView) bindings[17]
            , (com.privivik.app.custom.FilterRecyclerView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[33]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The three views outside sViewsWithIds were found through their tags, which are cleared
        // once they are mapped.
        this.pbLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh and falls inside the 0x7 mask of
                // executeBindings. The visibility is therefore computed even before any model or
                // change arrives, giving GONE while the model is null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false and
        // leaves the binding untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.privivik.app.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privivik.app.ui.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 means a new model, whose isLoading must be looked up again and observed in
            // place of the old one's.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is isLoading, the only value registered through
                // updateRegistration.
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // An ObservableBoolean reports a set as a change of BR._all, and any other field id is
        // ignored. Returning true makes the base class request a rebind.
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
        synchronized(this) {
            // Copying and then clearing under the lock means a change that arrives while this pass
            // runs sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.privivik.app.ui.profile.ProfileViewModel viewModel = mViewModel;
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        // 0x7 covers all three bits, so a new isLoading value, a new model or a full refresh each
        // recompute the visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.getIsLoading();
                }
                // Moves the observer to the current ObservableBoolean and drops the one on the
                // previous model's; with a null value it only drops the old one.
                updateRegistration(0, viewModelIsLoading1);
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: a model whose isLoading holds true makes both views VISIBLE; a later
            // set(false) raises bit 0x1, and the next pass makes both GONE.
            this.mboundView1.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.pbLogin.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
