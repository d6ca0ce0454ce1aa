/*
 * Binds the panel_news layout under a LinearLayout root: a horizontal scroll bar and a category
 * row, a loading indicator, a refresh button, a RecyclerView and an empty-state text view. Both
 * inflate overloads inflate the tree and hand the root to bind. bind resolves all six children in
 * a fixed order and throws on the first one not found. The category bar and the category row are
 * looked up separately by their own ids, so each is held as its own field.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout newsCategories;

  @NonNull
  public final HorizontalScrollView newsCategoryBar;

  @NonNull
  public final TextView newsEmpty;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final RecyclerView newsRecycler;

  @NonNull
  public final ImageButton newsRefresh;

  private PanelNewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout newsCategories,
      @NonNull HorizontalScrollView newsCategoryBar, @NonNull TextView newsEmpty,
      @NonNull ProgressBar newsLoading, @NonNull RecyclerView newsRecycler,
      @NonNull ImageButton newsRefresh) {
    this.rootView = rootView;
    this.newsCategories = newsCategories;
    this.newsCategoryBar = newsCategoryBar;
    this.newsEmpty = newsEmpty;
    this.newsLoading = newsLoading;
    this.newsRecycler = newsRecycler;
    this.newsRefresh = newsRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater without attaching lets the root use that parent's layout
    // params; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.panel_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six searches run in the listed order, and the first null decides the reported id; for
    // example, a layout missing both news_loading and news_refresh reports news_loading, and
    // news_recycler and news_refresh are never searched.
    missingId: {
      id = R.id.news_categories;
      LinearLayout newsCategories = ViewBindings.findChildViewById(rootView, id);
      if (newsCategories == null) {
        break missingId;
      }

      id = R.id.news_category_bar;
      HorizontalScrollView newsCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (newsCategoryBar == null) {
        break missingId;
      }

      id = R.id.news_empty;
      TextView newsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newsEmpty == null) {
        break missingId;
      }

      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.news_recycler;
      RecyclerView newsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsRecycler == null) {
        break missingId;
      }

      id = R.id.news_refresh;
      ImageButton newsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (newsRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different top element throws
      // ClassCastException here.
      return new PanelNewsBinding((LinearLayout) rootView, newsCategories, newsCategoryBar,
          newsEmpty, newsLoading, newsRecycler, newsRefresh);
    }
    // id still holds the value set just before the failed search, which getResourceName turns into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
