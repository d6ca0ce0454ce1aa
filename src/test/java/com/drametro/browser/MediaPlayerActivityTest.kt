/*
 * Checks that MediaPlayerActivity plays video in its own VideoView and hands audio to the bound
 * MediaPlaybackService. It also checks that the title, the playlist highlight and the play button
 * follow the service. A last test checks that the player's result lets one browser tab's WebView
 * keep running when the main window pauses. setUp registers the test audio URLs with
 * ShadowMediaPlayer and binds the service before any player is built.
 */
package com.drametro.browser

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaPlayerActivityTest {
    private lateinit var service: MediaPlaybackService

    @Before
    fun setUp() {
        resetBrowserState()
        // Cleared so that a background tab id left by an earlier test cannot change which WebViews
        // the main window pauses.
        BrowserState.youtubeBackgroundTabId = null
        for (name in listOf("one", "two"))
            // MediaInfo gives each file a 60,000 ms duration and no preparation delay, so playback
            // can start as soon as it is asked for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/$name.mp3"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        service = bindPlaybackService()
    }

    private fun player(intent: Intent? = null) =
        Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get().also { idle() }

    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    // A tall screen leaves room for the playlist rows below the controls.
    @Test @Config(qualifiers = "h1000dp")
    fun addedAudioUrlsPlayThroughTheServiceAndTheControlsFollow() {
        val activity = player()
        // A video leads the playlist, so rows and the service's audio-only queue count differently.
        for (name in listOf("clip.mp4", "one.mp3", "two.mp3")) {
            activity.addMediaUrl("https://media.example/$name")
        }
        val title = activity.findViewById<TextView>(R.id.now_playing_title)
        val rows = activity.findViewById<RecyclerView>(R.id.playlist_recycler)
        // The active row is the one whose indicator is visible; single fails if no row or more
        // than one row shows it.
        fun active() = (0 until rows.childCount).single { rows.getChildAt(it).findViewById<View>(R.id.playlist_active_indicator).visibility == View.VISIBLE }
        assertTrue(service.isPlaying)
        // The last URL added is the one playing.
        assertEquals("two.mp3", title.text)
        assertEquals(2, active())

        activity.click(R.id.btn_prev)
        assertEquals("one.mp3", title.text)
        assertEquals(1, active())
        activity.click(R.id.btn_next)
        assertEquals("two.mp3", title.text)
        assertEquals(2, active())

        activity.click(R.id.btn_play_pause)
        assertFalse(service.isPlaying)
        val icon = activity.findViewById<ImageButton>(R.id.btn_play_pause).drawable
        // createdFromResId tells which drawable the button holds after the pause.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(icon).createdFromResId)

        // Choosing the video pauses the service's audio.
        activity.click(R.id.btn_play_pause)
        assertTrue(service.isPlaying)
        // Row 0 is the video.
        rows.getChildAt(0).performClick()
        idle()
        assertFalse(service.isPlaying)
    }

    @Test
    fun mediaIntentsPlayVideoInTheVideoViewAndAudioThroughTheService() {
        val activity = player(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/clip.mp4")))
        val video = activity.findViewById<VideoView>(R.id.video_view)
        assertEquals(View.VISIBLE, video.visibility)
        assertEquals("https://media.example/clip.mp4", shadowOf(video).videoURIString)
        // A video URL does not enter the service's playlist.
        assertTrue(service.playlist.isEmpty())

        player(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/one.mp3")))
        // An audio intent puts exactly one item in the service's queue and starts it.
        assertEquals("https://media.example/one.mp3", service.playlist.single().uri)
        assertTrue(service.isPlaying)
    }

    @Test
    fun keepWebViewAudioLeavesTheYouTubeTabRunningOnPause() {
        val controller = launchMain()
        val main = controller.get()
        val other = BrowserState.activeTab!!
        main.click(R.id.btn_new_tab)
        val youtube = BrowserState.activeTab!!
        // The new tab gets a watch URL before the menu item is chosen.
        youtube.url = "https://www.youtube.com/watch?v=abc"

        main.chooseMenuItem(R.id.menu_youtube_bg)
        // The menu item starts the player for a result, and its intent is reused here to build
        // that player.
        val request = shadowOf(main).nextStartedActivityForResult
        val activity = player(request.intent)
        // Confirming the player's dialog sets RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The result is delivered before the pause, so the pause can leave that tab's WebView
        // running while it pauses the other tab's.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        controller.pause()
        assertFalse(shadowOf(youtube.webView).wasOnPauseCalled())
        assertTrue(shadowOf(other.webView).wasOnPauseCalled())
    }
}
