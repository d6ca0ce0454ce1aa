/*
 * Loads news from StubFeedServer and checks the home view's list and the News panel: article
 * order, where the ad sits, filtering by a category chip, opening an article, and the empty
 * message when the feeds fail. Loading runs off the main thread, so each check polls with waitFor.
 * rows lays the list out at a fixed size so that every row is an attached child. setUp resets
 * AdManager and starts a server for each test, and tearDown stops it.
 */
package com.drametro.browser

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubFeedServer

/** The news of the home view and the News panel, read from the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {
    /**
     * Nullable so that a test that stops the server itself can clear it, and tearDown then skips a
     * second stop.
     */
    private var server: StubFeedServer? = null

    // The stand-in's articles, newest first, with its one active ad after the fifth.
    private val articles = listOf(
        "Home Feed: Harare tech hub opens its doors", "The Guardian: Leaders meet for climate talks",
        "City Dental: Free check-ups this Saturday", "CNN: Markets close the month higher",
        "Home Feed: Local band tops the charts", "The Guardian: Ocean survey finds new species",
        "City Dental: Why flossing matters", "CNN: Space mission launches", "Home Feed: Welcome to Home Feed",
    )
    private val withAd = articles.take(5) + "Ad: Fast fibre at home" + articles.drop(5)

    @Before
    fun setUp() {
        resetBrowserState()
        // Reset so that ad state left by an earlier test cannot change where the ad lands.
        AdManager.reset()
        server = StubFeedServer.start()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun start() = launchMain().get()

    /** Lets the IO loads post back to Main, for at most 15 s. */
    private fun waitFor(done: () -> Boolean) {
        // Real time is used because the loads run on other threads, and idle after each sleep runs
        // the work they post to the main looper.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
    }

    /** Waits for [count] items, lays the list out and returns its rows. */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        waitFor { list.adapter!!.itemCount == count }
        // EXACTLY specs of 1080 by 20000 leave room for every row, so none is left unattached.
        val exactly = { size: Int -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(20000))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** "Source: title" for an article row (its source label is "<flag> <name>"), "Ad: header" for an ad. */
    private fun shown(row: View): String {
        fun text(id: Int) = row.findViewById<TextView>(id)?.text?.toString()
        // A row with an ad_header is an ad; for any other row, the flag before the first space of
        // the source label is dropped.
        return text(R.id.ad_header)?.let { "Ad: $it" }
            ?: "${text(R.id.article_source)!!.substringAfter(' ')}: ${text(R.id.article_title)}"
    }

    @Test
    fun homeViewListsTheFeedsNewestFirstFiltersAndOpensAnArticle() {
        val activity = start()
        val home = activity.findViewById<ViewGroup>(R.id.webview_container)
        val list = home.findViewById<RecyclerView>(R.id.home_news_recycler)
        assertEquals(withAd, rows(list, withAd.size).map(::shown))

        val chips = home.findViewById<LinearLayout>(R.id.home_news_categories)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "Health" }.performClick()
        // The Health chip keeps only the two articles of one source.
        val dental = rows(list, 2)
        assertEquals(articles.filter { it.startsWith("City Dental") }, dental.map(::shown))

        dental[0].performClick()
        idle()
        // Tapping the first filtered article loads its link in the active tab.
        assertEquals("https://city-dental.example/news/free-check-ups",
            shadowOf(BrowserState.activeTab!!.webView!!).lastLoadedUrl)
    }

    @Test
    fun newsPanelShowsTheSameArticlesAndTheEmptyMessageWhenTheFeedsAreDown() {
        val activity = start()
        activity.chooseMenuItem(R.id.menu_news)
        val panel = activity.findViewById<ViewGroup>(R.id.content_panel)
        assertEquals(withAd, rows(panel.findViewById(R.id.news_recycler), withAd.size).map(::shown))

        // With the server stopped and cleared, the refresh loads fail and tearDown has nothing
        // left to stop.
        server!!.stop()
        server = null
        panel.findViewById<View>(R.id.news_refresh).performClick()
        val empty = panel.findViewById<View>(R.id.news_empty)
        // waitFor returns once the empty view shows or after 15 s, and the assert then tells which
        // of the two happened.
        waitFor { empty.isShown }
        assertTrue(empty.isShown)
    }
}
