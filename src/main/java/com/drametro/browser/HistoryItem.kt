/*
 * One visit; id and timestamp default to a random UUID and the current time.
 */
package com.drametro.browser

import java.util.UUID

data class HistoryItem(
    val id: String = UUID.randomUUID().toString(),
    val url: String = "",
    val title: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
