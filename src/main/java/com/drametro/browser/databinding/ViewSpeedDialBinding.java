/*
 * Wraps the view_speed_dial layout: a LinearLayout root with a RecyclerView and a search field.
 * The inflate overloads inflate the tree and call bind, which looks up both children in order.
 * bind builds the binding only when both exist and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ViewSpeedDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView speedDialRecycler;

  @NonNull
  public final EditText speedDialSearch;

  private ViewSpeedDialBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView speedDialRecycler, @NonNull EditText speedDialSearch) {
    this.rootView = rootView;
    this.speedDialRecycler = speedDialRecycler;
    this.speedDialSearch = speedDialSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it separately when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedDialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // speed_dial_recycler is searched before speed_dial_search, so when both are missing the error
    // names speed_dial_recycler.
    missingId: {
      id = R.id.speed_dial_recycler;
      RecyclerView speedDialRecycler = ViewBindings.findChildViewById(rootView, id);
      if (speedDialRecycler == null) {
        break missingId;
      }

      id = R.id.speed_dial_search;
      EditText speedDialSearch = ViewBindings.findChildViewById(rootView, id);
      if (speedDialSearch == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout, otherwise ClassCastException
      // is thrown here.
      return new ViewSpeedDialBinding((LinearLayout) rootView, speedDialRecycler, speedDialSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
