/*
 * View binding for the fragment_playback layout. bind finds sixteen required views under a
 * ConstraintLayout root and passes them to the private constructor, which keeps them in final
 * fields. Three of them are included layouts (the bottom bar, top bar and landscape layout), so
 * bind wraps each one found in its own binding class before moving on. Lookups run in a fixed
 * order; the first id not found stops the search and is reported in a NullPointerException.
 * inflate always passes its root to bind.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.widget.MoveFrameLayout;

public final class FragmentPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewClassicLayoutPlaybackBottomBarBinding bottomLayout;

  @NonNull
  public final FrameLayout desktopVideoContainer;

  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final LinearLayout interactionLayout;

  @NonNull
  public final ImageView ivSwitchVideo;

  @NonNull
  public final ImageView ivVideoFull;

  /**
   * Binding wrapped around the included view with id land_layout.
   */
  @NonNull
  public final NewClassicActivityPlaybackLandBinding landLayout;

  @NonNull
  public final FrameLayout pptContainer;

  @NonNull
  public final ConstraintLayout pptLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Binding wrapped around the included view with id top_layout.
   */
  @NonNull
  public final NewClassicLayoutPlaybackTopBarBinding topLayout;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * If the view found under video_container_parent is of another class, the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final MoveFrameLayout videoContainerParent;

  @NonNull
  public final FrameLayout videoNetworkContainer;

  @NonNull
  public final ConstraintLayout videoOperation;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private FragmentPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewClassicLayoutPlaybackBottomBarBinding bottomLayout,
      @NonNull FrameLayout desktopVideoContainer, @NonNull FrameLayout fullContainer,
      @NonNull LinearLayout interactionLayout, @NonNull ImageView ivSwitchVideo,
      @NonNull ImageView ivVideoFull, @NonNull NewClassicActivityPlaybackLandBinding landLayout,
      @NonNull FrameLayout pptContainer, @NonNull ConstraintLayout pptLayout,
      @NonNull TabLayout tabLayout, @NonNull NewClassicLayoutPlaybackTopBarBinding topLayout,
      @NonNull FrameLayout videoContainer,
      @NonNull MoveFrameLayout videoContainerParent,
      @NonNull FrameLayout videoNetworkContainer, @NonNull ConstraintLayout videoOperation,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.desktopVideoContainer = desktopVideoContainer;
    this.fullContainer = fullContainer;
    this.interactionLayout = interactionLayout;
    this.ivSwitchVideo = ivSwitchVideo;
    this.ivVideoFull = ivVideoFull;
    this.landLayout = landLayout;
    this.pptContainer = pptContainer;
    this.pptLayout = pptLayout;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.videoContainer = videoContainer;
    this.videoContainerParent = videoContainerParent;
    this.videoNetworkContainer = videoNetworkContainer;
    this.videoOperation = videoOperation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so layout params still come
    // from parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When the block below is left early, it still names
    // the view not found, and the exception turns it into a resource name.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the root's descendants for the id and yields null when none has
      // it.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before any later id is checked.
      NewClassicLayoutPlaybackBottomBarBinding bindingBottomLayout = NewClassicLayoutPlaybackBottomBarBinding.bind(bottomLayout);

      id = R.id.desktop_video_container;
      FrameLayout desktopVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (desktopVideoContainer == null) {
        break missingId;
      }

      id = R.id.full_container;
      FrameLayout fullContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.interaction_layout;
      LinearLayout interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      id = R.id.iv_switch_video;
      ImageView ivSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_full;
      ImageView ivVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFull == null) {
        break missingId;
      }

      id = R.id.land_layout;
      View landLayout = ViewBindings.findChildViewById(rootView, id);
      if (landLayout == null) {
        break missingId;
      }
      // As with the bottom bar, the landscape include is wrapped as soon as it is found.
      NewClassicActivityPlaybackLandBinding bindingLandLayout = NewClassicActivityPlaybackLandBinding.bind(landLayout);

      id = R.id.ppt_container;
      FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      // The id is written ppt_Layout, with a capital L, unlike the other ids here.
      id = R.id.ppt_Layout;
      ConstraintLayout pptLayout = ViewBindings.findChildViewById(rootView, id);
      if (pptLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      NewClassicLayoutPlaybackTopBarBinding bindingTopLayout = NewClassicLayoutPlaybackTopBarBinding.bind(topLayout);

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_container_parent;
      MoveFrameLayout videoContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerParent == null) {
        break missingId;
      }

      id = R.id.video_network_container;
      FrameLayout videoNetworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoNetworkContainer == null) {
        break missingId;
      }

      id = R.id.video_operation;
      ConstraintLayout videoOperation = ViewBindings.findChildViewById(rootView, id);
      if (videoOperation == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // This is the last lookup, so a layout missing several views reports only the earliest in
      // this order; for example, bottom_layout is reported before view_pager.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root must be a ConstraintLayout for the
      // cast to hold.
      return new FragmentPlaybackBinding((ConstraintLayout) rootView, bindingBottomLayout,
          desktopVideoContainer, fullContainer, interactionLayout, ivSwitchVideo, ivVideoFull,
          bindingLandLayout, pptContainer, pptLayout, tabLayout, bindingTopLayout, videoContainer,
          videoContainerParent, videoNetworkContainer, videoOperation, viewPager);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
