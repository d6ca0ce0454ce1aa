/*
 * Holds typed references to the three text views of a bookmark row (icon, title and URL) under a
 * LinearLayout root. inflate inflates the row and passes it to bind. bind looks up bm_icon,
 * bm_title and bm_url in that order, and builds the object only if all three exist.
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

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bmIcon;

  @NonNull
  public final TextView bmTitle;

  @NonNull
  public final TextView bmUrl;

  /**
   * Private; bind calls it only after all three lookups have succeeded.
   */
  private ItemBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView bmIcon,
      @NonNull TextView bmTitle, @NonNull TextView bmUrl) {
    this.rootView = rootView;
    this.bmIcon = bmIcon;
    this.bmTitle = bmTitle;
    this.bmUrl = bmUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the row's own root is what gets bound. When attachToParent
    // is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if bm_title is missing, the break leaves id at bm_title's ID, bm_url is never
    // looked up, and the exception names bm_title.
    missingId: {
      id = R.id.bm_icon;
      // If the view under this ID is not a TextView, the cast throws ClassCastException rather
      // than taking the missing-view path.
      TextView bmIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bmIcon == null) {
        break missingId;
      }

      id = R.id.bm_title;
      TextView bmTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bmTitle == null) {
        break missingId;
      }

      id = R.id.bm_url;
      TextView bmUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bmUrl == null) {
        break missingId;
      }

      return new ItemBookmarkBinding((LinearLayout) rootView, bmIcon, bmTitle, bmUrl);
    }
    // For example, a missing URL view gives "Missing required view with ID:
    // com.drametro.browser:id/bm_url".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
