/*
 * Checks the history, bookmarks and downloads panels and the settings screen of the browser window
 * under Robolectric. Rows are read from each RecyclerView, and results come from ShadowWebView and
 * a new StorageManager. Tests call launch themselves after resetBrowserState, so a test can first
 * save settings that the window then reads at start. The settings test also checks that the saved
 * values reach the open tab, new tabs, the URL bar and the window colour after a pause and resume.
 */
package com.drametro.browser

import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PanelsTest {
    private lateinit var activity: MainActivity
    /**
     * Read again on each use, so it follows the active tab.
     */
    private val webView get() = BrowserState.activeTab!!.webView!!

    @Before
    fun start() = resetBrowserState()

    /**
     * Kept so that the settings test can pause and resume the same window.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun launch() { controller = launchMain(); activity = controller.get() }

    private fun rows(list: Int): List<View> {
        val recycler = activity.findViewById<RecyclerView>(list)
        // Returns the attached children only.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun texts(list: Int, text: Int) = rows(list).map { it.findViewById<TextView>(text).text.toString() }

    @Test
    fun historyListsNewestFirstFiltersDeletesAndClears() {
        launch()
        finishPage("https://first.example/")
        finishPage("https://second.example/")
        activity.chooseMenuItem(R.id.menu_history)
        // Newest first, so the page finished second comes first.
        assertEquals(listOf("https://second.example/", "https://first.example/"), texts(R.id.history_recycler, R.id.hist_url))

        val search = activity.findViewById<EditText>(R.id.history_search)
        // Typing "first" leaves only the first page listed.
        search.setText("first")
        idle()
        assertEquals(listOf("https://first.example/"), texts(R.id.history_recycler, R.id.hist_url))

        // Clearing the search brings both rows back, so row 0 is second.example when delete is
        // pressed.
        search.setText("")
        idle()
        rows(R.id.history_recycler)[0].findViewById<View>(R.id.hist_delete).performClick()
        idle()
        assertEquals(listOf("https://first.example/"), texts(R.id.history_recycler, R.id.hist_url))
        // The delete also reaches storage.
        assertEquals(listOf("https://first.example/"), StorageManager(activity).loadHistory().map { it.url })

        activity.findViewById<View>(R.id.history_clear_btn).performClick()
        idle()
        assertEquals(0, rows(R.id.history_recycler).size)
        // An empty list shows the history_empty view.
        assertTrue(activity.findViewById<View>(R.id.history_empty).isShown)
        assertTrue(StorageManager(activity).loadHistory().isEmpty())
    }

    @Test
    fun bookmarkedPageIsListedAndOpensOnTap() {
        launch()
        finishPage("https://saved.example/")
        // menu_bookmark saves the current page, and menu_bookmarks then opens the list.
        activity.chooseMenuItem(R.id.menu_bookmark)
        activity.chooseMenuItem(R.id.menu_bookmarks)
        assertEquals(listOf("https://saved.example/"), texts(R.id.bookmarks_recycler, R.id.bm_url))
        assertFalse(activity.findViewById<View>(R.id.bookmarks_empty).isShown)

        rows(R.id.bookmarks_recycler)[0].performClick()
        idle()
        assertEquals("https://saved.example/", shadowOf(webView).lastLoadedUrl)
        // After the tap, the page's WebView is on screen again.
        assertTrue(webView.isShown)
    }

    @Test
    fun downloadsPanelFollowsARunningDownload() {
        launch()
        val item = DownloadItem(url = "https://files.example/song.mp3", fileName = "song.mp3",
            totalBytes = 2_000_000, downloadedBytes = 1_000_000, progress = 50)
        BrowserState.addDownload(item)
        activity.chooseMenuItem(R.id.menu_downloads)
        val row = rows(R.id.downloads_recycler).single()
        assertEquals("song.mp3", row.findViewById<TextView>(R.id.dl_filename).text.toString())
        assertEquals(50, row.findViewById<ProgressBar>(R.id.dl_progress).progress)
        assertEquals("Downloading", row.findViewById<TextView>(R.id.dl_status).text.toString())

        // updateDownload runs the block on the item with that id, and after idle the panel shows
        // the new values.
        BrowserState.updateDownload(item.id) { downloadedBytes = 2_000_000; progress = 100; status = "Complete" }
        idle()
        val done = rows(R.id.downloads_recycler).single()
        assertEquals(100, done.findViewById<ProgressBar>(R.id.dl_progress).progress)
        assertEquals("Complete", done.findViewById<TextView>(R.id.dl_status).text.toString())
    }

    @Test
    fun savedSettingsAreStoredAndTakeEffectInTheOpenWindowAndItsTabs() {
        val context = RuntimeEnvironment.getApplication()
        // Saved before launch, so the settings screen must read it from storage.
        StorageManager(context).saveSettings(BrowserSettings(searchEngine = SearchEngine.BING))
        launch()
        activity.chooseMenuItem(R.id.menu_settings)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        val engine = settings.findViewById<Spinner>(R.id.settings_search_engine)
        assertEquals("BING", engine.selectedItem)
        // Spinner positions follow the enum ordinals.
        engine.setSelection(SearchEngine.DUCKDUCKGO.ordinal)
        settings.findViewById<Spinner>(R.id.settings_homepage).setSelection(Homepage.GOOGLE.ordinal)
        settings.findViewById<Spinner>(R.id.settings_theme).setSelection(Theme.LION_LIGHT.ordinal)
        // A seek bar value of 100 shows up below as textZoom 150.
        settings.findViewById<SeekBar>(R.id.settings_text_size).progress = 100
        settings.findViewById<EditText>(R.id.settings_user_agent).setText("LionTest/1.0")
        for (id in listOf(R.id.settings_history, R.id.settings_javascript, R.id.settings_cookies))
            settings.findViewById<Switch>(id).isChecked = false
        settings.findViewById<View>(R.id.settings_save).performClick()
        idle()
        // Saving finishes the settings screen.
        assertTrue(settings.isFinishing)

        // Back in the browser window, the open tab and the window follow the new settings.
        controller.pause().resume()
        // After the resume, the open tab has JavaScript off, the new text zoom and the typed user
        // agent.
        assertFalse(webView.settings.javaScriptEnabled)
        assertEquals(150, webView.settings.textZoom)
        assertEquals("LionTest/1.0", webView.settings.userAgentString)
        // Cookies being off reaches the shared CookieManager.
        assertFalse(CookieManager.getInstance().acceptCookie())
        // The status bar takes the LION_LIGHT primary background colour.
        assertEquals(ThemeManager.getColors(Theme.LION_LIGHT).bgPrimary, activity.window.statusBarColor)
        activity.findViewById<View>(R.id.btn_new_tab).performClick()
        idle()
        // A new tab loads the homepage chosen above and has no home view.
        assertEquals("https://www.google.com", shadowOf(webView).lastLoadedUrl)
        assertNull(activity.findViewById<View>(R.id.home_search))

        val urlBar = activity.findViewById<EditText>(R.id.url_bar)
        urlBar.setText("lion facts")
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        // Words typed in the URL bar go to the chosen engine, percent-encoded.
        assertEquals("https://duckduckgo.com/?q=lion%20facts", shadowOf(webView).lastLoadedUrl)

        val stored = StorageManager(context).loadSettings()
        assertEquals(SearchEngine.DUCKDUCKGO, stored.searchEngine)
        // The saveHistory switch being off was saved as well.
        assertFalse(stored.saveHistory)
    }
}
