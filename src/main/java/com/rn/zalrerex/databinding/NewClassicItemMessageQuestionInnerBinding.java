/*
 * Wraps an inflated new_classic_item_message_question_inner tree and exposes its three child views
 * as final fields. inflate creates the tree and calls bind, which looks the children up in a fixed
 * order (divider, then iv_avatar, then tv_content) and builds the instance only when all three are
 * found.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rn.zalrerex.R;

/**
 * Binding for new_classic_item_message_question_inner, with a RelativeLayout root holding divider,
 * iv_avatar, tv_content, all required.
 */
public final class NewClassicItemMessageQuestionInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  private NewClassicItemMessageQuestionInnerBinding(@NonNull RelativeLayout rootView, @NonNull View divider, @NonNull ImageView ivAvatar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemMessageQuestionInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemMessageQuestionInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; the attach, if asked for,
    // happens separately below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.new_classic_item_message_question_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemMessageQuestionInnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id: if divider
    // and iv_avatar are found but tv_content is not, the message names tv_content.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findChildViewById is generic, so a view with this id that is not an ImageView fails with
      // ClassCastException at this assignment.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new NewClassicItemMessageQuestionInnerBinding((RelativeLayout) rootView, divider, ivAvatar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
