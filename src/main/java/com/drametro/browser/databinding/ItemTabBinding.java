/*
 * Wraps a tab row from the item_tab layout, holding its close button, incognito-dot view and title
 * text. The inflate overloads build the tree and hand it to bind. bind looks up the three children
 * by id in the order close, dot, title and builds the holder only when all are found.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton tabClose;

  /**
   * Only required to exist; as a plain View, its class is not checked.
   */
  @NonNull
  public final View tabIncognitoDot;

  @NonNull
  public final TextView tabTitle;

  private ItemTabBinding(@NonNull LinearLayout rootView, @NonNull ImageButton tabClose,
      @NonNull View tabIncognitoDot, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabClose = tabClose;
    this.tabIncognitoDot = tabIncognitoDot;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, gives the inflated root its layout params; attaching, when asked,
    // happens separately below.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tab_close;
      ImageButton tabClose = ViewBindings.findChildViewById(rootView, id);
      if (tabClose == null) {
        break missingId;
      }

      id = R.id.tab_incognito_dot;
      View tabIncognitoDot = ViewBindings.findChildViewById(rootView, id);
      if (tabIncognitoDot == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTabBinding((LinearLayout) rootView, tabClose, tabIncognitoDot, tabTitle);
    }
    // For example, a tree with no tab_close view reports that name, and neither later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
