/*
 * Runs the main window's menu actions under Robolectric: the analytics and about panels, sharing,
 * find in page, the desktop-site switch, clearing chosen data, and audio that outlives the player
 * window. FindingWebView replaces the WebView shadow for the whole class so that find calls can be
 * checked. The other checks read ShadowWebView, ShadowDialog and a new StorageManager. Each test
 * starts from resetBrowserState and a newly launched MainActivity.
 */
package com.drametro.browser

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MenuJobsTest.FindingWebView::class])
class MenuJobsTest {
    // ShadowWebView 4.18.1 does not record find calls; this one does.
    @Implements(WebView::class)
    class FindingWebView : ShadowWebView() {
        /**
         * The last text passed to findAllAsync.
         */
        var found = ""
        /**
         * Set once clearMatches has been called.
         */
        var cleared = false
        @Implementation fun findAllAsync(find: String) { found = find }
        @Implementation fun clearMatches() { cleared = true }
    }

    private lateinit var activity: MainActivity
    /**
     * Read again on each use, so it follows whichever tab is active.
     */
    private val webView get() = BrowserState.activeTab!!.webView!!
    private val storage get() = StorageManager(activity)

    @Before
    fun start() {
        resetBrowserState()
        activity = launchMain().get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun press(button: Int) { dialog().getButton(button).performClick(); idle() }

    // A tall screen leaves room for both top-site rows.
    @Test @Config(qualifiers = "h1000dp")
    fun analyticsPanelShowsVisitsAndClearResetsThem() {
        // Each finishPage counts as a visit, so a.example gets two and b.example gets one.
        listOf("https://a.example/", "https://a.example/x", "https://b.example/").forEach { finishPage(it) }
        activity.chooseMenuItem(R.id.menu_analytics)
        val sites = activity.findViewById<RecyclerView>(R.id.analytics_top_sites)
        fun shown() = listOf(text(R.id.analytics_total), text(R.id.analytics_today)) +
            (0 until sites.childCount).map { sites.getChildAt(it).findViewById<TextView>(R.id.site_domain).text.toString() }
        // Total and today are both 3, and the top sites list a.example before b.example.
        assertEquals(listOf("3", "3", "a.example", "b.example"), shown())

        click(R.id.analytics_clear_btn)
        // Nothing is cleared until the confirm dialog's positive button is pressed.
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("0", "0"), shown())
        assertEquals(0, storage.getAnalytics().totalPageViews)
    }

    @Test
    fun aboutPanelShowsVersionAndOpensBothSites() {
        activity.chooseMenuItem(R.id.menu_about)
        assertEquals("Version 1.0", text(R.id.about_version))
        // The credits give the number of entries in NewsSources.ALL, so the text follows that
        // list.
        assertTrue(text(R.id.about_credits).contains("News from ${NewsSources.ALL.size} sources"))
        // Each link loads its site in the active tab; the panel is opened again before the second
        // link is clicked.
        click(R.id.about_website)
        assertEquals("https://home-feed.example/", shadowOf(webView).lastLoadedUrl)
        activity.chooseMenuItem(R.id.menu_about)
        click(R.id.about_dentist)
        assertEquals("https://city-dental.example/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun menuSharesFindsSwitchesDesktopSiteAndClearsTickedData() {
        finishPage("https://page.example/")
        activity.chooseMenuItem(R.id.menu_share)
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "https://page.example/"),
            listOf(chooser.action, send.action, send.getStringExtra(Intent.EXTRA_TEXT)))

        val find = Shadow.extract<FindingWebView>(webView)
        activity.chooseMenuItem(R.id.menu_find)
        // Typing alone starts the search; no button is pressed before found is read.
        dialog().findViewById<EditText>(R.id.find_input)!!.setText("lion")
        assertEquals("lion", find.found)
        // The negative button closes find and clears the highlighted matches.
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(find.cleared)

        activity.chooseMenuItem(R.id.menu_desktop_site)
        assertTrue(webView.settings.userAgentString.contains("Windows NT"))
        activity.chooseMenuItem(R.id.menu_desktop_site)
        assertTrue(webView.settings.userAgentString.contains("Mobile"))
        // Each switch of the user agent reloads the page, so two switches give two reloads.
        assertEquals(2, shadowOf(webView).reloadInvocations)

        BrowserState.addDownload(DownloadItem(url = "https://f.example/a", fileName = "a"))
        fun clearData(vararg items: Int) {
            activity.chooseMenuItem(R.id.menu_clear_data)
            val list = dialog().listView
            // Items are ticked by their position in the dialog's list, and the positive button is
            // pressed afterwards.
            items.forEach { list.performItemClick(list.getChildAt(it), it, it.toLong()) }
            press(AlertDialog.BUTTON_POSITIVE)
        }
        // Ticking items 0 and 3 clears history and downloads, both in memory and in storage, while
        // the one page view counted by finishPage stays until item 4 is ticked on its own.
        clearData(0, 3)
        assertTrue(BrowserState.history.value!!.isEmpty() && storage.loadHistory().isEmpty())
        assertTrue(BrowserState.downloads.value!!.isEmpty() && storage.loadDownloads().isEmpty())
        assertEquals(1, storage.getAnalytics().totalPageViews)
        clearData(4)
        assertEquals(0, storage.getAnalytics().totalPageViews)
    }

    @Test
    fun audioKeepsPlayingAfterThePlayerClosesAndReopeningShowsIt() {
        val url = "https://media.example/song.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val service = bindPlaybackService()

        // Built with no intent, so the player starts empty and the URL is added afterwards.
        val first = Robolectric.buildActivity(MediaPlayerActivity::class.java).setup()
        first.get().addMediaUrl(url)
        // Runs the full close path, including one pause and resume, before the window is
        // destroyed.
        first.pause().resume().pause().stop().destroy()
        idle()
        assertTrue(service.isPlaying)
        // No progress loop of the closed player runs on.
        val time = first.get().findViewById<TextView>(R.id.time_label)
        val shown = time.text.toString()
        // Two seconds of looper time pass, and the label must not change after its window is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, time.text.toString())

        val player = Robolectric.buildActivity(MediaPlayerActivity::class.java).setup().get()
        idle()
        // A new player picks up the service's current item and shows the pause icon because the
        // audio is still playing.
        assertEquals("song.mp3", player.findViewById<TextView>(R.id.now_playing_title).text)
        val icon = player.findViewById<ImageButton>(R.id.btn_play_pause).drawable
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(icon).createdFromResId)
    }
}
