/*
 * Holds typed references to the four required child views of the panel_about layout, whose root is
 * a ScrollView. Both inflate overloads end in bind, and callers holding an already inflated root
 * can call bind directly. bind finds every child once and throws if any is absent, so a returned
 * instance has no null field.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class PanelAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutCredits;

  @NonNull
  public final Button aboutDentist;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final Button aboutWebsite;

  private PanelAboutBinding(@NonNull ScrollView rootView, @NonNull TextView aboutCredits,
      @NonNull Button aboutDentist, @NonNull TextView aboutVersion,
      @NonNull Button aboutWebsite) {
    this.rootView = rootView;
    this.aboutCredits = aboutCredits;
    this.aboutDentist = aboutDentist;
    this.aboutVersion = aboutVersion;
    this.aboutWebsite = aboutWebsite;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from that
    // parent; attaching happens separately below, so attachToParent true needs a non-null parent
    // or addView throws.
    View root = inflater.inflate(R.layout.panel_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first stores its id in id, so after a break id still names the first view not
    // found; for example a layout lacking about_dentist stops after about_credits succeeds and the
    // message names about_dentist.
    missingId: {
      id = R.id.about_credits;
      TextView aboutCredits = ViewBindings.findChildViewById(rootView, id);
      if (aboutCredits == null) {
        break missingId;
      }

      id = R.id.about_dentist;
      Button aboutDentist = ViewBindings.findChildViewById(rootView, id);
      if (aboutDentist == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.about_website;
      Button aboutWebsite = ViewBindings.findChildViewById(rootView, id);
      if (aboutWebsite == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other root type throws
      // ClassCastException here.
      return new PanelAboutBinding((ScrollView) rootView, aboutCredits, aboutDentist, aboutVersion,
          aboutWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
