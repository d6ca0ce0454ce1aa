/*
 * Holds one media entry; omitted ids get a new random UUID string.
 */
package com.drametro.browser

import java.util.UUID

data class MediaItem(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val uri: String,
    val isVideo: Boolean = false,
    val duration: Long = 0
)
