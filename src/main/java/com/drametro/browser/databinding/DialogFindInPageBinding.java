/*
 * Holds a typed reference to the single text input of a find-in-page layout with a LinearLayout
 * root. The binding is created either by inflate or by calling bind on an existing tree. bind
 * throws a NullPointerException naming find_input when that view is absent.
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

public final class DialogFindInPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText findInput;

  private DialogFindInPageBinding(@NonNull LinearLayout rootView, @NonNull EditText findInput) {
    this.rootView = rootView;
    this.findInput = findInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent; the caller adds getRoot() wherever it is needed.
   */
  @NonNull
  public static DialogFindInPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindInPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back and not the parent. Passing
    // attachToParent as true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_find_in_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindInPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.find_input;
      EditText findInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (findInput == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogFindInPageBinding((LinearLayout) rootView, findInput);
    }
    // For example, the message would end in "com.drametro.browser:id/find_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
