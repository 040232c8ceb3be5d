/*
 * Binds a RelativeLayout-rooted layout holding a RoundImageView and three TextViews. inflate loads
 * the layout and passes its root to bind, which finds iv_avatar, iv_name, iv_time and tv_content
 * in that order and throws a NullPointerException naming the first missing id. A returned instance
 * therefore has all four child fields set.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rn.zalrerex.R;
import com.rn.zalrerex.libwidget.widget.round.RoundImageView;

public final class NewClassicItemChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RoundImageView, so the view under iv_avatar must be of that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivAvatar;

  /**
   * Despite the iv prefix this field and ivTime are TextViews, as the casts in bind require.
   */
  @NonNull
  public final TextView ivName;

  @NonNull
  public final TextView ivTime;

  @NonNull
  public final TextView tvContent;

  /**
   * Private; bind passes four found views, three of them TextViews, so their order must match the
   * parameters.
   */
  private NewClassicItemChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull TextView ivName, @NonNull TextView ivTime,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivName = ivName;
    this.ivTime = ivTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, and the caller attaches
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.new_classic_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If iv_avatar and iv_name resolve but iv_time does not, the loop breaks there and the message
   * names iv_time even if tv_content is missing too.
   */
  @NonNull
  public static NewClassicItemChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_name;
      TextView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_time;
      TextView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new NewClassicItemChatBinding((RelativeLayout) rootView, ivAvatar, ivName, ivTime,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
