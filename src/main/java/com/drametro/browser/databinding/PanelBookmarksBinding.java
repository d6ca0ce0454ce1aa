/*
 * Wraps the panel_bookmarks layout: a LinearLayout root holding a search field, a RecyclerView and
 * an empty-state text view. The inflate overloads create the view tree and pass it to bind, which
 * resolves the three children in order and builds the binding only when all are found. A missing
 * child ends in a NullPointerException whose message names that child's id.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookmarksEmpty;

  @NonNull
  public final RecyclerView bookmarksRecycler;

  @NonNull
  public final EditText bookmarksSearch;

  private PanelBookmarksBinding(@NonNull LinearLayout rootView, @NonNull TextView bookmarksEmpty,
      @NonNull RecyclerView bookmarksRecycler, @NonNull EditText bookmarksSearch) {
    this.rootView = rootView;
    this.bookmarksEmpty = bookmarksEmpty;
    this.bookmarksRecycler = bookmarksRecycler;
    this.bookmarksSearch = bookmarksSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added with
    // parent.addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.panel_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out with id still set to that lookup's id; if
    // bookmarks_recycler is missing, the search for bookmarks_search never runs.
    missingId: {
      id = R.id.bookmarks_empty;
      TextView bookmarksEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmpty == null) {
        break missingId;
      }

      id = R.id.bookmarks_recycler;
      RecyclerView bookmarksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecycler == null) {
        break missingId;
      }

      id = R.id.bookmarks_search;
      EditText bookmarksSearch = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSearch == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException.
      return new PanelBookmarksBinding((LinearLayout) rootView, bookmarksEmpty, bookmarksRecycler,
          bookmarksSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
