/*
 * Downloads a source's RSS feed on the IO dispatcher, parses it, and turns each entry into a
 * NewsArticle stamped with the source's name, flag and categories.
 */
package com.drametro.browser

import android.util.Log

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchRssFeed(source: NewsSource): List<NewsArticle> = withContext(Dispatchers.IO) {
    try {
        val xml = URL(source.rssUrl).readText()
        val items = RssParser.parse(xml)
        items.map { item ->
            NewsArticle(
                title = item.title,
                description = item.description,
                url = item.url,
                imageUrl = item.imageUrl,
                sourceName = source.name,
                sourceFlag = source.flag,
                publishedAt = item.publishedAt,
                publishedTime = item.publishedTime,
                categories = source.categories,
            )
        }
    } catch (e: Exception) {
        // Any network or parse failure is logged and yields an empty list, so one broken feed does
        // not throw to the caller.
        Log.w("NewsManager", "Failed to fetch ${source.id}: ${e.message}")
        emptyList()
    }
}
