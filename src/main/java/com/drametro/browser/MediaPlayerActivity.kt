/*
 * Plays a mixed list of media, where audio items go to a bound MediaPlaybackService and video
 * items play in the layout's VideoView. Items from the launch intent, the URL dialog or the
 * document picker all enter through addAndPlay, which appends them and hands off to playAudioItem
 * or playVideoItem by the item's isVideo flag. Those two methods set the shared isCurrentVideo and
 * currentIndex, and every control reads these to choose which backend it acts on. Binding is
 * asynchronous, so an audio item chosen before connection is replayed in onServiceConnected.
 * Service callbacks and two 500 ms handler loops keep the title, play button and seek bar current.
 */
package com.drametro.browser

import android.app.AlertDialog
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Media player with audio, video, playlist, and YouTube background support.
 * Binds to MediaPlaybackService for background audio playback.
 */
class MediaPlayerActivity : AppCompatActivity() {

    // UI
    private lateinit var videoView: VideoView
    /**
     * Shown in place of the VideoView while an audio item is current, and hidden for video.
     */
    private lateinit var audioVisualizer: View
    private lateinit var playerContainer: FrameLayout
    private lateinit var titleLabel: TextView
    private lateinit var nowPlayingTitle: TextView
    private lateinit var nowPlayingSource: TextView
    private lateinit var playPause: ImageButton
    private lateinit var btnPrev: ImageButton
    private lateinit var btnNext: ImageButton
    private lateinit var btnRepeat: ImageButton
    private lateinit var btnShuffle: ImageButton
    private lateinit var seekBar: SeekBar
    private lateinit var timeLabel: TextView
    private lateinit var volumeSeek: SeekBar
    private lateinit var playlistRecycler: RecyclerView
    private lateinit var btnAddUrl: Button
    private lateinit var btnOpenFile: Button
    private lateinit var btnYoutubeBg: Button

    // State
    private var service: MediaPlaybackService? = null
    /**
     * Set from bindService's return and again on connection, and it guards the single
     * unbindService call in onDestroy.
     */
    private var bound = false
    private var isRepeat = false
    private var isShuffle = false
    /**
     * Selects the backend that play/pause, prev/next and seeking drive: the VideoView when true,
     * the service when false.
     */
    private var isCurrentVideo = false

    /**
     * Holds audio and video items together, while the service receives only the audio subset, so
     * positions here and in the service's queue can differ.
     */
    private val playlist = mutableListOf<MediaItem>()
    /**
     * Index into playlist, not the service queue, where -1 means nothing selected yet.
     */
    private var currentIndex = -1
    private lateinit var playlistAdapter: PlaylistAdapter

