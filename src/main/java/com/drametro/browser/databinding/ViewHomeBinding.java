/*
 * Binds the view_home layout, whose root is a NestedScrollView holding a search field, a
 * speed-dial RecyclerView and a news section with categories, a loading indicator, a refresh
 * button, a news RecyclerView and an empty-state text. Both inflate overloads inflate the tree and
 * hand the root to bind. bind looks up seven children in a fixed order and throws naming the first
 * one missing. The homeScroll field and getRoot return the same root object, so either can be used
 * to scroll the whole view.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ViewHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout homeNewsCategories;

  @NonNull
  public final TextView homeNewsEmpty;

  @NonNull
  public final ProgressBar homeNewsLoading;

  @NonNull
  public final RecyclerView homeNewsRecycler;

  @NonNull
  public final ImageButton homeNewsRefresh;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final EditText homeSearch;

  @NonNull
  public final RecyclerView homeSpeedDialRecycler;

  private ViewHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout homeNewsCategories, @NonNull TextView homeNewsEmpty,
      @NonNull ProgressBar homeNewsLoading, @NonNull RecyclerView homeNewsRecycler,
      @NonNull ImageButton homeNewsRefresh, @NonNull NestedScrollView homeScroll,
      @NonNull EditText homeSearch, @NonNull RecyclerView homeSpeedDialRecycler) {
    this.rootView = rootView;
    this.homeNewsCategories = homeNewsCategories;
    this.homeNewsEmpty = homeNewsEmpty;
    this.homeNewsLoading = homeNewsLoading;
    this.homeNewsRecycler = homeNewsRecycler;
    this.homeNewsRefresh = homeNewsRefresh;
    this.homeScroll = homeScroll;
    this.homeSearch = homeSearch;
    this.homeSpeedDialRecycler = homeSpeedDialRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build the root's layout params; attaching
    // happens below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id holding its own id; with home_news_empty missing, the
    // message names it even if later ids such as home_search are also absent, because those
    // searches never run.
    missingId: {
      id = R.id.home_news_categories;
      LinearLayout homeNewsCategories = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsCategories == null) {
        break missingId;
      }

      id = R.id.home_news_empty;
      TextView homeNewsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsEmpty == null) {
        break missingId;
      }

      id = R.id.home_news_loading;
      ProgressBar homeNewsLoading = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsLoading == null) {
        break missingId;
      }

      id = R.id.home_news_recycler;
      RecyclerView homeNewsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsRecycler == null) {
        break missingId;
      }

      id = R.id.home_news_refresh;
      ImageButton homeNewsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsRefresh == null) {
        break missingId;
      }

      // homeScroll is taken from the root itself instead of being searched, because the child
      // search only covers views below the root; it is the same object as rootView.
      NestedScrollView homeScroll = (NestedScrollView) rootView;

      id = R.id.home_search;
      EditText homeSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeSearch == null) {
        break missingId;
      }

      id = R.id.home_speed_dial_recycler;
      RecyclerView homeSpeedDialRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeSpeedDialRecycler == null) {
        break missingId;
      }

      // Both the rootView and homeScroll arguments are this same NestedScrollView, and the cast
      // throws ClassCastException if the layout root is of another type.
      return new ViewHomeBinding((NestedScrollView) rootView, homeNewsCategories, homeNewsEmpty,
          homeNewsLoading, homeNewsRecycler, homeNewsRefresh, homeScroll, homeSearch,
          homeSpeedDialRecycler);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
