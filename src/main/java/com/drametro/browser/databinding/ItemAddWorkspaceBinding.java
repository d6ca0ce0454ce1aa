/*
 * Wraps a layout whose LinearLayout root has no child views referenced by ID, so the binding holds
 * only that root. bind performs no lookups and instead checks the root itself.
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

public final class ItemAddWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddWorkspaceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent. The addView call below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddWorkspaceBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check is what stops a null root from producing a
    // binding whose getRoot() returns null, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddWorkspaceBinding((LinearLayout) rootView);
  }
}
