/*
 * Wraps the item_speed_dial_small layout with typed references to its icon and title text views,
 * using the same two ids as ItemSpeedDialBinding but without a favicon. Both inflate overloads
 * pass the inflated tree to bind, which requires both children and a LinearLayout root.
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

public final class ItemSpeedDialSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sdIcon;

  @NonNull
  public final TextView sdTitle;

  private ItemSpeedDialSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView sdIcon,
      @NonNull TextView sdTitle) {
    this.rootView = rootView;
    this.sdIcon = sdIcon;
    this.sdTitle = sdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater returns the inflated root; the optional parent only sets its
    // layout params.
    View root = inflater.inflate(R.layout.item_speed_dial_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.sd_icon;
      // findChildViewById searches the root's descendants, not the root itself, so sd_icon must be
      // on a child view.
      TextView sdIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdIcon == null) {
        break missingId;
      }

      id = R.id.sd_title;
      TextView sdTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdTitle == null) {
        break missingId;
      }

      return new ItemSpeedDialSmallBinding((LinearLayout) rootView, sdIcon, sdTitle);
    }
    // id holds sd_icon or sd_title, whichever lookup failed first, and the message includes its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
