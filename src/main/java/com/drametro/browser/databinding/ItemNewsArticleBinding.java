/*
 * Wraps a news-article row from the item_news_article layout, holding typed references to its
 * description, image placeholder, source, time and title text views. The inflate overloads create
 * the view tree and pass it to bind. bind resolves the five children by id in that order and
 * returns a holder only when every one exists. The references stay fixed for the life of the
 * holder, so the row's views are reached without further lookups.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ItemNewsArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleDesc;

  /**
   * Declared as a TextView, so the layout's view with this id must be a TextView or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView articleImagePlaceholder;

  @NonNull
  public final TextView articleSource;

  @NonNull
  public final TextView articleTime;

  @NonNull
  public final TextView articleTitle;

  private ItemNewsArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView articleDesc,
      @NonNull TextView articleImagePlaceholder, @NonNull TextView articleSource,
      @NonNull TextView articleTime, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleDesc = articleDesc;
    this.articleImagePlaceholder = articleImagePlaceholder;
    this.articleSource = articleSource;
    this.articleTime = articleTime;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; with false, the return value is
    // the inflated root.
    View root = inflater.inflate(R.layout.item_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsArticleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.article_desc;
      TextView articleDesc = ViewBindings.findChildViewById(rootView, id);
      if (articleDesc == null) {
        break missingId;
      }

      id = R.id.article_image_placeholder;
      TextView articleImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (articleImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.article_source;
      TextView articleSource = ViewBindings.findChildViewById(rootView, id);
      if (articleSource == null) {
        break missingId;
      }

      id = R.id.article_time;
      TextView articleTime = ViewBindings.findChildViewById(rootView, id);
      if (articleTime == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout root itself must be a LinearLayout.
      return new ItemNewsArticleBinding((LinearLayout) rootView, articleDesc, articleImagePlaceholder,
          articleSource, articleTime, articleTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
