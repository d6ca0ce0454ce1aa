/*
 * Binds the panel_history layout: a LinearLayout root with a clear button, a search field, a
 * RecyclerView and an empty-state text view. Either inflate overload produces the root and passes
 * it to bind. bind finds the four children in a fixed order, and only when every search succeeds
 * does it call the private constructor. Otherwise it throws with the missing id's resource name,
 * so a caller either gets a complete binding or an exception.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button historyClearBtn;

  @NonNull
  public final TextView historyEmpty;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final EditText historySearch;

  private PanelHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button historyClearBtn,
      @NonNull TextView historyEmpty, @NonNull RecyclerView historyRecycler,
      @NonNull EditText historySearch) {
    this.rootView = rootView;
    this.historyClearBtn = historyClearBtn;
    this.historyEmpty = historyEmpty;
    this.historyRecycler = historyRecycler;
    this.historySearch = historySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added afterwards only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.panel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path below with id
    // holding the failing id; for example, a missing history_empty is reported even if
    // history_recycler and history_search are missing too.
    missingId: {
      id = R.id.history_clear_btn;
      Button historyClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyClearBtn == null) {
        break missingId;
      }

      id = R.id.history_empty;
      TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.history_search;
      EditText historySearch = ViewBindings.findChildViewById(rootView, id);
      if (historySearch == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a LinearLayout; a different root type throws
      // ClassCastException.
      return new PanelHistoryBinding((LinearLayout) rootView, historyClearBtn, historyEmpty,
          historyRecycler, historySearch);
    }
    // The name is resolved from the id stored by the last attempted lookup, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
