/*
 * Wraps the item_speed_dial_add layout, whose root is the only view it references. The inflate
 * overloads create the tree and pass it to bind, which checks for null and casts the root to
 * LinearLayout without looking up any children.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drametro.browser.R;

public final class ItemSpeedDialAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSpeedDialAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speed_dial_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialAddBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only failure bind reports by name. A root
    // that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSpeedDialAddBinding((LinearLayout) rootView);
  }
}
