/*
 * Decides whether a WebView request should be blocked and supplies an empty response to serve in
 * its place. The host is checked against a fixed list of domains, and the whole URL is checked
 * against path and query patterns. Blocking stays off unless BrowserState.settings holds a value
 * with adBlockEnabled set.
 */
package com.drametro.browser

import android.net.Uri
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.util.Locale

object AdBlocker {

    /**
     * A domain matches the lowercased host exactly or as a parent domain, so "x.doubleclick.net"
     * matches but "notdoubleclick.net" does not.
     */
    private val blockedDomains = setOf(
        "doubleclick.net", "googlesyndication.com", "googleadservices.com",
        "adservice.google.com", "pagead2.googlesyndication.com",
        "ads.yahoo.com", "advertising.com", "adnxs.com", "rubiconproject.com",
        "openx.net", "pubmatic.com", "criteo.com", "taboola.com",
        "outbrain.com", "scorecardresearch.com", "quantserve.com",
        "chartbeat.com", "amazon-adsystem.com", "adsrvr.org",
        "casalemedia.com", "moatads.com", "rlcdn.com", "bidswitch.net",
        "contextweb.com", "lijit.com", "sharethrough.com", "triplelift.com",
        "sovrn.com", "yieldmo.com", "appnexus.com", "33across.com",
        "spotxchange.com", "smartadserver.com", "teads.tv", "yieldlab.net",
        "indexexchange.com", "media.net",
        "ads.twitter.com", "ads.linkedin.com",
        "facebook.com/tr", "connect.facebook.net",
        "analytics.twitter.com", "bat.bing.com",
        "pixel.facebook.com", "tracking.g.doubleclick.net",
        "stats.g.doubleclick.net", "mc.yandex.ru", "counter.ok.ru"
    )

    /**
     * These regexes are unanchored and case-sensitive, and each is searched anywhere in the full
     * URL; "[?&]utm_" catches any query parameter starting with utm_.
     */
    private val blockedPatterns = listOf(
        Regex("/ads/"), Regex("/ad/"), Regex("/advert/"),
        Regex("/advertisement/"), Regex("/banner/"),
        Regex("/popup/"), Regex("[?&]utm_"),
        Regex("/tracking/"), Regex("/pixel/"), Regex("/beacon/")
    )

    fun shouldBlock(url: String): Boolean {
        val settings = BrowserState.settings.value
        if (settings == null || !settings.adBlockEnabled) return false
        return try {
            // A URL with no host, such as a data: URI, is never blocked, and any parse exception
            // also yields false.
            val host = Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return false
            blockedDomains.any { host == it || host.endsWith(".$it") } ||
            blockedPatterns.any { it.containsMatchIn(url) }
        } catch (e: Exception) { false }
    }

    fun getBlockedResource(): WebResourceResponse {
        // Returns an empty 200 body with a wildcard CORS header, so cross-origin requests get a
        // readable, empty answer.
        val headers = mapOf("Access-Control-Allow-Origin" to "*")
        return WebResourceResponse(
            "text/plain", "utf-8", 200, "OK",
            headers, ByteArrayInputStream(ByteArray(0))
        )
    }
}
