package com.drametro.browser

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MediaPlayerVideoModeTest {

    private lateinit var activity: MediaPlayerActivity

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun playing() = shadowOf(activity.findViewById<VideoView>(R.id.video_view)).videoURIString

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val svc = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlaybackService::class.java), svc.onBind(Intent()))
        val intent = Intent(app, MediaPlayerActivity::class.java).setData(Uri.parse("https://media.example/a.mp4"))
        activity = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().get()
        for (name in listOf("b", "c")) {
            click(R.id.btn_add_url)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            ((shadowOf(dialog).view as LinearLayout).getChildAt(1) as EditText).setText("https://media.example/$name.mp4")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun nextWithShufflePicksAnotherItem() {
        click(R.id.btn_shuffle)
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
        assertEquals("https://media.example/c.mp4", playing())
        click(R.id.btn_repeat)
        click(R.id.btn_next)
        assertEquals("https://media.example/a.mp4", playing())
    }
}
