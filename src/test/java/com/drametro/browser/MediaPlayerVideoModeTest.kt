/*
 * Checks how next moves through a three-video playlist in MediaPlayerActivity, with shuffle and
 * with repeat, by reading the URL given to the shadow VideoView. setUp opens the player on a.mp4
 * and then adds b.mp4 and c.mp4, which leaves c.mp4 playing.
 */
package com.drametro.browser

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPlayerVideoModeTest {

    private lateinit var activity: MediaPlayerActivity

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * videoURIString is the URL last given to the VideoView, so it names the current item.
     */
    private fun playing() = shadowOf(activity.findViewById<VideoView>(R.id.video_view)).videoURIString

    @Before
    fun setUp() {
        bindPlaybackService()
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity::class.java).setData(Uri.parse("https://media.example/a.mp4"))
        activity = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get()
        for (name in listOf("b", "c")) activity.addMediaUrl("https://media.example/$name.mp4")
    }

    @Test
    fun nextWithShufflePicksAnotherItem() {
        click(R.id.btn_shuffle)
        // Each of six presses must land on a different URL from the one before, so shuffle never
        // repeats the same item twice in a row here.
        repeat(6) {
            val before = playing()
            click(R.id.btn_next)
            assertNotEquals(before, playing())
        }
    }

    @Test
    fun nextAtTheEndGoesToTheFirstOnlyWithRepeat() {
        assertEquals("https://media.example/c.mp4", playing())
        click(R.id.btn_next)
        // Without repeat, next at the last item keeps c.mp4; with repeat on, next wraps to a.mp4.
        assertEquals("https://media.example/c.mp4", playing())
        click(R.id.btn_repeat)
        click(R.id.btn_next)
        assertEquals("https://media.example/a.mp4", playing())
    }
}
