/*
 * Holds the clear button, the two text views and the top-sites RecyclerView from panel_analytics,
 * under a LinearLayout root. Both inflate overloads route to bind, which searches the root's
 * descendants for each id in a fixed order. It either returns a binding holding all four views or
 * throws with the name of the missing id. The one-argument inflate passes no parent, so the root
 * gets no parent layout params and is not attached anywhere.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelAnalyticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button analyticsClearBtn;

  @NonNull
  public final TextView analyticsToday;

  @NonNull
  public final RecyclerView analyticsTopSites;

  @NonNull
  public final TextView analyticsTotal;

  private PanelAnalyticsBinding(@NonNull LinearLayout rootView, @NonNull Button analyticsClearBtn,
      @NonNull TextView analyticsToday, @NonNull RecyclerView analyticsTopSites,
      @NonNull TextView analyticsTotal) {
    this.rootView = rootView;
    this.analyticsClearBtn = analyticsClearBtn;
    this.analyticsToday = analyticsToday;
    this.analyticsTopSites = analyticsTopSites;
    this.analyticsTotal = analyticsTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout params; adding to it is a separate
    // step below, and with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.panel_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelAnalyticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the four searches decides which id is reported when several are missing: with
    // both analytics_today and analytics_total absent, the search stops at analytics_today, and
    // only that id appears in the message.
    missingId: {
      id = R.id.analytics_clear_btn;
      Button analyticsClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (analyticsClearBtn == null) {
        break missingId;
      }

      id = R.id.analytics_today;
      TextView analyticsToday = ViewBindings.findChildViewById(rootView, id);
      if (analyticsToday == null) {
        break missingId;
      }

      id = R.id.analytics_top_sites;
      RecyclerView analyticsTopSites = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTopSites == null) {
        break missingId;
      }

      id = R.id.analytics_total;
      TextView analyticsTotal = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTotal == null) {
        break missingId;
      }

      return new PanelAnalyticsBinding((LinearLayout) rootView, analyticsClearBtn, analyticsToday,
          analyticsTopSites, analyticsTotal);
    }
    // getResourceName gives the package:type/entry form, so the message shows the id's name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
