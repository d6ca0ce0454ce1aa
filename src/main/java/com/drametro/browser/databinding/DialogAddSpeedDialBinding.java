/*
 * Holds typed references to the two text fields, title and URL, of a small layout with a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up sd_title and
 * then sd_url, and builds the object only when both exist.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class DialogAddSpeedDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText sdTitle;

  @NonNull
  public final EditText sdUrl;

  /**
   * Private; bind calls it only after both fields have been checked non-null.
   */
  private DialogAddSpeedDialBinding(@NonNull LinearLayout rootView, @NonNull EditText sdTitle,
      @NonNull EditText sdUrl) {
    this.rootView = rootView;
    this.sdTitle = sdTitle;
    this.sdUrl = sdUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_add_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSpeedDialBinding bind(@NonNull View rootView) {
    int id;
    // A missing sd_title breaks out before sd_url is tried, so the message names sd_title even
    // when both fields are absent.
    missingId: {
      id = R.id.sd_title;
      EditText sdTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sdTitle == null) {
        break missingId;
      }

      id = R.id.sd_url;
      EditText sdUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sdUrl == null) {
        break missingId;
      }

      // The root is cast only after both lookups have passed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogAddSpeedDialBinding((LinearLayout) rootView, sdTitle, sdUrl);
    }
    // id is still the one that failed, giving a name such as "com.drametro.browser:id/sd_url".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
