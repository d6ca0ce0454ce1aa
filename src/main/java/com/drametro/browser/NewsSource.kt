/*
 * Describes one feed: its display name, flag, region, RSS address and categories.
 */
package com.drametro.browser

data class NewsSource(
    val id: String,
    val name: String,
    val flag: String,
    val region: String,
    val rssUrl: String,
    val icon: String,
    val categories: List<String>,
)
