/*
 * Fetches the ad list from a remote JSON endpoint once and caches it in memory. loadAds runs on
 * the IO dispatcher. After the first attempt, whether it succeeded or not, it returns the cache
 * until reset clears it. getAds only reads the cache and never starts a fetch.
 */
package com.drametro.browser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.net.URL
import java.util.UUID

object AdManager {

    private const val ADS_URL = "https://ads.browser.example/ads.php"

    private var adSlots: List<AdItem> = emptyList()
    /**
     * This is set after every attempt, including blank responses and exceptions, so a failed load
     * is not retried until reset.
     */
    private var loaded = false

    suspend fun loadAds(): List<AdItem> = withContext(Dispatchers.IO) {
        if (loaded) return@withContext adSlots

        try {
            // The current-millisecond parameter gives each request a distinct URL.
            val url = URL("$ADS_URL?t=${System.currentTimeMillis()}")
            val json = url.readText()
            if (json.isBlank()) { loaded = true; return@withContext emptyList() }

            val arr = JSONArray(json)
            val ads = mutableListOf<AdItem>()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // Entries without "active" are skipped, a missing id becomes a random UUID, and a
                // blank url or image becomes null.
                if (obj.optBoolean("active", false)) {
                    ads.add(AdItem(
                        id = obj.optString("id", UUID.randomUUID().toString()),
                        header = obj.optString("header", ""),
                        body = obj.optString("body", ""),
                        url = obj.optString("url").takeIf { it.isNotBlank() },
                        imageUrl = obj.optString("image").takeIf { it.isNotBlank() },
                        active = true
                    ))
                }
            }
            adSlots = ads
            loaded = true
            ads
        } catch (e: Exception) {
            loaded = true
            emptyList()
        }
    }

    fun getAds(): List<AdItem> = adSlots
    fun reset() { loaded = false; adSlots = emptyList() }
}
