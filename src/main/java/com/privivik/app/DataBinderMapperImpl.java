/*
 * Turns an inflated view into its typed data binding object and serves the library's reverse
 * lookups. A layout resource id maps through INTERNAL_LAYOUT_ID_LOOKUP to a case number from 1 to
 * 34. The view's tag is then checked against the one string that case accepts, and only then is
 * the binding built. getLayoutId maps a tag string back to a resource id through a second table of
 * the same 34 tags. All tables are static, filled once at class load, then only read.
 * collectDependencies adds one more mapper for layouts this class answers null for.
 */
package com.privivik.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privivik.app.databinding.ActivityBlocklistBindingImpl;
import com.privivik.app.databinding.ActivityCameraBindingImpl;
import com.privivik.app.databinding.ActivityCommentsBindingImpl;
import com.privivik.app.databinding.ActivityCommentsImageBindingImpl;
import com.privivik.app.databinding.ActivityDuetBindingImpl;
import com.privivik.app.databinding.ActivityEditProfileBindingImpl;
import com.privivik.app.databinding.ActivityFollowerslistBindingImpl;
import com.privivik.app.databinding.ActivityFollowinglistBindingImpl;
import com.privivik.app.databinding.ActivityHashtagDetailBindingImpl;
import com.privivik.app.databinding.ActivityLoginBindingImpl;
import com.privivik.app.databinding.ActivityMainBindingImpl;
import com.privivik.app.databinding.ActivityOtherUserProfileBindingImpl;
import com.privivik.app.databinding.ActivityOtpBindingImpl;
import com.privivik.app.databinding.ActivityPhoneNumberBindingImpl;
import com.privivik.app.databinding.ActivityPostImageBindingImpl;
import com.privivik.app.databinding.ActivityPostVideoBindingImpl;
import com.privivik.app.databinding.ActivityPreviewBindingImpl;
import com.privivik.app.databinding.ActivitySearchBindingImpl;
import com.privivik.app.databinding.ActivitySettingsBindingImpl;
import com.privivik.app.databinding.ActivitySingleImageBindingImpl;
import com.privivik.app.databinding.ActivitySingleVideoBindingImpl;
import com.privivik.app.databinding.ActivitySongSelectionBindingImpl;
import com.privivik.app.databinding.ActivitySplashBindingImpl;
import com.privivik.app.databinding.FragmentDeezerBindingImpl;
import com.privivik.app.databinding.FragmentFollowVideoListBindingImpl;
import com.privivik.app.databinding.FragmentForyouVideoListBindingImpl;
import com.privivik.app.databinding.FragmentHifiSongBindingImpl;
import com.privivik.app.databinding.FragmentHomeBindingImpl;
import com.privivik.app.databinding.FragmentLocalSongBindingImpl;
import com.privivik.app.databinding.FragmentNoLoginBindingImpl;
import com.privivik.app.databinding.FragmentNotificationBindingImpl;
import com.privivik.app.databinding.FragmentPicmainBindingImpl;
import com.privivik.app.databinding.FragmentPictureListBindingImpl;
import com.privivik.app.databinding.FragmentProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding library asks this mapper for bindings by layout id and tag. Adding a layout
 * safely takes four matching edits: a new case constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a
 * switch case in getDataBinder, and the same tag string in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers run densely from 1 to 34 and must stay above 0. SparseIntArray.get returns 0 for
   * a missing key, so 0 is the only value that means "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYBLOCKLIST = 1;

  private static final int LAYOUT_ACTIVITYCAMERA = 2;

  private static final int LAYOUT_ACTIVITYCOMMENTS = 3;

  private static final int LAYOUT_ACTIVITYCOMMENTSIMAGE = 4;

  private static final int LAYOUT_ACTIVITYDUET = 5;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 6;

  private static final int LAYOUT_ACTIVITYFOLLOWERSLIST = 7;

  private static final int LAYOUT_ACTIVITYFOLLOWINGLIST = 8;

  private static final int LAYOUT_ACTIVITYHASHTAGDETAIL = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYOTHERUSERPROFILE = 12;

  private static final int LAYOUT_ACTIVITYOTP = 13;

  private static final int LAYOUT_ACTIVITYPHONENUMBER = 14;

  private static final int LAYOUT_ACTIVITYPOSTIMAGE = 15;

  private static final int LAYOUT_ACTIVITYPOSTVIDEO = 16;

  private static final int LAYOUT_ACTIVITYPREVIEW = 17;

  private static final int LAYOUT_ACTIVITYSEARCH = 18;

  private static final int LAYOUT_ACTIVITYSETTINGS = 19;

  private static final int LAYOUT_ACTIVITYSINGLEIMAGE = 20;

  private static final int LAYOUT_ACTIVITYSINGLEVIDEO = 21;

  private static final int LAYOUT_ACTIVITYSONGSELECTION = 22;

  private static final int LAYOUT_ACTIVITYSPLASH = 23;

  private static final int LAYOUT_FRAGMENTDEEZER = 24;

  private static final int LAYOUT_FRAGMENTFOLLOWVIDEOLIST = 25;

  private static final int LAYOUT_FRAGMENTFORYOUVIDEOLIST = 26;

  private static final int LAYOUT_FRAGMENTHIFISONG = 27;

  private static final int LAYOUT_FRAGMENTHOME = 28;

  private static final int LAYOUT_FRAGMENTLOCALSONG = 29;

  private static final int LAYOUT_FRAGMENTNOLOGIN = 30;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 31;

  private static final int LAYOUT_FRAGMENTPICMAIN = 32;

  private static final int LAYOUT_FRAGMENTPICTURELIST = 33;

  /**
   * Highest case number; its value equals the count of layouts and the initial capacity of both
   * lookup tables below.
   */
  private static final int LAYOUT_FRAGMENTPROFILE = 34;

  /**
   * Keys are R.layout resource ids, which are large arbitrary ints, and values are the case
   * numbers above. The switch therefore works on small constants instead of resource ids, which
   * are not usable as case labels here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Order of the puts does not matter, but each value must be distinct. Two resources sharing a
    // case number would both be routed to one binding class, and the tag check would then reject
    // one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocklist, LAYOUT_ACTIVITYBLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comments, LAYOUT_ACTIVITYCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comments_image, LAYOUT_ACTIVITYCOMMENTSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_duet, LAYOUT_ACTIVITYDUET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_followerslist, LAYOUT_ACTIVITYFOLLOWERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_followinglist, LAYOUT_ACTIVITYFOLLOWINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hashtag_detail, LAYOUT_ACTIVITYHASHTAGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_user_profile, LAYOUT_ACTIVITYOTHERUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp, LAYOUT_ACTIVITYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_number, LAYOUT_ACTIVITYPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_image, LAYOUT_ACTIVITYPOSTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_video, LAYOUT_ACTIVITYPOSTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_image, LAYOUT_ACTIVITYSINGLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_video, LAYOUT_ACTIVITYSINGLEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_song_selection, LAYOUT_ACTIVITYSONGSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deezer, LAYOUT_FRAGMENTDEEZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_video_list, LAYOUT_FRAGMENTFOLLOWVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_foryou_video_list, LAYOUT_FRAGMENTFORYOUVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hifi_song, LAYOUT_FRAGMENTHIFISONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_song, LAYOUT_FRAGMENTLOCALSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_login, LAYOUT_FRAGMENTNOLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picmain, LAYOUT_FRAGMENTPICMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_list, LAYOUT_FRAGMENTPICTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.activity_login looks up
   * case 10. A view tagged "layout/activity_login_0" then yields an ActivityLoginBindingImpl. A
   * view with any other tag throws IllegalArgumentException, and a view with no tag throws
   * RuntimeException. A resource id missing from the table skips all checks and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId, including 0, yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids registered in this module get the tag checks. Others drop straight to the null
    // return so another mapper can answer.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails the same way for every
      // registered layout.
      final Object tag = view.getTag();
      // A null tag means the view was not inflated from a layout this mapper knows how to bind.
      // That is treated as an error, not as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag literal. The literal must match the key for the same
      // resource in InnerLayoutIdLookup, or getLayoutId and this method would disagree about the
      // layout.
      switch(localizedLayoutId) {
        // Every case has the same shape: compare the tag, return a new binding on a match,
        // otherwise throw. The throw also ends the case, so no case falls through into the next.
        case  LAYOUT_ACTIVITYBLOCKLIST: {
          // The literal is on the left of equals, so a tag of any type is accepted as input. A
          // non-String tag simply fails the comparison and reaches the throw below.
          if("layout/activity_blocklist_0".equals(tag)) {
            return new ActivityBlocklistBindingImpl(component, view);
          }
          // The received tag is put in the message, which shows which layout the view really came
          // from when a view is bound against the wrong resource id.
          throw new IllegalArgumentException("The tag for activity_blocklist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERA: {
          if("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTS: {
          if("layout/activity_comments_0".equals(tag)) {
            return new ActivityCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTSIMAGE: {
          if("layout/activity_comments_image_0".equals(tag)) {
            return new ActivityCommentsImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comments_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDUET: {
          if("layout/activity_duet_0".equals(tag)) {
            return new ActivityDuetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_duet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWERSLIST: {
          if("layout/activity_followerslist_0".equals(tag)) {
            return new ActivityFollowerslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_followerslist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWINGLIST: {
          if("layout/activity_followinglist_0".equals(tag)) {
            return new ActivityFollowinglistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_followinglist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHASHTAGDETAIL: {
          if("layout/activity_hashtag_detail_0".equals(tag)) {
            return new ActivityHashtagDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hashtag_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // With resource id R.layout.activity_main, the case number is 11. Only the tag
        // "layout/activity_main_0" produces an ActivityMainBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERUSERPROFILE: {
          if("layout/activity_other_user_profile_0".equals(tag)) {
            return new ActivityOtherUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTP: {
          if("layout/activity_otp_0".equals(tag)) {
            return new ActivityOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONENUMBER: {
          if("layout/activity_phone_number_0".equals(tag)) {
            return new ActivityPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTIMAGE: {
          if("layout/activity_post_image_0".equals(tag)) {
            return new ActivityPostImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTVIDEO: {
          if("layout/activity_post_video_0".equals(tag)) {
            return new ActivityPostVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEIMAGE: {
          if("layout/activity_single_image_0".equals(tag)) {
            return new ActivitySingleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEVIDEO: {
          if("layout/activity_single_video_0".equals(tag)) {
            return new ActivitySingleVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSONGSELECTION: {
          if("layout/activity_song_selection_0".equals(tag)) {
            return new ActivitySongSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_song_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Case 24, the first fragment layout. Fragment layouts follow the same tag rule as
        // activity layouts.
        case  LAYOUT_FRAGMENTDEEZER: {
          if("layout/fragment_deezer_0".equals(tag)) {
            return new FragmentDeezerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deezer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWVIDEOLIST: {
          if("layout/fragment_follow_video_list_0".equals(tag)) {
            return new FragmentFollowVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORYOUVIDEOLIST: {
          if("layout/fragment_foryou_video_list_0".equals(tag)) {
            return new FragmentForyouVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_foryou_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIFISONG: {
          if("layout/fragment_hifi_song_0".equals(tag)) {
            return new FragmentHifiSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hifi_song is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALSONG: {
          if("layout/fragment_local_song_0".equals(tag)) {
            return new FragmentLocalSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_song is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOLOGIN: {
          if("layout/fragment_no_login_0".equals(tag)) {
            return new FragmentNoLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICMAIN: {
          if("layout/fragment_picmain_0".equals(tag)) {
            return new FragmentPicmainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picmain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTURELIST: {
          if("layout/fragment_picture_list_0".equals(tag)) {
            return new FragmentPictureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_list is invalid. Received: " + tag);
        }
        // Case 34, the last one. A new layout would take the next number, 35, and its case would
        // go after this one.
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Registered ids
    // always either return a binding or throw.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. Only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // If views[0] itself is null, the getTag call throws NullPointerException.
      final Object tag = views[0].getTag();
      // As in the single-view method, a registered layout whose first root has no tag is an error
      // rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed. Every registered id that passes the tag check therefore falls through
      // to the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. For example, "layout/fragment_home_0" returns
   * R.layout.fragment_home. A null tag or an unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first because the null tag never reaches the map. The result for a null tag is the
    // same 0 as for a miss.
    if (tag == null) {
      return 0;
    }
    // First access here triggers loading of InnerLayoutIdLookup and so fills its map. A program
    // that never calls this method never builds that table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from HashMap.get. The check maps it to 0 before unboxing, which
    // would otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable by its id. Id 0 gives "_all" and id 1 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any other id, and that null is passed straight back to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added. A new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. It is loaded only on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two ids put below. Keys are the variable ids that convertBrIdToString
     * receives.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 stands for every variable at once, and id 1 for the variable named viewModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder class for the tag table, so the 34 string keys are built only when getLayoutId first
   * needs them.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings and values are R.layout ids. This is the inverse of
     * INTERNAL_LAYOUT_ID_LOOKUP joined with the tag literals of the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key must be spelled exactly as the literal tested in the matching switch case. A typo
      // in either place silently breaks one direction of the mapping.
      sKeys.put("layout/activity_blocklist_0", R.layout.activity_blocklist);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_comments_0", R.layout.activity_comments);
      sKeys.put("layout/activity_comments_image_0", R.layout.activity_comments_image);
      sKeys.put("layout/activity_duet_0", R.layout.activity_duet);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_followerslist_0", R.layout.activity_followerslist);
      sKeys.put("layout/activity_followinglist_0", R.layout.activity_followinglist);
      sKeys.put("layout/activity_hashtag_detail_0", R.layout.activity_hashtag_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_other_user_profile_0", R.layout.activity_other_user_profile);
      sKeys.put("layout/activity_otp_0", R.layout.activity_otp);
      sKeys.put("layout/activity_phone_number_0", R.layout.activity_phone_number);
      sKeys.put("layout/activity_post_image_0", R.layout.activity_post_image);
      sKeys.put("layout/activity_post_video_0", R.layout.activity_post_video);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_single_image_0", R.layout.activity_single_image);
      sKeys.put("layout/activity_single_video_0", R.layout.activity_single_video);
      sKeys.put("layout/activity_song_selection_0", R.layout.activity_song_selection);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/fragment_deezer_0", R.layout.fragment_deezer);
      sKeys.put("layout/fragment_follow_video_list_0", R.layout.fragment_follow_video_list);
      sKeys.put("layout/fragment_foryou_video_list_0", R.layout.fragment_foryou_video_list);
      sKeys.put("layout/fragment_hifi_song_0", R.layout.fragment_hifi_song);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_local_song_0", R.layout.fragment_local_song);
      sKeys.put("layout/fragment_no_login_0", R.layout.fragment_no_login);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_picmain_0", R.layout.fragment_picmain);
      sKeys.put("layout/fragment_picture_list_0", R.layout.fragment_picture_list);
      // The last entry matches case 34, LAYOUT_FRAGMENTPROFILE. This gives 34 keys, the same count
      // as layouts registered in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
    }
  }
}
