/*
 * Wraps a top-site row from the item_top_site layout, holding its count, domain and rank text
 * views. Inflation through either overload ends in bind. bind finds the three children by id and
 * throws naming the first missing one instead of returning a partly filled holder.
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

public final class ItemTopSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView siteCount;

  @NonNull
  public final TextView siteDomain;

  @NonNull
  public final TextView siteRank;

  private ItemTopSiteBinding(@NonNull LinearLayout rootView, @NonNull TextView siteCount,
      @NonNull TextView siteDomain, @NonNull TextView siteRank) {
    this.rootView = rootView;
    this.siteCount = siteCount;
    this.siteDomain = siteDomain;
    this.siteRank = siteRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs; the parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.item_top_site, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopSiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.site_count;
      // Each lookup assigns to a TextView, so a different view class under this id fails with
      // ClassCastException rather than reaching the null check.
      TextView siteCount = ViewBindings.findChildViewById(rootView, id);
      if (siteCount == null) {
        break missingId;
      }

      id = R.id.site_domain;
      TextView siteDomain = ViewBindings.findChildViewById(rootView, id);
      if (siteDomain == null) {
        break missingId;
      }

      id = R.id.site_rank;
      TextView siteRank = ViewBindings.findChildViewById(rootView, id);
      if (siteRank == null) {
        break missingId;
      }

      return new ItemTopSiteBinding((LinearLayout) rootView, siteCount, siteDomain, siteRank);
    }
    // For example, with site_domain missing, id is site_domain and site_rank is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
