/*
 * Binds the landscape playback screen layout to typed view references. inflate loads the layout
 * resource, and bind walks the resulting tree, looking up each required child by id, so every
 * public field is non-null once an instance exists. Both inflate overloads end in bind, which is
 * also the entry point when the view tree was inflated elsewhere. The lookups run in a fixed
 * order, and the first child that cannot be found ends the walk with a NullPointerException naming
 * that id. Every view an instance holds comes from the single root handed to bind.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.widget.DownloadProgressButton;
import com.rn.zalrerex.commonui.widget.FadingEdgeRecyclerView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Holds the root plus twenty child views found beneath it; the constructor is private, so
 * instances only come out of bind after every lookup succeeded.
 */
public final class NewClassicActivityPlaybackLandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * It is the first id bind checks, so it is the one reported when several required views are
   * absent, including when the root has no children at all.
   */
  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView ivLandBack;

  @NonNull
  public final BLImageView ivLandBarrage;

  @NonNull
  public final BLImageView ivLandChatSwitch;

  @NonNull
  public final ImageView ivLandDownload;

  @NonNull
  public final ImageView ivLandExitFullscreen;

  /**
   * Despite the iv prefix this field is a TextView, and bind casts the found view to TextView, so
   * callers must treat it as text.
   */
  @NonNull
  public final TextView ivLandLine;

  @NonNull
  public final BLImageView ivLandPlay;

  /**
   * A DownloadProgressButton rather than an ImageView, so the view under iv_land_progress must be
   * of that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final DownloadProgressButton ivLandProgress;

  @NonNull
  public final ImageView ivLandRefresh;

  @NonNull
  public final BLImageView ivLandVideoWindow;

  @NonNull
  public final FadingEdgeRecyclerView landChat;

  @NonNull
  public final SeekBar landSeekbar;

  @NonNull
  public final BLConstraintLayout landscapeBottomBar;

  @NonNull
  public final ConstraintLayout landscapeToolbar;

  @NonNull
  public final TextView tvLandCurrentDuration;

  @NonNull
  public final TextView tvLandSection;

  @NonNull
  public final TextView tvLandSpeed;

  @NonNull
  public final TextView tvLandTitle;

  @NonNull
  public final TextView tvLandTotalDuration;

  /**
   * Stores the arguments as given without checking them; the NonNull annotations hold only because
   * bind passes nothing until all lookups have returned non-null views.
   */
  private NewClassicActivityPlaybackLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanmakuView danmakuView, @NonNull ImageView ivLandBack,
      @NonNull BLImageView ivLandBarrage, @NonNull BLImageView ivLandChatSwitch,
      @NonNull ImageView ivLandDownload, @NonNull ImageView ivLandExitFullscreen,
      @NonNull TextView ivLandLine, @NonNull BLImageView ivLandPlay,
      @NonNull DownloadProgressButton ivLandProgress, @NonNull ImageView ivLandRefresh,
      @NonNull BLImageView ivLandVideoWindow, @NonNull FadingEdgeRecyclerView landChat,
      @NonNull SeekBar landSeekbar, @NonNull BLConstraintLayout landscapeBottomBar,
      @NonNull ConstraintLayout landscapeToolbar, @NonNull TextView tvLandCurrentDuration,
      @NonNull TextView tvLandSection, @NonNull TextView tvLandSpeed, @NonNull TextView tvLandTitle,
      @NonNull TextView tvLandTotalDuration) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
    this.ivLandBack = ivLandBack;
    this.ivLandBarrage = ivLandBarrage;
    this.ivLandChatSwitch = ivLandChatSwitch;
    this.ivLandDownload = ivLandDownload;
    this.ivLandExitFullscreen = ivLandExitFullscreen;
    this.ivLandLine = ivLandLine;
    this.ivLandPlay = ivLandPlay;
    this.ivLandProgress = ivLandProgress;
    this.ivLandRefresh = ivLandRefresh;
    this.ivLandVideoWindow = ivLandVideoWindow;
    this.landChat = landChat;
    this.landSeekbar = landSeekbar;
    this.landscapeBottomBar = landscapeBottomBar;
    this.landscapeToolbar = landscapeToolbar;
    this.tvLandCurrentDuration = tvLandCurrentDuration;
    this.tvLandSection = tvLandSection;
    this.tvLandSpeed = tvLandSpeed;
    this.tvLandTitle = tvLandTitle;
    this.tvLandTotalDuration = tvLandTotalDuration;
  }

  /**
   * Returns the root from bind, typed as ConstraintLayout because bind casts it to that on
   * success.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * nothing is attached; the caller must place getRoot() in a container itself.
   */
  @NonNull
  public static NewClassicActivityPlaybackLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attachToParent is true, so parent only supplies
   * LayoutParams, and the root is added by hand afterwards. A true attachToParent requires a
   * non-null parent; with null, addView throws a NullPointerException.
   */
  @NonNull
  public static NewClassicActivityPlaybackLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true here LayoutInflater would return parent instead of the layout's root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.new_classic_activity_playback_land, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so it stays in parent even if bind then throws for a
      // missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which returns null when no view with
   * that id is found under rootView. Each assignment casts to the declared type, so a view with
   * the right id but another class throws ClassCastException rather than taking the missing-id
   * path. The final cast of rootView to ConstraintLayout fails the same way if the layout root is
   * another type.
   */
  @NonNull
  public static NewClassicActivityPlaybackLandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before every lookup, so after a break it still holds the failing id: if
    // danmakuView and iv_land_back resolve but iv_land_barrage does not, the message names
    // iv_land_barrage even if later views are missing too.
    missingId: {
      id = R.id.danmakuView;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.iv_land_back;
      ImageView ivLandBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLandBack == null) {
        break missingId;
      }

      id = R.id.iv_land_barrage;
      BLImageView ivLandBarrage = ViewBindings.findChildViewById(rootView, id);
      if (ivLandBarrage == null) {
        break missingId;
      }

      id = R.id.iv_land_chat_switch;
      BLImageView ivLandChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLandChatSwitch == null) {
        break missingId;
      }

      id = R.id.iv_land_download;
      ImageView ivLandDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivLandDownload == null) {
        break missingId;
      }

      id = R.id.iv_land_exit_fullscreen;
      ImageView ivLandExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLandExitFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_land_line;
      TextView ivLandLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLandLine == null) {
        break missingId;
      }

      id = R.id.iv_land_play;
      BLImageView ivLandPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivLandPlay == null) {
        break missingId;
      }

      id = R.id.iv_land_progress;
      DownloadProgressButton ivLandProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivLandProgress == null) {
        break missingId;
      }

      id = R.id.iv_land_refresh;
      ImageView ivLandRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivLandRefresh == null) {
        break missingId;
      }

      id = R.id.iv_land_video_window;
      BLImageView ivLandVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivLandVideoWindow == null) {
        break missingId;
      }

      id = R.id.land_chat;
      FadingEdgeRecyclerView landChat = ViewBindings.findChildViewById(rootView, id);
      if (landChat == null) {
        break missingId;
      }

      id = R.id.land_seekbar;
      SeekBar landSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (landSeekbar == null) {
        break missingId;
      }

      id = R.id.landscape_bottom_bar;
      BLConstraintLayout landscapeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeBottomBar == null) {
        break missingId;
      }

      id = R.id.landscape_toolbar;
      ConstraintLayout landscapeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeToolbar == null) {
        break missingId;
      }

      id = R.id.tv_land_current_duration;
      TextView tvLandCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLandCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_land_section;
      TextView tvLandSection = ViewBindings.findChildViewById(rootView, id);
      if (tvLandSection == null) {
        break missingId;
      }

      id = R.id.tv_land_speed;
      TextView tvLandSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvLandSpeed == null) {
        break missingId;
      }

      id = R.id.tv_land_title;
      TextView tvLandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLandTitle == null) {
        break missingId;
      }

      id = R.id.tv_land_total_duration;
      TextView tvLandTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLandTotalDuration == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; argument order must follow the
      // constructor, since many neighbours share a type (five TextViews in a row) and a swap would
      // still compile.
      return new NewClassicActivityPlaybackLandBinding((ConstraintLayout) rootView, danmakuView,
          ivLandBack, ivLandBarrage, ivLandChatSwitch, ivLandDownload, ivLandExitFullscreen,
          ivLandLine, ivLandPlay, ivLandProgress, ivLandRefresh, ivLandVideoWindow, landChat,
          landSeekbar, landscapeBottomBar, landscapeToolbar, tvLandCurrentDuration, tvLandSection,
          tvLandSpeed, tvLandTitle, tvLandTotalDuration);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
