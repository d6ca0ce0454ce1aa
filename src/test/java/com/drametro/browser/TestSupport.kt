package com.drametro.browser

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

/* Steps that the tests driving the app share. */

fun idle() = shadowOf(Looper.getMainLooper()).idle()

private val launched = mutableListOf<ActivityController<MainActivity>>()

/** Starts MainActivity as Android would; the next resetBrowserState closes it. */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }

/**
 * BrowserState outlives a test: this empties its tabs and closes the activities that earlier tests
 * left observing it, which would otherwise open tabs of their own.
 */
fun resetBrowserState() {
    launched.forEach { runCatching { it.pause().stop().destroy() } }
    launched.clear()
    BrowserState.tabs.value = mutableListOf()
    BrowserState.activeTabId.value = null
}

/** Opens the browser menu and picks the item, as a tap on it would. */
fun MainActivity.chooseMenuItem(id: Int) {
    findViewById<View>(R.id.btn_menu).performClick()
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    idle()
}

/** The page engine's report that the active tab finished loading [url]. */
fun finishPage(url: String) {
    val webView = BrowserState.activeTab!!.webView!!
    shadowOf(webView).webViewClient.onPageFinished(webView, url)
    idle()
}

/** Creates the playback service and hands its binder to the activity that binds it, as Android would. */
fun bindPlaybackService(): MediaPlaybackService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, MediaPlaybackService::class.java), service.onBind(Intent()))
    // Unbinding calls no onServiceDisconnected on Android.
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    return service
}

/** Types [url] into the player's Add Media URL dialog and adds it. */
fun MediaPlayerActivity.addMediaUrl(url: String) {
    findViewById<View>(R.id.btn_add_url).performClick()
    idle()
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    ((shadowOf(dialog).view as LinearLayout).getChildAt(1) as EditText).setText(url)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}
