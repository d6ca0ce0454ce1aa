package com.drametro.browser

import java.util.UUID

/**
 * status is one of "Downloading", "Complete" or "Failed"; totalBytes is -1 while the size is
 * unknown.
 */
data class DownloadItem(
    val id: String = UUID.randomUUID().toString(),
    val url: String = "",
    val fileName: String = "",
    var filePath: String = "",
    var totalBytes: Long = -1,
    var downloadedBytes: Long = 0,
    var progress: Int = 0,
    var status: String = "Downloading"
)