    /**
     * A single main-looper handler runs both progress loops, so onPause can cancel everything with
     * one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Service connection
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // The cast assumes the service returns its LocalBinder, which holds only for an
            // in-process bind.
            service = (binder as MediaPlaybackService.LocalBinder).service
            bound = true
            syncUiFromService()
            // Register callbacks
            service?.onTrackChanged = { item, idx -> runOnUiThread { onTrackChanged(item, idx) } }
            service?.onPlayStateChanged = { playing -> runOnUiThread { onPlayStateChanged(playing) } }
            service?.onProgressUpdate = { pos, dur -> runOnUiThread { updateProgress(pos, dur) } }
            // An audio item chosen before the service connected, such as the starting intent's,
            // is handed to it now.
            if (!isCurrentVideo && currentIndex >= 0) playAudioItem(currentIndex)
        }
        // A disconnect (the service's process died) keeps the binding, and Android reconnects it,
        // so unbindService is still owed.
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_player)

        supportActionBar?.apply {
            title = "Drametro Player"
            setDisplayHomeAsUpEnabled(true)
        }

        bindViews()
        applyColors()
        setupControls()
        setupPlaylistView()

        // Start and bind to the playback service
        val svcIntent = Intent(this, MediaPlaybackService::class.java)
        // Starting the service as well as binding keeps it alive after unbindService, so audio
        // continues once this activity is gone.
        startService(svcIntent)
        // The connection arrives later, so service stays null for the rest of onCreate and the
        // audio calls below reach it only through the replay in onServiceConnected.
        bound = bindService(svcIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Handle a media URI passed in the intent
        intent?.data?.let { uri ->
            val item = MediaItem(
                title = uri.lastPathSegment ?: "Media",
                uri = uri.toString(),
                isVideo = isVideoUri(uri.toString())
            )
            // For an audio item this runs before the service is connected, so only the UI and
            // currentIndex change here.
            addAndPlay(item)
        }

        // YouTube background audio intent extra
        intent?.getStringExtra("youtube_url")?.let { ytUrl ->
            showYouTubeBackgroundDialog(ytUrl, intent.getStringExtra("youtube_title") ?: "YouTube")
        }
    }

    override fun onResume() {
        super.onResume()
        syncUiFromService()
        // Resume progress update
        service?.takeIf { it.isPlaying && !isCurrentVideo }?.let {
            handler.post(object : Runnable {
                override fun run() {
                    service?.let { svc ->
                        if (svc.isPlaying && !isCurrentVideo) {
                            updateProgress(svc.currentPosition, svc.duration)
                            handler.postDelayed(this, 500)
                        }
                    }
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Keep service playing in background; just stop UI update, including the audio progress
        // loop that onResume posts
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // videoSeekUpdater re-posts itself with no end condition, so it must be removed here or it
        // keeps running after the activity is destroyed.
        handler.removeCallbacks(videoSeekUpdater)
        if (bound) {
            // Clearing the callbacks stops the still-running service from calling into this
            // destroyed activity's views.
            service?.onTrackChanged = null
            service?.onPlayStateChanged = null
            service?.onProgressUpdate = null
            unbindService(serviceConnection)
            bound = false
        }
        // Releases the VideoView's player, which only exists while a video is current.
        if (isCurrentVideo) videoView.stopPlayback()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the action bar's up arrow behave like the back button.
        onBackPressed()
        return true
    }

    private fun bindViews() {
        videoView = findViewById(R.id.video_view)
        playerContainer = findViewById(R.id.player_container)
        audioVisualizer = findViewById(R.id.audio_visualizer)
        titleLabel = findViewById(R.id.player_title)
        nowPlayingTitle = findViewById(R.id.now_playing_title)
        nowPlayingSource = findViewById(R.id.now_playing_source)
        playPause = findViewById(R.id.btn_play_pause)
        btnPrev = findViewById(R.id.btn_prev)
        btnNext = findViewById(R.id.btn_next)
        btnRepeat = findViewById(R.id.btn_repeat)
        btnShuffle = findViewById(R.id.btn_shuffle)
        seekBar = findViewById(R.id.seek_bar)
        timeLabel = findViewById(R.id.time_label)
        volumeSeek = findViewById(R.id.volume_seek)
        playlistRecycler = findViewById(R.id.playlist_recycler)
        btnAddUrl = findViewById(R.id.btn_add_url)
        btnOpenFile = findViewById(R.id.btn_open_file)
        btnYoutubeBg = findViewById(R.id.btn_youtube_bg)
    }

    private fun applyColors() {
        // Falls back to default settings when the shared settings have no value yet.
        val settings = BrowserState.settings.value ?: BrowserSettings()
        val colors = ThemeManager.getColors(settings.theme)
        window.statusBarColor = colors.bgPrimary
        window.navigationBarColor = colors.bgPrimary
        findViewById<View>(R.id.player_root)?.setBackgroundColor(colors.bgPrimary)
        // The video area stays black under every theme.
        playerContainer.setBackgroundColor(Color.BLACK)
        playlistRecycler.setBackgroundColor(colors.bgSecondary)
        nowPlayingTitle.setTextColor(colors.textPrimary)
        nowPlayingSource.setTextColor(colors.textSecondary)
        titleLabel.setTextColor(colors.accent)
        timeLabel.setTextColor(colors.textSecondary)
    }

    private fun setupControls() {
        playPause.setOnClickListener {
            if (isCurrentVideo) {
                if (videoView.isPlaying) {
                    videoView.pause()
                    playPause.setImageResource(android.R.drawable.ic_media_play)
                } else {
                    videoView.start()
                    playPause.setImageResource(android.R.drawable.ic_media_pause)
                    // Restarts the video progress loop, which onPause may have cancelled.
                    handler.post(videoSeekUpdater)
                }
            } else {
                // A tap before the service connects is ignored.
                val svc = service ?: return@setOnClickListener
                if (svc.isPlaying) svc.pause() else svc.resume()
            }
        }

        btnPrev.setOnClickListener {
            if (isCurrentVideo) {
                // Previous for video neither wraps nor shuffles, so at index 0 nothing happens.
                if (currentIndex > 0) playVideoItem(currentIndex - 1)
            } else {
                service?.skipPrev()
            }
        }

        btnNext.setOnClickListener {
            if (isCurrentVideo) {
                // Draws random indices until one differs from the current one, and the size check
                // keeps the loop from spinning forever on a one-item list. For example, with 3
                // items and current 1, draws repeat until 0 or 2.
                if (isShuffle && playlist.size > 1) {
                    var next = (0 until playlist.size).random()
                    while (next == currentIndex) next = (0 until playlist.size).random()
                    playVideoItem(next)
                } else if (currentIndex < playlist.size - 1) {
                    playVideoItem(currentIndex + 1)
                } else if (isRepeat) {
                    playVideoItem(0)
                }
            } else {
                service?.skipNext()
            }
        }

        btnRepeat.setOnClickListener {
            isRepeat = !isRepeat
            // The repeat and shuffle flags are read only by the video next and completion paths,
            // while audio skipping is left to the service.
            btnRepeat.alpha = if (isRepeat) 1.0f else 0.4f
        }

        btnShuffle.setOnClickListener {
            isShuffle = !isShuffle
            btnShuffle.alpha = if (isShuffle) 1.0f else 0.4f
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, because updateProgress and videoSeekUpdater set progress
                // programmatically every 500 ms.
                if (!fromUser) return
                if (isCurrentVideo) videoView.seekTo(progress) else service?.seekTo(progress)
            }
            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })

        // Slider 0–100 maps linearly onto the music stream's range with integer division. For
        // example, progress 80 with a stream max of 15 gives 80*15/100 = 12.
        volumeSeek.max = 100
        // The starting 80 is not pushed to the system volume, but playVideoItem reads it as the
        // video player's volume.
        volumeSeek.progress = 80
        val audioMgr = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        volumeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, progress * max / 100, 0)
                }
            }
            override fun onStartTrackingTouch(sb: SeekBar) {}
            override fun onStopTrackingTouch(sb: SeekBar) {}
        })

        // Auto-advance copies the next button: a random other item under shuffle, else the
        // following item, else a wrap to 0 when repeat is on, otherwise playback stops.
        videoView.setOnCompletionListener {
            playPause.setImageResource(android.R.drawable.ic_media_play)
            if (isShuffle && playlist.size > 1) {
                var next = (0 until playlist.size).random()
                while (next == currentIndex) next = (0 until playlist.size).random()
                playVideoItem(next)
            } else if (currentIndex < playlist.size - 1) {
                playVideoItem(currentIndex + 1)
            } else if (isRepeat) {
                playVideoItem(0)
            }
        }

        btnAddUrl.setOnClickListener { showAddUrlDialog() }
        btnOpenFile.setOnClickListener {
            // The picked document comes back in onActivityResult under REQUEST_OPEN_FILE.
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*", "video/*"))
            }, REQUEST_OPEN_FILE)
        }

        btnYoutubeBg.setOnClickListener { showYouTubeBackgroundInfo() }
    }

    private fun setupPlaylistView() {
        // The adapter shares the same list instance and starts with the initial index of -1.
        // getOrNull drops taps on a row index no longer in the list.
        playlistAdapter = PlaylistAdapter(playlist, currentIndex) { index ->
            val item = playlist.getOrNull(index) ?: return@PlaylistAdapter
            if (item.isVideo) playVideoItem(index) else playAudioItem(index)
        }
        playlistRecycler.layoutManager = LinearLayoutManager(this)
        playlistRecycler.adapter = playlistAdapter
    }

    private fun addAndPlay(item: MediaItem) {
        playlist.add(item)
        // A full refresh is needed because the adapter reads the same mutable list that was just
        // appended to.
        playlistAdapter.notifyDataSetChanged()
        // The appended item is always the last one, so its index is size - 1.
        val idx = playlist.size - 1
        if (item.isVideo) playVideoItem(idx) else playAudioItem(idx)
    }

    private fun playAudioItem(index: Int) {
        // Out-of-range indices are ignored, leaving state unchanged.
        if (index !in playlist.indices) return
        isCurrentVideo = false
        currentIndex = index
        videoView.visibility = View.GONE
        audioVisualizer.visibility = View.VISIBLE

        // Build audio-only queue for the service
        val audioPlaylist = playlist.filter { !it.isVideo }
        // Maps the playlist position to a position in the audio-only queue. For example, playlist
        // [A audio, V video, B audio] at index 2 gives queue [A, B] and startIdx 1. indexOf
        // returns the first equal element.
        val startIdx = audioPlaylist.indexOf(playlist[index])
        if (startIdx >= 0) {
            // With no service yet, the safe call does nothing, and onServiceConnected repeats this
            // call using currentIndex.
            service?.loadAndPlay(audioPlaylist, startIdx)
        } else {
            service?.loadAndPlay(playlist, index)
        }
        playlistAdapter.setActiveIndex(index)
        playlistAdapter.notifyDataSetChanged()
    }

    private fun playVideoItem(index: Int) {
        if (index !in playlist.indices) return
        isCurrentVideo = true
        currentIndex = index
        val item = playlist[index]
        // The service's audio is paused, so it doesn't play over the video or move its seek bar.
        service?.pause()

        videoView.visibility = View.VISIBLE
        audioVisualizer.visibility = View.GONE

        try {
            // Preparation is asynchronous: playback, the pause icon, the seek loop and the titles
            // all wait for the prepared listener, so the previous title stays until then.
            videoView.setVideoURI(Uri.parse(item.uri))
            videoView.setOnPreparedListener { mp ->
                mp.start()
                playPause.setImageResource(android.R.drawable.ic_media_pause)
                handler.post(videoSeekUpdater)
                titleLabel.text = item.title
                nowPlayingTitle.text = item.title
                nowPlayingSource.text = "🎬 Video"
                // Apply volume
                val vol = volumeSeek.progress / 100f
                mp.setVolume(vol, vol)
            }
            videoView.requestFocus()
        } catch (e: Exception) {
            Toast.makeText(this, "Cannot play: ${e.message}", Toast.LENGTH_SHORT).show()
        }
        playlistAdapter.setActiveIndex(index)
        playlistAdapter.notifyDataSetChanged()
    }

    private val videoSeekUpdater = object : Runnable {
        // Posts itself every 500 ms whether or not video is playing, and stops only when onPause
        // or onDestroy removes it. The catch swallows exceptions raised by VideoView queries.
        override fun run() {
            try {
                if (videoView.isPlaying) {
                    val cur = videoView.currentPosition; val dur = videoView.duration
                    // Skipped until the duration is known, so the seek bar max is never set to 0.
                    if (dur > 0) { seekBar.max = dur; seekBar.progress = cur; timeLabel.text = "${formatTime(cur)} / ${formatTime(dur)}" }
                }
            } catch (_: Exception) {}
            handler.postDelayed(this, 500)
        }
    }

    private fun syncUiFromService() {
        val svc = service ?: return
        // Only playing audio refreshes the UI, while paused audio or a current video leaves the
        // views as they are.
        if (svc.isPlaying && !isCurrentVideo) {
            onPlayStateChanged(true)
            // getOrNull covers an empty or shorter service queue.
            svc.playlist.getOrNull(svc.currentIndex)?.let { item ->
                titleLabel.text = item.title
                nowPlayingTitle.text = item.title
                nowPlayingSource.text = "🎵 Audio (Background)"
            }
            updateProgress(svc.currentPosition, svc.duration)
        }
    }

    private fun onTrackChanged(item: MediaItem?, index: Int) {
        if (item == null) return
        titleLabel.text = item.title
        nowPlayingTitle.text = item.title
        // The source label follows the service's YouTube mode at the moment of the change.
        nowPlayingSource.text = if (service?.isYouTubeMode == true) "▶ YouTube Audio" else "🎵 Audio"
        // The service's index counts its audio-only queue, so the row is found by the item itself.
        currentIndex = playlist.indexOf(item)
        // When the item isn't in this playlist, indexOf gives -1 and no row is marked active.
        playlistAdapter.setActiveIndex(currentIndex)
        playlistAdapter.notifyDataSetChanged()
    }

    private fun onPlayStateChanged(playing: Boolean) {
        playPause.setImageResource(
            if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    /**
     * A non-positive duration, such as a stream of unknown length, leaves the seek bar and label
     * untouched.
     */
    private fun updateProgress(posMs: Int, durMs: Int) {
        if (durMs > 0) {
            seekBar.max = durMs
            seekBar.progress = posMs
            timeLabel.text = "${formatTime(posMs)} / ${formatTime(durMs)}"
        }
    }

