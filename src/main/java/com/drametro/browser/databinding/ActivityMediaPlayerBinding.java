/*
 * Holds typed references to the views of a media-player screen, all taken from one inflated layout
 * tree. The inflate methods inflate the layout and hand the tree to bind; a caller can also call
 * bind directly on a tree it already has. bind looks up eighteen child views by ID in a fixed
 * order and stops at the first one it cannot find. A binding object therefore exists only when
 * every lookup has succeeded. Every field is final and is assigned once, and each one points into
 * the same tree that getRoot returns.
 */
package com.drametro.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametro.browser.R;

public final class ActivityMediaPlayerBinding implements ViewBinding {
  /**
   * The top view of the inflated tree. bind passes the same cast object for this field and for
   * playerRoot, so both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor and is never null once bind has
   * returned.
   */
  @NonNull
  public final LinearLayout audioVisualizer;

  @NonNull
  public final Button btnAddUrl;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final Button btnOpenFile;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnRepeat;

  @NonNull
  public final ImageButton btnShuffle;

  @NonNull
  public final Button btnYoutubeBg;

  @NonNull
  public final TextView nowPlayingSource;

  @NonNull
  public final TextView nowPlayingTitle;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * This view is not looked up by ID. bind sets it to the root view itself, so playerRoot and
   * getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout playerRoot;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final RecyclerView playlistRecycler;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final SeekBar volumeSeek;

  private ActivityMediaPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioVisualizer, @NonNull Button btnAddUrl,
      @NonNull ImageButton btnNext, @NonNull Button btnOpenFile,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnPrev,
      @NonNull ImageButton btnRepeat, @NonNull ImageButton btnShuffle,
      @NonNull Button btnYoutubeBg, @NonNull TextView nowPlayingSource,
      @NonNull TextView nowPlayingTitle, @NonNull FrameLayout playerContainer,
      @NonNull LinearLayout playerRoot, @NonNull TextView playerTitle,
      @NonNull RecyclerView playlistRecycler, @NonNull SeekBar seekBar,
      @NonNull TextView timeLabel, @NonNull VideoView videoView, @NonNull SeekBar volumeSeek) {
    this.rootView = rootView;
    this.audioVisualizer = audioVisualizer;
    this.btnAddUrl = btnAddUrl;
    this.btnNext = btnNext;
    this.btnOpenFile = btnOpenFile;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.btnYoutubeBg = btnYoutubeBg;
    this.nowPlayingSource = nowPlayingSource;
    this.nowPlayingTitle = nowPlayingTitle;
    this.playerContainer = playerContainer;
    this.playerRoot = playerRoot;
    this.playerTitle = playerTitle;
    this.playlistRecycler = playlistRecycler;
    this.seekBar = seekBar;
    this.timeLabel = timeLabel;
    this.videoView = videoView;
    this.volumeSeek = volumeSeek;
  }

  /**
   * Returns the top view of the tree, which is the object to show or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() itself.
   */
  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root rather than the
    // parent. Attaching, when requested, is done by the separate addView call below.
    View root = inflater.inflate(R.layout.activity_media_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the constructor call, leaving id at the ID
    // that failed. Because lookups run top to bottom, only the first absent view is reported even
    // when several are missing.
    missingId: {
      id = R.id.audio_visualizer;
      // findChildViewById searches below the root. If a view exists under this ID but has another
      // type, the cast throws ClassCastException instead of taking the missing-view path.
      LinearLayout audioVisualizer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioVisualizer == null) {
        break missingId;
      }

      id = R.id.btn_add_url;
      Button btnAddUrl = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddUrl == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_open_file;
      Button btnOpenFile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFile == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      ImageButton btnRepeat = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      ImageButton btnShuffle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.btn_youtube_bg;
      Button btnYoutubeBg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnYoutubeBg == null) {
        break missingId;
      }

      id = R.id.now_playing_source;
      TextView nowPlayingSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingSource == null) {
        break missingId;
      }

      id = R.id.now_playing_title;
      TextView nowPlayingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingTitle == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The root itself is used here, so this step needs no lookup and can never take the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException at this
      // point.
      LinearLayout playerRoot = (LinearLayout) rootView;

      id = R.id.player_title;
      TextView playerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.playlist_recycler;
      RecyclerView playlistRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (playlistRecycler == null) {
        break missingId;
      }

      // Worked case: if both seek_bar and volume_seek are absent, the break here leaves id at
      // seek_bar's ID and volume_seek is never looked up, so only seek_bar appears in the message.
      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.volume_seek;
      SeekBar volumeSeek = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have succeeded. The root is cast again for the
      // rootView field, which gives the same object as playerRoot.
      return new ActivityMediaPlayerBinding((LinearLayout) rootView, audioVisualizer, btnAddUrl,
          btnNext, btnOpenFile, btnPlayPause, btnPrev, btnRepeat, btnShuffle, btnYoutubeBg,
          nowPlayingSource, nowPlayingTitle, playerContainer, playerRoot, playerTitle,
          playlistRecycler, seekBar, timeLabel, videoView, volumeSeek);
    }
    // The full resource name is in the message. For example, a missing seek bar gives
    // "com.drametro.browser:id/seek_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so code
    // that handles a bad layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
