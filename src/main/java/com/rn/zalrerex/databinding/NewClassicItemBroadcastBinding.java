/*
 * Binds a layout whose root is a BLLinearLayout holding a TextView and an ImageView. inflate loads
 * it and calls bind, which looks up broadcast_content and then broadcast_icon, throwing a
 * NullPointerException naming the first one missing. The root itself is exposed both through
 * getRoot and the broadcastRoot field.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.rn.zalrerex.R;

public final class NewClassicItemBroadcastBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final TextView broadcastContent;

  @NonNull
  public final ImageView broadcastIcon;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than searching for
   * it, so it can never be reported missing.
   */
  @NonNull
  public final BLLinearLayout broadcastRoot;

  /**
   * Private; only bind calls it, with rootView and broadcastRoot being one view.
   */
  private NewClassicItemBroadcastBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView broadcastContent, @NonNull ImageView broadcastIcon,
      @NonNull BLLinearLayout broadcastRoot) {
    this.rootView = rootView;
    this.broadcastContent = broadcastContent;
    this.broadcastIcon = broadcastIcon;
    this.broadcastRoot = broadcastRoot;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is this layout's root; parent, if any, supplies
    // LayoutParams, and a true attachToParent with null parent fails at addView.
    View root = inflater.inflate(R.layout.new_classic_item_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two children are searched for; broadcast_content is checked first and is the one named if
   * both are absent.
   */
  @NonNull
  public static NewClassicItemBroadcastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.broadcast_content;
      TextView broadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (broadcastContent == null) {
        break missingId;
      }

      id = R.id.broadcast_icon;
      ImageView broadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIcon == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root; if the root is not a BLLinearLayout the
      // cast throws ClassCastException before the instance is built.
      BLLinearLayout broadcastRoot = (BLLinearLayout) rootView;

      return new NewClassicItemBroadcastBinding((BLLinearLayout) rootView, broadcastContent,
          broadcastIcon, broadcastRoot);
    }
    // Reached only after one of the two lookups broke out, with id holding that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
