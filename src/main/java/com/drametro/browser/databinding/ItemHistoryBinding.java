/*
 * Wraps a history row from the item_history layout, exposing its delete button and its icon, time,
 * title and URL text views as typed final fields. The single-argument inflate delegates with no
 * parent and no attach, and the three-argument one inflates and optionally adds the row; both
 * finish in bind. bind requires all five children and fails on the first one it cannot find.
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

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton histDelete;

  @NonNull
  public final TextView histIcon;

  @NonNull
  public final TextView histTime;

  @NonNull
  public final TextView histTitle;

  @NonNull
  public final TextView histUrl;

  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton histDelete,
      @NonNull TextView histIcon, @NonNull TextView histTime, @NonNull TextView histTitle,
      @NonNull TextView histUrl) {
    this.rootView = rootView;
    this.histDelete = histDelete;
    this.histIcon = histIcon;
    this.histTime = histTime;
    this.histTitle = histTitle;
    this.histUrl = histUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, while the parent, if given, still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.hist_delete;
      // findChildViewById searches below rootView, and its generic result is cast to ImageButton
      // on assignment. A view of another type with this id therefore throws ClassCastException
      // instead of reaching the null check.
      ImageButton histDelete = ViewBindings.findChildViewById(rootView, id);
      if (histDelete == null) {
        break missingId;
      }

      id = R.id.hist_icon;
      TextView histIcon = ViewBindings.findChildViewById(rootView, id);
      if (histIcon == null) {
        break missingId;
      }

      id = R.id.hist_time;
      TextView histTime = ViewBindings.findChildViewById(rootView, id);
      if (histTime == null) {
        break missingId;
      }

      id = R.id.hist_title;
      TextView histTitle = ViewBindings.findChildViewById(rootView, id);
      if (histTitle == null) {
        break missingId;
      }

      id = R.id.hist_url;
      TextView histUrl = ViewBindings.findChildViewById(rootView, id);
      if (histUrl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemHistoryBinding((LinearLayout) rootView, histDelete, histIcon, histTime,
          histTitle, histUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
