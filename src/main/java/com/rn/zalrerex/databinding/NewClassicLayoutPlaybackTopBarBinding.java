/*
 * Wraps an inflated new_classic_layout_playback_top_bar tree and exposes its six child views as
 * final fields, among them a DownloadProgressButton from the app's widget package. inflate builds
 * the tree and passes the root to bind. bind resolves each child by id and returns a binding only
 * when every one is present; otherwise it throws, naming the first missing id.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.widget.DownloadProgressButton;

/**
 * Binding for new_classic_layout_playback_top_bar, with a ConstraintLayout root holding iv_back,
 * iv_download, iv_line, iv_progress, iv_refresh, tv_title, all required.
 */
public final class NewClassicLayoutPlaybackTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  /**
   * Bound as a TextView, so the layout's iv_line view must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivLine;

  @NonNull
  public final DownloadProgressButton ivProgress;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvTitle;

  private NewClassicLayoutPlaybackTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivDownload, @NonNull TextView ivLine, @NonNull DownloadProgressButton ivProgress, @NonNull ImageView ivRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivLine = ivLine;
    this.ivProgress = ivProgress;
    this.ivRefresh = ivRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutPlaybackTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutPlaybackTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root rather than parent; a true attachToParent
    // then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_layout_playback_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutPlaybackTopBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The six lookups run from iv_back to tv_title, and a break leaves id on the failing one. With
    // iv_back and iv_download present but iv_line absent, the message names iv_line.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_line;
      TextView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      // The generic result is cast to DownloadProgressButton here, so a view of another class
      // under this id throws ClassCastException.
      DownloadProgressButton ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new NewClassicLayoutPlaybackTopBarBinding((ConstraintLayout) rootView, ivBack, ivDownload, ivLine, ivProgress, ivRefresh, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
