/*
 * Checks AdBlocker under a fresh BrowserSettings, whose defaults must enable blocking. Hosts match
 * without regard to case and include subdomains, but not as bare substrings, and the path and
 * tracking-query patterns also match. Nothing is blocked once adBlockEnabled is false. The blocked
 * response must be a 200 with an empty body.
 */
package com.drametro.browser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdBlockerTest {

    @Test
    fun blocksAdHostsAndPatternsOnlyWhileEnabled() {
        BrowserState.settings.value = BrowserSettings()
        assertTrue(AdBlocker.shouldBlock("https://doubleclick.net/x.js"))
        assertTrue(AdBlocker.shouldBlock("https://stats.G.DoubleClick.net/x.js"))
        assertFalse(AdBlocker.shouldBlock("https://notdoubleclick.net/x.js"))
        assertTrue(AdBlocker.shouldBlock("https://news.example/ads/top.png"))
        assertTrue(AdBlocker.shouldBlock("https://news.example/story?id=1&utm_source=feed"))
        assertFalse(AdBlocker.shouldBlock("https://news.example/story?id=1"))
        BrowserState.settings.value = BrowserSettings(adBlockEnabled = false)
        assertFalse(AdBlocker.shouldBlock("https://doubleclick.net/x.js"))
        assertFalse(AdBlocker.shouldBlock("https://news.example/ads/top.png"))
    }

    @Test
    fun blockedResourceIsAnEmpty200() {
        val response = AdBlocker.getBlockedResource()
        assertEquals(200, response.statusCode)
        // A first read() of -1 means the body stream holds no bytes.
        assertEquals(-1, response.data.read())
    }
}
