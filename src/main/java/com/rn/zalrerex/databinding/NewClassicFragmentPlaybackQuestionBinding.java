/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView under rv_question and a
 * SwipeRefreshLayout under swipe. inflate loads the layout and calls bind, which finds the two
 * children in that order and throws a NullPointerException naming the first one missing, so a
 * returned instance always has both fields set.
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

public final class NewClassicFragmentPlaybackQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvQuestion;

  /**
   * Looked up within this root only, so the same swipe id name used by other layouts does not
   * interfere.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Reached only through bind, which passes non-null views.
   */
  private NewClassicFragmentPlaybackQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvQuestion, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvQuestion = rvQuestion;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicFragmentPlaybackQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicFragmentPlaybackQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.new_classic_fragment_playback_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rv_question is checked before swipe, so it is the one reported when both are absent; a view
   * under either id with another class throws ClassCastException.
   */
  @NonNull
  public static NewClassicFragmentPlaybackQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new NewClassicFragmentPlaybackQuestionBinding((FrameLayout) rootView, rvQuestion,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
