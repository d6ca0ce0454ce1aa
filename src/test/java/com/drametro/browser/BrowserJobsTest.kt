/*
 * Robolectric tests that drive MainActivity through its views, menus and back key, then check
 * BrowserState and the shadow WebViews: navigation buttons, tab handling, home search, the bottom
 * bar, and links from other apps. Each test starts from resetBrowserState, and page loads are
 * completed by hand through finishPage or a direct onPageStarted call.
 */
package com.drametro.browser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BrowserJobsTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * activity and webView are read again on each access, so they follow the controller and
     * whichever tab is active at that moment.
     */
    private val activity get() = controller.get()
    private val webView get() = BrowserState.activeTab!!.webView!!

    @Before
    fun reset() = resetBrowserState()

    private fun launch(intent: Intent? = null) { controller = launchMain(intent) }

    private fun view(id: Int) = activity.findViewById<View>(id)

    private fun tap(id: Int) { view(id).performClick(); idle() }

    /** Types [url] in the address bar and lets the page finish. */
    private fun visit(url: String) {
        (view(R.id.url_bar) as EditText).apply { setText(url); onEditorAction(EditorInfo.IME_ACTION_GO) }
        // Pushing the URL onto the shadow's history lets the back button turn on after two visits.
        shadowOf(webView).pushEntryToHistory(url)
        finish()
    }

    private fun finish() = finishPage(shadowOf(webView).lastLoadedUrl)

    /** Nothing draws here, so the drawer's slide is stepped by hand. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view(R.id.drawer_layout).computeScroll(); idle()
    }

    /**
     * The RecyclerView never gets a real layout pass here, so it is measured and laid out by hand
     * before its rows can be read as children.
     */
    private fun tabRow(i: Int) = (view(R.id.tabs_recycler) as RecyclerView).run {
        measure(0, 0); layout(0, 0, 1000, 100); getChildAt(i)
    }

    /**
     * A button that cannot act is disabled and drawn at 0.4 alpha; one that can is enabled at full
     * alpha.
     */
    private fun assertCanGo(button: Int, can: Boolean) {
        assertEquals(can, view(button).isEnabled)
        assertEquals(if (can) 1f else 0.4f, view(button).alpha)
    }

    @Test
    fun navButtonsActOnTheActiveTabAndDimWhenTheyCannotGo() {
        launch()
        // A tab of this activity: activities left by other test classes may own the first one.
        tap(R.id.btn_new_tab)
        val first = webView
        assertCanGo(R.id.btn_back, false)
        visit("https://one.example/")
        visit("https://two.example/")
        assertCanGo(R.id.btn_back, true)
        assertCanGo(R.id.btn_forward, false)
        tap(R.id.btn_back)
        // After goBack the page has to finish again before the tab's forward flag is read.
        finish()
        assertEquals(1, shadowOf(first).goBackInvocations)
        assertCanGo(R.id.btn_forward, true)
        tap(R.id.btn_forward)
        assertEquals(1, shadowOf(first).goForwardInvocations)
        tap(R.id.btn_refresh)
        shadowOf(first).webViewClient.onPageStarted(first, "https://two.example/", null)
        tap(R.id.btn_refresh)
        // Only one of the two refresh taps counts as a reload; between them onPageStarted marks
        // the tab as loading, which changes what the button does.
        assertEquals(1, shadowOf(first).reloadInvocations)

        tap(R.id.btn_new_tab)
        // A new tab has its own WebView with no history, so back is off and refresh reloads that
        // view.
        assertCanGo(R.id.btn_back, false)
        tap(R.id.btn_refresh)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun tabsOpenSwitchCloseAndGoIncognito() {
        launch()
        val first = BrowserState.activeTab!!
        tap(R.id.btn_new_tab)
        val second = BrowserState.activeTab!!
        // Tabs are listed in the order they were opened, and the new tab becomes active.
        assertEquals(listOf(first, second), BrowserState.tabs.value)
        tabRow(0).performClick(); idle()
        assertSame(first, BrowserState.activeTab)
        // Switching tabs puts the chosen tab's WebView as the first child of the container.
        assertSame(first.webView, (view(R.id.webview_container) as ViewGroup).getChildAt(0))
        tabRow(0).findViewById<View>(R.id.tab_close).performClick(); idle()
        assertEquals(listOf(second), BrowserState.tabs.value)
        tabRow(0).findViewById<View>(R.id.tab_close).performClick(); idle()
        // Closing the only tab leaves a fresh tab in its place rather than an empty list.
        assertNotEquals(second, BrowserState.activeTab!!)
        assertEquals(1, BrowserState.tabs.value!!.size)

        assertFalse(view(R.id.incognito_indicator).isShown)
        activity.chooseMenuItem(R.id.menu_new_incognito)
        assertTrue(BrowserState.activeTab!!.isIncognito)
        assertTrue(view(R.id.incognito_indicator).isShown)
        // The incognito tab is the second row, and closing it hides the indicator again.
        tabRow(1).findViewById<View>(R.id.tab_close).performClick(); idle()
        assertFalse(view(R.id.incognito_indicator).isShown)

        // The security icon follows the tab that is switched to.
        fun icon() = shadowOf((view(R.id.security_icon) as ImageView).drawable).createdFromResId
        visit("http://plain.example/")
        tap(R.id.btn_new_tab)
        visit("https://safe.example/")
        // The http tab gets the partial-secure icon and the https tab the secure one, taken from
        // whichever tab is active.
        tabRow(0).performClick(); idle()
        assertEquals(android.R.drawable.ic_partial_secure, icon())
        tabRow(1).performClick(); idle()
        assertEquals(android.R.drawable.ic_secure, icon())
    }

    @Test
    fun homeSearchLoadsTheQueryInTheActiveTab() {
        launch()
        (view(R.id.home_search) as EditText).apply { setText("lion facts"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
        // The query goes through BrowserState.resolveUrl into the active tab, and the home search
        // field leaves the view tree.
        assertEquals(BrowserState.resolveUrl("lion facts"), shadowOf(webView).lastLoadedUrl)
        assertNull(view(R.id.home_search))
    }

    @Test
    fun bottomBarAndBackKey() {
        launch()
        val nav = view(R.id.bottom_nav) as BottomNavigationView
        for ((item, started) in listOf(R.id.nav_settings to SettingsActivity::class, R.id.nav_player to MediaPlayerActivity::class)) {
            nav.selectedItemId = item
            // Settings and player start their own activities, and each started intent names the
            // expected class.
            assertEquals(started.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        visit("https://one.example/")
        nav.selectedItemId = R.id.nav_about
        assertTrue((view(R.id.content_panel) as ViewGroup).getChildAt(0).let { it is AboutView && it.isShown })
        nav.selectedItemId = R.id.nav_news
        assertTrue(view(R.id.home_search).isShown)

        nav.selectedItemId = R.id.nav_about
        activity.chooseMenuItem(R.id.menu_workspaces)
        // The drawer opens with an animation, so settle moves time and scrolling forward before
        // the check.
        settle()
        val drawer = view(R.id.drawer_layout) as DrawerLayout
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Back closes the innermost layer first: the drawer, then the panel, which returns the bar
        // to the browser item, and then the page history once the WebView can go back.
        activity.onBackPressed(); settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertTrue(view(R.id.content_panel).isShown)
        activity.onBackPressed(); idle()
        assertFalse(view(R.id.content_panel).isShown)
        assertEquals(R.id.nav_browser, nav.selectedItemId)
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressed(); idle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun linksFromOtherAppsLoadInTheActiveTab() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")))
        // The ACTION_VIEW URL is loaded at launch, and the home search is not shown.
        assertEquals("https://example.org/page", shadowOf(webView).lastLoadedUrl)
        assertNull(view(R.id.home_search))
        // A second link sent through newIntent reuses the running activity and its single tab.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.net/other")))
        idle()
        assertEquals("https://example.net/other", shadowOf(webView).lastLoadedUrl)
        assertEquals(1, BrowserState.tabs.value!!.size)
    }
}
