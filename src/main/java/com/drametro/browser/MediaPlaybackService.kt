/*
 * Runs one MediaPlayer over a playlist. loadAndPlay or playYouTubeAudio set the list and call
 * play, which releases the old player and prepares a new one asynchronously; playback starts in
 * the prepared callback, and completion moves on to the next item until the list ends. A bound
 * client reads state through the getters and hears of changes through three optional callbacks;
 * progress reports are posted on a main-looper handler.
 */
package com.drametro.browser

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * Plays the audio queue for MediaPlayerActivity. It is started as well as bound, so playback goes
 * on after the activity unbinds.
 */
class MediaPlaybackService : Service() {

    inner class LocalBinder : Binder() {
        /**
         * A client casts the IBinder from onBind to LocalBinder and calls the service directly,
         * which works only inside the same process.
         */
        val service: MediaPlaybackService get() = this@MediaPlaybackService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    /**
     * The player's position and duration may be read only once it has prepared.
     */
    private var prepared = false

    var playlist: List<MediaItem> = emptyList()
        private set
    /**
     * Stays -1 until the first play; play sets it before preparing, so it names the item being
     * loaded even when preparation fails.
     */
    var currentIndex = -1
        private set
    var isYouTubeMode = false
        private set

    var onTrackChanged: ((MediaItem?, Int) -> Unit)? = null
    var onPlayStateChanged: ((Boolean) -> Unit)? = null
    var onProgressUpdate: ((Int, Int) -> Unit)? = null

    /**
     * Until the player has prepared, these report false and 0, whatever the player holds.
     */
    val isPlaying: Boolean get() = prepared && player?.isPlaying == true
    val currentPosition: Int get() = if (prepared) player?.currentPosition ?: 0 else 0
    val duration: Int get() = if (prepared) player?.duration ?: 0 else 0

    /**
     * Reports the position every 500 ms while playing; pause and the end of the queue stop it.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            // Once playback stops, run returns without reposting, which ends the loop; resume or a
            // new prepare starts it again.
            if (!isPlaying) return
            onProgressUpdate?.invoke(currentPosition, duration)
            handler.postDelayed(this, 500)
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * START_NOT_STICKY: if the system kills the process, the service is not recreated to resume
     * playback.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    fun loadAndPlay(list: List<MediaItem>, index: Int) {
        // toList makes a copy, so later changes to the caller's list cannot shift the indices.
        playlist = list.toList()
        isYouTubeMode = false
        play(index)
    }

    fun playYouTubeAudio(url: String, title: String) {
        playlist = listOf(MediaItem(title = title, uri = url))
        isYouTubeMode = true
        play(0)
    }

    fun pause() {
        if (!isPlaying) return
        player?.pause()
        handler.removeCallbacks(progressUpdater)
        onPlayStateChanged?.invoke(false)
    }

    fun resume() {
        if (!prepared) return
        player?.start()
        onPlayStateChanged?.invoke(true)
        handler.post(progressUpdater)
    }

    /**
     * skipNext on the last item and skipPrev on the first item do nothing.
     */
    fun skipNext() { if (currentIndex < playlist.size - 1) play(currentIndex + 1) }

    fun skipPrev() { if (currentIndex > 0) play(currentIndex - 1) }

    fun seekTo(ms: Int) { if (prepared) player?.seekTo(ms) }

    private fun play(index: Int) {
        // An index outside the list returns before anything changes, so the current track keeps
        // playing.
        val item = playlist.getOrNull(index) ?: return
        currentIndex = index
        // The updater is stopped before release so that it never queries a released player, and
        // prepared is cleared so the getters read 0 until the new item is ready.
        handler.removeCallbacks(progressUpdater)
        player?.release()
        prepared = false
        onTrackChanged?.invoke(item, index)
        player = MediaPlayer().apply {
            setOnPreparedListener {
                prepared = true
                it.start()
                onPlayStateChanged?.invoke(true)
                handler.post(progressUpdater)
            }
            // An error also ends up here (no error listener), so a broken item is skipped.
            setOnCompletionListener {
                handler.removeCallbacks(progressUpdater)
                onPlayStateChanged?.invoke(false)
                skipNext()
            }
            try {
                setDataSource(applicationContext, Uri.parse(item.uri))
                prepareAsync()
            } catch (_: Exception) {
                // A URI the player cannot open only reports a stop; the new player stays
                // unprepared and the queue does not advance.
                onPlayStateChanged?.invoke(false)
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressUpdater)
        player?.release()
        player = null
        super.onDestroy()
    }
}
