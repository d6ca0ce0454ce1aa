/*
 * Checks three rules of the shared BrowserState: how typed text becomes a URL, which tab becomes
 * active after one is removed, and how history entries are merged, skipped or written to storage.
 * setUp first calls init with the application context, then overwrites settings, tabs, the active
 * id and history, so no values carry over between tests.
 */
package com.drametro.browser

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BrowserStateTest {

    @Before
    fun setUp() {
        // init runs before the resets so that storage exists for addHistory to write to, and so
        // that anything it loads is overwritten right after.
        BrowserState.init(RuntimeEnvironment.getApplication())
        // A fixed engine makes the search URL checked below predictable.
        BrowserState.settings.value = BrowserSettings(searchEngine = SearchEngine.DUCKDUCKGO)
        BrowserState.tabs.value = mutableListOf()
        BrowserState.activeTabId.value = null
        BrowserState.history.value = mutableListOf()
    }

    @Test
    fun resolveUrlKeepsUrlsAddsHttpsAndSearchesWords() {
        // Surrounding spaces are trimmed, while a given scheme, path and query are kept as typed.
        assertEquals("http://site.example/a?b=1", BrowserState.resolveUrl("  http://site.example/a?b=1 "))
        assertEquals("https://news.example.org/today", BrowserState.resolveUrl("news.example.org/today"))
        // A host with a port is still taken as an address, not as words to search.
        assertEquals("https://www.my-site2.example:8080/a", BrowserState.resolveUrl("www.my-site2.example:8080/a"))
        // Search words are percent-encoded with %20 for a space, so "cats & dogs" becomes
        // cats%20%26%20dogs.
        assertEquals("https://duckduckgo.com/?q=cats%20%26%20dogs", BrowserState.resolveUrl("cats & dogs"))
    }

    @Test
    fun removeTabActivatesTheTabInTheSlotOrTheNewLast() {
        val (a, b, c) = List(3) { BrowserTab() }
        listOf(a, b, c).forEach { BrowserState.addTab(it) }
        // Removing b (index 1) of [a, b, c] moves c into that slot, so c becomes active; removing
        // c then leaves [a], whose last tab a is activated.
        BrowserState.activeTabId.value = b.id
        BrowserState.removeTab(b.id)
        assertEquals(c.id, BrowserState.activeTabId.value)
        BrowserState.removeTab(c.id)
        assertEquals(a.id, BrowserState.activeTabId.value)
    }

    @Test
    fun addHistoryReplacesSameUrlAndObeysSaveHistory() {
        // Re-adding a URL drops its older entry and puts the new one first, so a, b, a gives [a,
        // b].
        listOf("https://a.example/", "https://b.example/", "https://a.example/")
            .forEach { BrowserState.addHistory(HistoryItem(url = it)) }
        val urls = listOf("https://a.example/", "https://b.example/")
        assertEquals(urls, BrowserState.history.value!!.map { it.url })
        assertEquals(urls, BrowserState.storage.loadHistory().map { it.url })
        // With saveHistory off, addHistory leaves the list as it was.
        BrowserState.settings.value = BrowserSettings(saveHistory = false)
        BrowserState.addHistory(HistoryItem(url = "https://c.example/"))
        assertEquals(urls, BrowserState.history.value!!.map { it.url })
    }
}
