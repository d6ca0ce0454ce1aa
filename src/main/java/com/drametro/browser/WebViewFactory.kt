/*
 * Creates and configures the WebView of a BrowserTab. Page events update the tab's fields and then
 * notify the caller, every request is checked by AdBlocker, new-window links go to onOpenInNewTab,
 * and downloads are fetched on a background thread into the public Downloads folder while
 * BrowserState tracks them. applyWebSettings holds the settings that can change later, so it is
 * reused for tabs that already exist.
 */
package com.drametro.browser

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Message
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.File
import java.net.URL

/**
 * Builds the WebView of one tab. The callbacks run on the thread the engine calls back on.
 */
fun createWebView(
    context: Context,
    tab: BrowserTab,
    onPageStarted: (String) -> Unit,
    onPageFinished: (String, String) -> Unit,
    onProgress: (Int) -> Unit,
    onTitleReceived: (String) -> Unit,
    onOpenInNewTab: (String) -> Unit,
): WebView {
    val webView = WebView(context)
    // Settings are read once, at creation; a null value falls back to the BrowserSettings
    // defaults.
    applyWebSettings(webView, BrowserState.settings.value ?: BrowserSettings())
    // Without this, links to a new window open in the same WebView and onCreateWindow never runs.
    webView.settings.setSupportMultipleWindows(true)

    webView.webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // The tab fields are written before each callback runs, so the callback reads the
            // updated tab.
            tab.url = url
            tab.isLoading = true
            onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            tab.url = url
            tab.title = view.title ?: url
            tab.isLoading = false
            tab.canGoBack = view.canGoBack()
            tab.canGoForward = view.canGoForward()
            onPageFinished(url, tab.title)
        }

        // Returning null lets the WebView load the request as usual, and a response replaces it;
        // WebView calls this on a background thread.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            if (AdBlocker.shouldBlock(request.url.toString())) AdBlocker.getBlockedResource() else null
    }

    webView.webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) = onProgress(newProgress)

        override fun onReceivedTitle(view: WebView, title: String) = onTitleReceived(title)

        // The new window's URL arrives in a throwaway WebView's first navigation.
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val target = WebView(view.context)
            target.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                    onOpenInNewTab(request.url.toString())
                    // Returning true cancels the load in the throwaway view, so it never renders,
                    // and the URL goes only to onOpenInNewTab.
                    return true
                }
            }
            (resultMsg.obj as WebView.WebViewTransport).webView = target
            resultMsg.sendToTarget()
            return true
        }
    }

    webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        val item = DownloadItem(url = url, fileName = fileName, filePath = file.absolutePath)
        // The item is registered before the thread starts, so the list shows it as Downloading,
        // size unknown, at once.
        BrowserState.addDownload(item)
        Thread {
            try {
                file.parentFile?.mkdirs()
                val conn = URL(url).openConnection()
                // contentLengthLong is -1 when the server sends no length, and that -1 is stored
                // as it is.
                val total = conn.contentLengthLong
                BrowserState.updateDownload(item.id) { totalBytes = total }
                conn.getInputStream().use { input ->
                    file.outputStream().use { output ->
                        val buf = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            done += n
                            // Example: 300,000 of 1,200,000 bytes gives 300000*100/1200000 = 25;
                            // Long arithmetic keeps done*100 from overflowing.
                            val p = if (total > 0) (done * 100 / total).toInt() else 0
                            // Each update is saved to storage, so a known size updates once per percent.
                            if (total <= 0 || p != item.progress) BrowserState.updateDownload(item.id) {
                                downloadedBytes = done; progress = p
                            }
                        }
                        // The final byte count replaces totalBytes, so a download of unknown size
                        // also ends with its real size and 100%.
                        BrowserState.updateDownload(item.id) {
                            totalBytes = done; downloadedBytes = done; progress = 100; status = "Complete"
                        }
                    }
                }
            } catch (_: Exception) {
                // Any exception, whether from the URL, the connection or a write, marks the item
                // Failed; the bytes already written stay in the file.
                BrowserState.updateDownload(item.id) { status = "Failed" }
            }
        }.start()
    }
    return webView
}

/**
 * Applies the stored JavaScript, text size, user agent and cookie settings; MainActivity applies
 * them again to the open tabs when it comes back to the front.
 */
fun applyWebSettings(webView: WebView, settings: BrowserSettings) {
    webView.settings.javaScriptEnabled = settings.javascriptEnabled
    // textZoom is a percentage, so the stored 50..200 maps directly, and 100 is normal size.
    webView.settings.textZoom = settings.textSize
    if (settings.customUserAgent.isNotEmpty()) webView.settings.userAgentString = settings.customUserAgent
    // CookieManager is one per process, so this setting reaches every WebView, not just this one.
    CookieManager.getInstance().setAcceptCookie(settings.cookiesEnabled)
}
