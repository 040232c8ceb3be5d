/*
 * Wraps an inflated new_classic_layout_playback_bottom_bar tree and exposes its six child views
 * (two ImageViews, a SeekBar and three TextViews) as final fields. inflate creates the tree and
 * passes its root to bind. bind finds each child by id in declaration order and constructs the
 * binding only after the last lookup succeeds, so no partly filled instance is ever returned.
 * Callers then read the fields directly; the class keeps no other state.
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

import com.rn.zalrerex.R;

/**
 * Binding for new_classic_layout_playback_bottom_bar, with a ConstraintLayout root holding
 * iv_full_screen, iv_play, seekbar, tv_current_duration, tv_speed, tv_total_duration, all required.
 */
public final class NewClassicLayoutPlaybackBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvCurrentDuration;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalDuration;

  private NewClassicLayoutPlaybackBottomBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlay, @NonNull SeekBar seekbar, @NonNull TextView tvCurrentDuration, @NonNull TextView tvSpeed, @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.ivFullScreen = ivFullScreen;
    this.ivPlay = ivPlay;
    this.seekbar = seekbar;
    this.tvCurrentDuration = tvCurrentDuration;
    this.tvSpeed = tvSpeed;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutPlaybackBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutPlaybackBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root instead of parent, which is what
    // bind must receive. Attaching is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_layout_playback_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutPlaybackBottomBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first failure. If seekbar is missing, id still
    // holds R.id.seekbar when the block breaks, and the three TextViews are never searched for.
    missingId: {
      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // A view with this id of another class fails here with ClassCastException rather than
      // yielding null.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_current_duration;
      TextView tvCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new NewClassicLayoutPlaybackBottomBarBinding((ConstraintLayout) rootView, ivFullScreen, ivPlay, seekbar, tvCurrentDuration, tvSpeed, tvTotalDuration);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
