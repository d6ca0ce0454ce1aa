/*
 * Wraps an ad row from the item_news_ad layout with typed references to its body, header and label
 * text views. Either inflate overload leads into bind, which resolves the three children by id in
 * the order body, header, label. The holder is constructed only when each lookup succeeds.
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

public final class ItemNewsAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeader;

  @NonNull
  public final TextView adLabel;

  private ItemNewsAdBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull TextView adHeader, @NonNull TextView adLabel) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adHeader = adHeader;
    this.adLabel = adLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, cast to LinearLayout, so the caller adds or displays
    // exactly the tree these fields point into.
    return rootView;
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_ad, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView; the
    // null-parent overload only ever passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_header;
      TextView adHeader = ViewBindings.findChildViewById(rootView, id);
      if (adHeader == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      return new ItemNewsAdBinding((LinearLayout) rootView, adBody, adHeader, adLabel);
    }
    // id names the first lookup that returned null. For example, a layout lacking ad_header
    // reports that id, and ad_label goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
