/*
 * Wraps a speed-dial tile from the item_speed_dial layout, holding its favicon image and its icon
 * and title text views. Either inflate overload builds the tree and passes it to bind. bind
 * resolves the three children by id and constructs the holder only when all are present.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ItemSpeedDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sdFavicon;

  @NonNull
  public final TextView sdIcon;

  @NonNull
  public final TextView sdTitle;

  private ItemSpeedDialBinding(@NonNull LinearLayout rootView, @NonNull ImageView sdFavicon,
      @NonNull TextView sdIcon, @NonNull TextView sdTitle) {
    this.rootView = rootView;
    this.sdFavicon = sdFavicon;
    this.sdIcon = sdIcon;
    this.sdTitle = sdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_speed_dial, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.sd_favicon;
      // The lookup result is cast to ImageView on assignment, so a view of another class under
      // sd_favicon throws ClassCastException before the null check.
      ImageView sdFavicon = ViewBindings.findChildViewById(rootView, id);
      if (sdFavicon == null) {
        break missingId;
      }

      id = R.id.sd_icon;
      TextView sdIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdIcon == null) {
        break missingId;
      }

      id = R.id.sd_title;
      TextView sdTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdTitle == null) {
        break missingId;
      }

      return new ItemSpeedDialBinding((LinearLayout) rootView, sdFavicon, sdIcon, sdTitle);
    }
    // The message carries the resource name. For example, a tree without sd_icon reports that name
    // after sd_favicon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
