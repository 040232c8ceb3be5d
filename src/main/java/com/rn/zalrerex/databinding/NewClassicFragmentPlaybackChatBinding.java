/*
 * Binds a FrameLayout-rooted layout that holds a RecyclerView under rv_chat and a
 * SwipeRefreshLayout under swipe. Both inflate overloads load the layout and pass its root to
 * bind, which resolves the two children in that order and throws a NullPointerException naming the
 * first missing id.
 */
package com.rn.zalrerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rn.zalrerex.R;

public final class NewClassicFragmentPlaybackChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * The id name swipe also appears in other layouts; the lookup only searches this layout's root,
   * so those do not clash.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private; bind supplies the arguments after both lookups succeed.
   */
  private NewClassicFragmentPlaybackChatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvChat, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvChat = rvChat;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicFragmentPlaybackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicFragmentPlaybackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is this layout's root; parent, if given, only
    // supplies LayoutParams, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.new_classic_fragment_playback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rv_chat is missing the message names rv_chat even when swipe is missing too, because
   * rv_chat is checked first.
   */
  @NonNull
  public static NewClassicFragmentPlaybackChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout root is another
      // class.
      return new NewClassicFragmentPlaybackChatBinding((FrameLayout) rootView, rvChat, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
