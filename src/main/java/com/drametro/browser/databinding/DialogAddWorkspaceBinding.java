/*
 * Holds typed references to the two text fields of a workspace form, one for an emoji and one for
 * a name, inside a LinearLayout root. inflate inflates the layout and passes it to bind. bind
 * looks up workspace_emoji and then workspace_name, and builds the object only when both exist.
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

public final class DialogAddWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText workspaceEmoji;

  @NonNull
  public final EditText workspaceName;

  /**
   * Private; bind calls it only after both lookups have returned views.
   */
  private DialogAddWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText workspaceEmoji, @NonNull EditText workspaceName) {
    this.rootView = rootView;
    this.workspaceEmoji = workspaceEmoji;
    this.workspaceName = workspaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached, and the caller must add getRoot() somewhere
   * itself.
   */
  @NonNull
  public static DialogAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the return value is the layout's own root. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWorkspaceBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if workspace_emoji is missing, the first break fires and id keeps that ID, so
    // the exception names workspace_emoji and workspace_name is never searched.
    missingId: {
      id = R.id.workspace_emoji;
      EditText workspaceEmoji = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (workspaceEmoji == null) {
        break missingId;
      }

      id = R.id.workspace_name;
      EditText workspaceName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (workspaceName == null) {
        break missingId;
      }

      // The root is cast only after both lookups have passed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogAddWorkspaceBinding((LinearLayout) rootView, workspaceEmoji, workspaceName);
    }
    // id still holds the failed lookup, e.g. "com.drametro.browser:id/workspace_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
