package com.drametro.browser

import java.util.UUID

/**
 * Each construction draws a new random id, so refetched items never compare equal.
 */
data class NewsArticle(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String,
    val url: String,
    val imageUrl: String?,
    val sourceName: String,
    val sourceFlag: String,
    val publishedAt: String,
    val categories: List<String>,
    /** publishedAt's date in epoch ms, 0 when unknown: the sort key, as the label doesn't sort. */
    val publishedTime: Long = 0,
)
