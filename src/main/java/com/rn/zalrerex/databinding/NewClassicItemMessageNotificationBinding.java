/*
 * Wraps an inflated new_classic_item_message_notification tree whose only exposed view is its
 * LinearLayout root; inflate builds the tree and bind wraps it without any child lookups.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rn.zalrerex.R;

/**
 * Binding for new_classic_item_message_notification, with a LinearLayout root.
 */
public final class NewClassicItemMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NewClassicItemMessageNotificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root itself, which bind needs; parent, if given, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_classic_item_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemMessageNotificationBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NewClassicItemMessageNotificationBinding((LinearLayout) rootView);
  }
}
