/*
 * Wraps a row built from the item_download layout, holding typed references to its filename, size
 * and status text views and its progress bar. Both inflate overloads build the view tree and pass
 * it to bind, which finds each child by id and constructs the holder only if all four are present.
 * bind can also wrap a tree inflated elsewhere.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dlFilename;

  @NonNull
  public final ProgressBar dlProgress;

  @NonNull
  public final TextView dlSize;

  @NonNull
  public final TextView dlStatus;

  private ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView dlFilename,
      @NonNull ProgressBar dlProgress, @NonNull TextView dlSize, @NonNull TextView dlStatus) {
    this.rootView = rootView;
    this.dlFilename = dlFilename;
    this.dlProgress = dlProgress;
    this.dlSize = dlSize;
    this.dlStatus = dlStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done just below.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dl_filename;
      TextView dlFilename = ViewBindings.findChildViewById(rootView, id);
      if (dlFilename == null) {
        break missingId;
      }

      id = R.id.dl_progress;
      ProgressBar dlProgress = ViewBindings.findChildViewById(rootView, id);
      if (dlProgress == null) {
        break missingId;
      }

      id = R.id.dl_size;
      TextView dlSize = ViewBindings.findChildViewById(rootView, id);
      if (dlSize == null) {
        break missingId;
      }

      id = R.id.dl_status;
      TextView dlStatus = ViewBindings.findChildViewById(rootView, id);
      if (dlStatus == null) {
        break missingId;
      }

      return new ItemDownloadBinding((LinearLayout) rootView, dlFilename, dlProgress, dlSize,
          dlStatus);
    }
    // Reached only through a break, so id holds the first failed lookup. For example, with
    // dl_progress absent the message names it, and dl_size and dl_status are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
