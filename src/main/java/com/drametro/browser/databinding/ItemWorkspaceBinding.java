/*
 * Wraps a workspace row from the item_workspace layout, holding its emoji, name and tab-count text
 * views. The inflate overloads create the tree and pass it to bind. bind checks for ws_emoji,
 * ws_name and ws_tab_count in that order and returns a holder only when all three exist.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ItemWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor and never reassigned, so it points into the tree getRoot returns.
   */
  @NonNull
  public final TextView wsEmoji;

  @NonNull
  public final TextView wsName;

  @NonNull
  public final TextView wsTabCount;

  private ItemWorkspaceBinding(@NonNull LinearLayout rootView, @NonNull TextView wsEmoji,
      @NonNull TextView wsName, @NonNull TextView wsTabCount) {
    this.rootView = rootView;
    this.wsEmoji = wsEmoji;
    this.wsName = wsName;
    this.wsTabCount = wsTabCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent,
    // which bind needs to cast.
    View root = inflater.inflate(R.layout.item_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkspaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ws_emoji;
      TextView wsEmoji = ViewBindings.findChildViewById(rootView, id);
      if (wsEmoji == null) {
        break missingId;
      }

      id = R.id.ws_name;
      TextView wsName = ViewBindings.findChildViewById(rootView, id);
      if (wsName == null) {
        break missingId;
      }

      id = R.id.ws_tab_count;
      TextView wsTabCount = ViewBindings.findChildViewById(rootView, id);
      if (wsTabCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemWorkspaceBinding((LinearLayout) rootView, wsEmoji, wsName, wsTabCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
