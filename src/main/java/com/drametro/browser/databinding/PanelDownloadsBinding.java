/*
 * Gives typed access to the two children of the panel_downloads layout, the RecyclerView and the
 * empty-state text view, plus the LinearLayout root. inflate builds the tree and delegates to
 * bind, which looks up each child once in order and throws if one is absent.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelDownloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadsEmpty;

  @NonNull
  public final RecyclerView downloadsRecycler;

  private PanelDownloadsBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadsEmpty,
      @NonNull RecyclerView downloadsRecycler) {
    this.rootView = rootView;
    this.downloadsEmpty = downloadsEmpty;
    this.downloadsRecycler = downloadsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent causes addView to throw, since attaching is done
    // here and not by the inflater.
    View root = inflater.inflate(R.layout.panel_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDownloadsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // downloads_empty is searched first, so when both children are missing the error names
    // downloads_empty.
    missingId: {
      id = R.id.downloads_empty;
      TextView downloadsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (downloadsEmpty == null) {
        break missingId;
      }

      id = R.id.downloads_recycler;
      RecyclerView downloadsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecycler == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new PanelDownloadsBinding((LinearLayout) rootView, downloadsEmpty, downloadsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