    private fun showAddUrlDialog() {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
        }
        val titleInput = EditText(this).apply { hint = "Title (optional)"; setSingleLine() }
        val urlInput = EditText(this).apply { hint = "URL (http/https/rtsp)"; setSingleLine() }
        layout.addView(titleInput)
        layout.addView(urlInput)

        AlertDialog.Builder(this)
            .setTitle("Add Media URL")
            .setView(layout)
            .setPositiveButton("Add") { _, _ ->
                val url = urlInput.text.toString().trim()
                if (url.isNotEmpty()) {
                    val title = titleInput.text.toString().trim().ifEmpty {
                        url.substringAfterLast("/").substringBefore("?").ifEmpty { "Stream" }
                    }
                    addAndPlay(MediaItem(title = title, uri = url, isVideo = isVideoUri(url)))
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_OPEN_FILE && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                val item = MediaItem(
                    title = uri.lastPathSegment ?: "File",
                    uri = uri.toString(),
                    isVideo = isVideoUri(uri.toString())
                )
                addAndPlay(item)
            }
        }
    }

    private fun showYouTubeBackgroundDialog(pageUrl: String, pageTitle: String) {
        // Show dialog with option to play this YouTube page's audio in background
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
        }
        val info = TextView(this).apply {
            text = "▶ YouTube Background Play\n\nOption 1 — Tap \"Keep WebView Audio\" (recommended):\nThe YouTube tab's audio will continue even when you switch to another tab or app.\n\nOption 2 — Paste a direct audio stream URL below to play it through the media player (use a YouTube-to-MP3 converter or yt-dlp to get the URL)."
            setPadding(0, 0, 0, 16)
        }
        val urlInput = EditText(this).apply { hint = "Direct audio stream URL (optional)"; setSingleLine() }
        layout.addView(info)
        layout.addView(urlInput)

        AlertDialog.Builder(this)
            .setTitle("YouTube Background")
            .setView(layout)
            .setPositiveButton("Keep WebView Audio") { _, _ ->
                val result = Intent().apply {
                    putExtra("keep_webview_audio", true)
                    putExtra("youtube_url", pageUrl)
                }
                setResult(Activity.RESULT_OK, result)
                Toast.makeText(this, "YouTube audio will continue in background", Toast.LENGTH_LONG).show()
                finish()
            }
            .setNeutralButton("Play Stream URL") { _, _ ->
                val url = urlInput.text.toString().trim()
                if (url.isNotEmpty()) {
                    // The stream goes straight to the service and is not added to this playlist,
                    // so no row shows it.
                    service?.playYouTubeAudio(url, pageTitle)
                    Toast.makeText(this, "Playing YouTube audio in background", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Please paste a stream URL first", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showYouTubeBackgroundInfo() {
        // The positive button reuses the generic URL dialog, so a pasted stream is classified by
        // isVideoUri like any other URL.
        AlertDialog.Builder(this)
            .setTitle("▶ YouTube Background Play")
            .setMessage(
                "To play YouTube audio in the background:\n\n" +
                "1. Navigate to a YouTube video in the browser\n" +
                "2. Tap the browser menu (⋮)\n" +
                "3. Tap \"YouTube Background Play\"\n\n" +
                "This keeps the audio playing even when you switch tabs or apps.\n\n" +
                "You can also paste a direct audio stream URL here to play it through the media player."
            )
            .setPositiveButton("Paste Stream URL") { _, _ -> showAddUrlDialog() }
            .setNegativeButton("OK", null)
            .show()
    }

    private fun isVideoUri(uri: String): Boolean {
        // Lowercasing lets ".MP4" match. Any URI containing "video", such as a content URI with a
        // video path segment, also counts. Because of endsWith, "clip.mp4?x=1" matches only
        // through that substring test.
        val l = uri.lowercase()
        return l.endsWith(".mp4") || l.endsWith(".mkv") || l.endsWith(".avi") ||
               l.endsWith(".webm") || l.endsWith(".mov") || l.endsWith(".3gp") ||
               l.contains("video")
    }

    private fun formatTime(ms: Int): String {
        // Integer division splits milliseconds into hours, minutes and seconds. For example,
        // 3,725,000 ms gives s=3725, m=62, h=1, so "1:02:05", while 65,000 ms gives "1:05".
        val s = ms / 1000; val m = s / 60; val h = m / 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m % 60, s % 60)
        else String.format("%d:%02d", m, s % 60)
    }

    /**
     * Tags the document-picker request so onActivityResult can recognise its result.
     */
    companion object { private const val REQUEST_OPEN_FILE = 4001 }
}
