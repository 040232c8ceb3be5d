/*
 * inflate always inflates without attaching, adds the view to parent itself when asked, then calls
 * bind. bind looks up each required child by id and builds the binding only when all three are
 * found. Otherwise it throws a NullPointerException naming the first missing view. The root is
 * cast to RelativeLayout.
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
 * Binding for new_classic_item_chat_img, with a RelativeLayout root holding iv_avatar, iv_image,
 * tv_name, all required.
 */
public final class NewClassicItemChatImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvName;

  private NewClassicItemChatImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivImage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemChatImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemChatImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root gets layout parameters from it, even though it is
    // attached separately below.
    View root = inflater.inflate(R.layout.new_classic_item_chat_img, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemChatImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the view that was
    // sought. Only full success reaches the return.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with a ClassCastException.
      return new NewClassicItemChatImgBinding((RelativeLayout) rootView, ivAvatar, ivImage, tvName);
    }
    // getResourceName gives the package:type/entry form, such as …:id/iv_image, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
