/*
 * Runs StorageManager on the app's "drametro_prefs" SharedPreferences file. It writes raw values
 * there directly to check what each load returns when a key is missing, holds an empty array, or
 * holds unparsable JSON. It also checks how visit analytics count, rank and clear. setUp builds a
 * new StorageManager before each test.
 */
package com.drametro.browser

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {

    private lateinit var storage: StorageManager
    /**
     * Reads the same file StorageManager uses, so tests can plant values behind its back. The
     * writes use commit so they land before the next load.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("drametro_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        storage = StorageManager(RuntimeEnvironment.getApplication())
    }

    @Test
    fun missingEmptyOrBrokenJsonFallsBack() {
        // With no keys at all, there are four default speed-dial entries and three workspaces.
        assertEquals(4, storage.loadSpeedDial().size)
        assertEquals(listOf("default", "work", "personal"), storage.loadWorkspaces().map { it.id })
        prefs.edit().putString("speed_dial", "[]").putString("workspaces", "[]").commit()
        // An empty array differs by key: speed dial still falls back to four entries, while
        // workspaces shrink to just "default".
        assertEquals(4, storage.loadSpeedDial().size)
        assertEquals(listOf("default"), storage.loadWorkspaces().map { it.id })
        // Every key gets the same malformed JSON.
        prefs.edit().putString("speed_dial", "{x").putString("workspaces", "{x").putString("settings", "{x")
            .putString("bookmarks", "{x").putString("history", "{x").commit()
        assertEquals(4, storage.loadSpeedDial().size)
        assertEquals(listOf("default"), storage.loadWorkspaces().map { it.id })
        assertEquals(BrowserSettings(), storage.loadSettings())
        assertTrue(storage.loadBookmarks().isEmpty() && storage.loadHistory().isEmpty())
    }

    @Test
    fun analyticsCountsRanksAndClearsOnlyItsKeys() {
        repeat(3) { storage.recordVisit("a.example") }
        repeat(2) { storage.recordVisit("b.example") }
        (1..25).forEach { storage.recordVisit("s$it.example") }
        val summary = storage.getAnalytics()
        // 3 + 2 + 25 = 30 visits, all of them recorded today.
        assertEquals(30, summary.totalPageViews)
        assertEquals(30, summary.todayViews)
        val top = summary.topSites
        assertEquals(listOf("a.example" to 3, "b.example" to 2), top.take(2).map { it.domain to it.visitCount })
        // Sites are ranked by count, and 20 appear in all: the two repeat sites plus 18 of the 25
        // one-visit sites.
        assertEquals(List(18) { 1 }, top.drop(2).map { it.visitCount })

        // Settings are saved before clearing to show that clearAnalytics leaves keys other than
        // its own intact.
        storage.saveSettings(BrowserSettings(textSize = 120))
        storage.clearAnalytics()
        val cleared = storage.getAnalytics()
        assertEquals(listOf(0, 0, 0), listOf(cleared.totalPageViews, cleared.todayViews, cleared.topSites.size))
        assertEquals(120, storage.loadSettings().textSize)
    }
}
