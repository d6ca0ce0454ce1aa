/*
 * Holds typed references to the controls of a settings screen inside a scrolling root. The
 * controls are switches, spinners, a text-size seek bar with its label, a user-agent text field
 * and a save button. inflate builds the tree and passes it to bind. bind looks up fifteen child
 * views by ID in a fixed order and builds the object only if every one is found. All fields are
 * final and point into the single tree that getRoot returns.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The top view is a ScrollView, and bind casts whatever root it receives to that type. A root of
   * another type throws ClassCastException only when the binding is built, after all lookups have
   * passed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Switch settingsAdblock;

  @NonNull
  public final Switch settingsCookies;

  @NonNull
  public final Switch settingsDnt;

  @NonNull
  public final Switch settingsHistory;

  @NonNull
  public final Spinner settingsHomepage;

  @NonNull
  public final Switch settingsJavascript;

  @NonNull
  public final Switch settingsNewsRefresh;

  @NonNull
  public final Button settingsSave;

  @NonNull
  public final Spinner settingsSearchEngine;

  @NonNull
  public final Switch settingsSecurityIndicator;

  @NonNull
  public final Spinner settingsTabPosition;

  @NonNull
  public final SeekBar settingsTextSize;

  @NonNull
  public final TextView settingsTextSizeLabel;

  @NonNull
  public final Spinner settingsTheme;

  @NonNull
  public final EditText settingsUserAgent;

  /**
   * Private; reached only from bind, once every lookup has returned a non-null view.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Switch settingsAdblock,
      @NonNull Switch settingsCookies, @NonNull Switch settingsDnt, @NonNull Switch settingsHistory,
      @NonNull Spinner settingsHomepage, @NonNull Switch settingsJavascript,
      @NonNull Switch settingsNewsRefresh, @NonNull Button settingsSave,
      @NonNull Spinner settingsSearchEngine, @NonNull Switch settingsSecurityIndicator,
      @NonNull Spinner settingsTabPosition, @NonNull SeekBar settingsTextSize,
      @NonNull TextView settingsTextSizeLabel, @NonNull Spinner settingsTheme,
      @NonNull EditText settingsUserAgent) {
    this.rootView = rootView;
    this.settingsAdblock = settingsAdblock;
    this.settingsCookies = settingsCookies;
    this.settingsDnt = settingsDnt;
    this.settingsHistory = settingsHistory;
    this.settingsHomepage = settingsHomepage;
    this.settingsJavascript = settingsJavascript;
    this.settingsNewsRefresh = settingsNewsRefresh;
    this.settingsSave = settingsSave;
    this.settingsSearchEngine = settingsSearchEngine;
    this.settingsSecurityIndicator = settingsSecurityIndicator;
    this.settingsTabPosition = settingsTabPosition;
    this.settingsTextSize = settingsTextSize;
    this.settingsTextSizeLabel = settingsTextSizeLabel;
    this.settingsTheme = settingsTheme;
    this.settingsUserAgent = settingsUserAgent;
  }

  /**
   * Returns the ScrollView root, which is the object to show or to add to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root and not the parent.
    // When attaching is requested, it is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the ID that failed, which skips
    // the constructor. Because lookups run top to bottom, only the first absent view is named.
    missingId: {
      id = R.id.settings_adblock;
      // If a view is found under this ID but has a different type, the cast throws
      // ClassCastException instead of reaching the missing-view message.
      Switch settingsAdblock = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsAdblock == null) {
        break missingId;
      }

      id = R.id.settings_cookies;
      Switch settingsCookies = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsCookies == null) {
        break missingId;
      }

      id = R.id.settings_dnt;
      Switch settingsDnt = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsDnt == null) {
        break missingId;
      }

      id = R.id.settings_history;
      Switch settingsHistory = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsHistory == null) {
        break missingId;
      }

      id = R.id.settings_homepage;
      Spinner settingsHomepage = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsHomepage == null) {
        break missingId;
      }

      id = R.id.settings_javascript;
      Switch settingsJavascript = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsJavascript == null) {
        break missingId;
      }

      id = R.id.settings_news_refresh;
      Switch settingsNewsRefresh = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsNewsRefresh == null) {
        break missingId;
      }

      id = R.id.settings_save;
      Button settingsSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (settingsSave == null) {
        break missingId;
      }

      id = R.id.settings_search_engine;
      Spinner settingsSearchEngine = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsSearchEngine == null) {
        break missingId;
      }

      id = R.id.settings_security_indicator;
      Switch settingsSecurityIndicator = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityIndicator == null) {
        break missingId;
      }

      id = R.id.settings_tab_position;
      Spinner settingsTabPosition = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabPosition == null) {
        break missingId;
      }

      // Worked case: if settings_text_size and settings_text_size_label are both absent, the break
      // here stops the scan, so the label's lookup never runs and the message names only
      // settings_text_size.
      id = R.id.settings_text_size;
      SeekBar settingsTextSize = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (settingsTextSize == null) {
        break missingId;
      }

      id = R.id.settings_text_size_label;
      TextView settingsTextSizeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsTextSizeLabel == null) {
        break missingId;
      }

      id = R.id.settings_theme;
      Spinner settingsTheme = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsTheme == null) {
        break missingId;
      }

      id = R.id.settings_user_agent;
      EditText settingsUserAgent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (settingsUserAgent == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is noticed only after all fifteen
      // child views have been found.
      return new ActivitySettingsBinding((ScrollView) rootView, settingsAdblock, settingsCookies,
          settingsDnt, settingsHistory, settingsHomepage, settingsJavascript, settingsNewsRefresh,
          settingsSave, settingsSearchEngine, settingsSecurityIndicator, settingsTabPosition,
          settingsTextSize, settingsTextSizeLabel, settingsTheme, settingsUserAgent);
    }
    // For example, a missing theme spinner gives "Missing required view with ID:
    // com.drametro.browser:id/settings_theme".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
