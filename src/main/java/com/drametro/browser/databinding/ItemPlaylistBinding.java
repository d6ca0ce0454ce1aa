/*
 * Wraps a playlist row from the item_playlist layout, holding its active-indicator view and its
 * title and type text views. Both inflate overloads feed bind, which finds the three children by
 * id and throws naming the first one it cannot find.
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

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this id; only its presence is
   * checked.
   */
  @NonNull
  public final View playlistActiveIndicator;

  @NonNull
  public final TextView playlistTitle;

  @NonNull
  public final TextView playlistType;

  private ItemPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull View playlistActiveIndicator, @NonNull TextView playlistTitle,
      @NonNull TextView playlistType) {
    this.rootView = rootView;
    this.playlistActiveIndicator = playlistActiveIndicator;
    this.playlistTitle = playlistTitle;
    this.playlistType = playlistType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is the layout's root view and can be
    // passed to bind whether or not a parent was given.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.playlist_active_indicator;
      View playlistActiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playlistActiveIndicator == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.playlist_type;
      TextView playlistType = ViewBindings.findChildViewById(rootView, id);
      if (playlistType == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views, so every public field of the
      // holder is set.
      return new ItemPlaylistBinding((LinearLayout) rootView, playlistActiveIndicator, playlistTitle,
          playlistType);
    }
    // For example, a layout missing playlist_title reports that id: playlist_active_indicator was
    // already found, and playlist_type is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
