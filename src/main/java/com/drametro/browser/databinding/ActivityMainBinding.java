/*
 * Wraps the activity_main layout so callers reach its views through typed fields instead of
 * repeated lookups. inflate builds the view tree from the layout and hands the root to bind. bind
 * looks up sixteen child views by resource ID in a fixed order and passes them, with the root, to
 * the private constructor. The root must be a DrawerLayout, and it is stored twice: as the value
 * getRoot returns and as the public drawerLayout field. If any looked-up view is absent, bind
 * throws instead of returning a partly filled binding, so every looked-up field is set once an
 * instance exists.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drametro.browser.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; the same object is also exposed as the public
   * drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnNewTab;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final FrameLayout contentPanel;

  /**
   * Not found by ID: bind fills it with the root view itself, cast to DrawerLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View incognitoIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final RecyclerView sidebarSpeedDial;

  @NonNull
  public final RecyclerView tabsRecycler;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final EditText urlBar;

  @NonNull
  public final FrameLayout webviewContainer;

  @NonNull
  public final RecyclerView workspaceList;

  /**
   * Only bind calls this, and only after every lookup has succeeded; it just stores each argument
   * in its field.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnMenu,
      @NonNull ImageButton btnNewTab, @NonNull ImageButton btnRefresh,
      @NonNull FrameLayout contentPanel, @NonNull DrawerLayout drawerLayout,
      @NonNull View incognitoIndicator, @NonNull ProgressBar progressBar,
      @NonNull ImageView securityIcon, @NonNull RecyclerView sidebarSpeedDial,
      @NonNull RecyclerView tabsRecycler, @NonNull LinearLayout toolbar, @NonNull EditText urlBar,
      @NonNull FrameLayout webviewContainer, @NonNull RecyclerView workspaceList) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.btnMenu = btnMenu;
    this.btnNewTab = btnNewTab;
    this.btnRefresh = btnRefresh;
    this.contentPanel = contentPanel;
    this.drawerLayout = drawerLayout;
    this.incognitoIndicator = incognitoIndicator;
    this.progressBar = progressBar;
    this.securityIcon = securityIcon;
    this.sidebarSpeedDial = sidebarSpeedDial;
    this.tabsRecycler = tabsRecycler;
    this.toolbar = toolbar;
    this.urlBar = urlBar;
    this.webviewContainer = webviewContainer;
    this.workspaceList = workspaceList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller gets a detached root and must
    // add it to a view hierarchy or set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below, so the whole tree exists
    // before bind runs; the parent is still given so the root's layout parameters are created for
    // that parent type.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is then
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, while id still
    // holds the ID whose view was not found.
    missingId: {
      // id is reassigned before every lookup so the error after the block names the right view;
      // for example, if btn_menu is absent, the break happens with id equal to R.id.btn_menu.
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_new_tab;
      ImageButton btnNewTab = ViewBindings.findChildViewById(rootView, id);
      if (btnNewTab == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.content_panel;
      FrameLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // Cast of the root rather than a lookup; a layout whose root is not a DrawerLayout fails
      // here with a ClassCastException instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.incognito_indicator;
      View incognitoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (incognitoIndicator == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.security_icon;
      ImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.sidebar_speed_dial;
      RecyclerView sidebarSpeedDial = ViewBindings.findChildViewById(rootView, id);
      if (sidebarSpeedDial == null) {
        break missingId;
      }

      id = R.id.tabs_recycler;
      RecyclerView tabsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.url_bar;
      EditText urlBar = ViewBindings.findChildViewById(rootView, id);
      if (urlBar == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      id = R.id.workspace_list;
      RecyclerView workspaceList = ViewBindings.findChildViewById(rootView, id);
      if (workspaceList == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNav, btnBack, btnForward,
          btnMenu, btnNewTab, btnRefresh, contentPanel, drawerLayout, incognitoIndicator,
          progressBar, securityIcon, sidebarSpeedDial, tabsRecycler, toolbar, urlBar,
          webviewContainer, workspaceList);
    }
    // Converts the numeric ID into its full resource name, so a missing toolbar gives a message
    // naming the toolbar ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
