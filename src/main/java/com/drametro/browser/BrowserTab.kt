/*
 * The page state of one tab, which createWebView's callbacks update; webView sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
package com.drametro.browser

import android.webkit.WebView
import java.util.UUID

data class BrowserTab(
    val id: String = UUID.randomUUID().toString(),
    val workspaceId: String = "default",
    val isIncognito: Boolean = false,
    var url: String = "",
    var title: String = "New Tab",
    var isLoading: Boolean = false,
    var canGoBack: Boolean = false,
    var canGoForward: Boolean = false
) {
    var webView: WebView? = null
}
