/*
 * Drives MainActivity under Robolectric and checks the start screen, the speed dial, workspaces,
 * the history cap and two display settings. Results are read from views and also from a new
 * StorageManager, so the saved data is checked as well as the screen. Each test starts from
 * resetBrowserState, and tests that restart the window call reset again, so only what was saved
 * reaches the next launch.
 */
package com.drametro.browser

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = resetBrowserState()

    private fun start() = launchMain()

    /**
     * Reads the title of each attached tile; mapNotNull skips children with no sd_title text, so
     * only titled tiles are counted.
     */
    private fun MainActivity.speedDialTitles(): List<String> {
        val grid = findViewById<RecyclerView>(R.id.home_speed_dial_recycler)
        return (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.sd_title)?.text?.toString() }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun startsWithOneTabAndTheHomeView() {
        val activity = start().get()
        val page = activity.findViewById<ViewGroup>(R.id.webview_container)
        assertTrue(page.findViewById<View>(R.id.home_search).isShown)
        assertEquals(listOf("Notes App", "Home Site", "Local Clinic", "Facebook"), activity.speedDialTitles())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.tabs_recycler).adapter!!.itemCount)
    }

    @Test
    fun speedDialRemoveAndAdd() {
        val controller = start()
        val activity = controller.get()
        val grid = activity.findViewById<RecyclerView>(R.id.home_speed_dial_recycler)
        grid.getChildAt(0).performLongClick()
        // The long-press list dialog is clicked by position; item 2 is the one that removes the
        // first tile.
        latestDialog().listView.performItemClick(null, 2, 2L)
        idle()
        assertEquals(listOf("Home Site", "Local Clinic", "Facebook"), activity.speedDialTitles())
        // A new StorageManager shows that the removal was saved, not only shown.
        assertEquals(3, StorageManager(context).loadSpeedDial().size)

        // The last tile opens the add dialog; confirming it with the URL field left empty adds
        // nothing, so the count stays at 3.
        grid.getChildAt(grid.childCount - 1).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(3, BrowserState.speedDial.value!!.size)
        grid.getChildAt(grid.childCount - 1).performClick()
        latestDialog().apply {
            findViewById<EditText>(R.id.sd_url)!!.setText("news.example")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("news.example", activity.speedDialTitles().last())
        assertEquals("https://news.example", StorageManager(context).loadSpeedDial().last().url)
        // Each home view built, the replaced one too, lets go of the speed dial with the window.
        controller.pause().stop().destroy()
        assertFalse(BrowserState.speedDial.hasObservers())
    }

    @Test
    fun chosenWorkspaceSurvivesRestart() {
        val controller = start()
        val list = controller.get().findViewById<RecyclerView>(R.id.workspace_list)
        // measure(0, 0) passes UNSPECIFIED specs, and a 600 by 1000 layout then makes the rows
        // attached children before each lookup.
        fun row(i: Int): View { list.measure(0, 0); list.layout(0, 0, 600, 1000); return list.getChildAt(i) }
        repeat(2) { controller.get().findViewById<View>(R.id.btn_new_tab).performClick() }
        idle()
        // The starting tab plus two new ones gives three tabs in the first workspace.
        assertEquals("3 tabs", row(0).findViewById<TextView>(R.id.ws_tab_count).text.toString())
        row(1).performClick()
        idle()
        assertEquals("work", BrowserState.activeWorkspaceId.value)
        controller.pause().stop().destroy()
        reset()
        // The id is set back to default in memory, so the later "work" can only come from storage
        // at launch.
        BrowserState.activeWorkspaceId.value = "default"
        start()
        assertEquals("work", BrowserState.activeWorkspaceId.value)
        // The restored workspace also decides which tab is active.
        assertEquals("work", BrowserState.activeTab!!.workspaceId)
    }

    @Test
    fun historyKeepsTheNewest2000() {
        BrowserState.init(context)
        // Exactly 2000 entries are preset, so one more crosses the cap.
        BrowserState.history.value = MutableList(2000) { HistoryItem(url = "https://old.example/$it") }
        BrowserState.addHistory(HistoryItem(url = "https://new.example/"))
        val stored = StorageManager(context).loadHistory()
        assertEquals(2000, stored.size)
        assertEquals("https://new.example/", stored.first().url)
        // 2000 old entries plus 1 new one is 2001, newest first; the cap drops the entry at the
        // end, old/1999, leaving old/1998 last.
        assertEquals("https://old.example/1998", stored.last().url)
    }

    @Test
    fun securityIndicatorAndTabPositionSettings() {
        // Settings saved before launch are applied while the window is first built.
        StorageManager(context).saveSettings(BrowserSettings(showSecurityIndicator = false, tabPosition = TabPosition.BOTTOM))
        val controller = start()
        val activity = controller.get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.security_icon).visibility)
        val tabs = activity.findViewById<View>(R.id.tabs_recycler)
        val page = activity.findViewById<View>(R.id.webview_container)
        // Compares the screen y positions (index 1 of each location array); a larger y is lower on
        // screen.
        fun tabsBelowPage() = IntArray(2).also { tabs.getLocationOnScreen(it) }[1] > IntArray(2).also { page.getLocationOnScreen(it) }[1]
        assertTrue(tabsBelowPage())

        // Settings changed while the window was away apply when it comes back, TOP included.
        BrowserState.settings.value = BrowserSettings(homepage = Homepage.BLANK)
        // Pausing and then resuming is enough for the window to pick up the changed settings.
        controller.pause().resume()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.security_icon).visibility)
        assertFalse(tabsBelowPage())
        // A BLANK homepage leaves a new tab without the home view, and the first tab at a start too.
        activity.findViewById<View>(R.id.btn_new_tab).performClick()
        idle()
        // A null lookup means no home view was inflated at all.
        assertNull(activity.findViewById<View>(R.id.home_search))
        StorageManager(context).saveSettings(BrowserSettings(homepage = Homepage.BLANK))
        // The BLANK homepage saved just above must apply to the first tab of the next start, after
        // reset.
        reset()
        assertNull(start().get().findViewById<View>(R.id.home_search))
    }
}
