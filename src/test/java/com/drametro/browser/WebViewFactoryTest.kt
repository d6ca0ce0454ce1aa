/*
 * Drives a launched MainActivity through the WebView clients its tabs carry. It covers URL-bar
 * navigation with history and analytics, incognito tabs and new-window popups, ad-request
 * blocking, and a download over a real local HTTP server. start resets the shared BrowserState
 * before each launch so every test begins from one fresh tab.
 */
package com.drametro.browser

import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFactoryTest {
    private lateinit var activity: MainActivity
    /**
     * Read again on every access, so after the popup opens a tab this returns that tab's WebView.
     */
    private val webView get() = BrowserState.activeTab!!.webView!!

    @Before
    fun start() {
        // Must run before the launch; otherwise activities from earlier tests still observe
        // BrowserState and open tabs of their own.
        resetBrowserState()
        activity = launchMain().get()
    }

    /**
     * Types the input and sends the keyboard's Go action. It then reports the loaded URL as
     * finished, the point at which history and analytics are checked.
     */
    private fun go(input: String) {
        val bar = activity.findViewById<EditText>(R.id.url_bar)
        bar.setText(input)
        bar.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        finishPage(shadowOf(webView).lastLoadedUrl)
    }

    /**
     * A minimal sub-frame GET with no headers, enough for the clients' URL checks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun goLoadsThePageAndRecordsHistoryExceptIncognito() {
        go("example.com")
        assertEquals("https://example.com", shadowOf(webView).lastLoadedUrl)
        assertEquals(listOf("https://example.com"), BrowserState.history.value!!.map { it.url })
        assertEquals(1, BrowserState.storage.getAnalytics().topSites.single { it.domain == "example.com" }.visitCount)

        activity.chooseMenuItem(R.id.menu_new_incognito)
        go("secret.example")
        assertEquals(listOf("https://example.com"), BrowserState.history.value!!.map { it.url })
        // The incognito load added neither history nor a page view, so the total stays 1.
        assertEquals(1, BrowserState.storage.getAnalytics().totalPageViews)

        // A link that asks for a new window opens its page in a new tab, incognito like its opener.
        val opener = webView
        // Builds the Message Android hands to onCreateWindow, carrying a WebViewTransport into
        // which the app places the new window's WebView.
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = opener.WebViewTransport() }
        // The arguments mean not a dialog and a user gesture.
        shadowOf(opener).webChromeClient.onCreateWindow(opener, false, true, message)
        val target = (message.obj as WebView.WebViewTransport).webView
        // The popup's first navigation, which the assertions show becomes the load of a new active
        // tab.
        shadowOf(target).webViewClient.shouldOverrideUrlLoading(target, request("https://popup.example/"))
        idle()
        assertNotSame(opener, webView)
        assertEquals("https://popup.example/", shadowOf(webView).lastLoadedUrl)
        // No home_search view is present once the popup tab is active.
        assertNull(activity.findViewById<View>(R.id.home_search))
        assertTrue(BrowserState.activeTab!!.isIncognito)
        finishPage("https://popup.example/")
        assertEquals(listOf("https://example.com"), BrowserState.history.value!!.map { it.url })
    }

    @Test
    fun adRequestsGetTheEmptyBlockedResponse() {
        val client = shadowOf(webView).webViewClient
        // A blocked request gets a response whose stream is empty, so the first read returns -1.
        // An ordinary URL gets null, which leaves loading to the WebView.
        assertEquals(-1, client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/x.js"))!!.data.read())
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/app.js")))
    }

    @Test
    fun downloadEndsCompleteInTheDownloadsFolder() {
        val body = ByteArray(100_000) { it.toByte() }
        // Port 0 lets the system pick a free port, read back below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/report.pdf") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/report.pdf"
            // The user agent and content disposition are empty, yet the file still lands as
            // "report.pdf", as the check below shows.
            shadowOf(webView).downloadListener.onDownloadStart(url, "", "", "application/pdf", body.size.toLong())
            val item = BrowserState.downloads.value!!.first()
            val deadline = System.currentTimeMillis() + 10_000
            // The download runs off the main thread. This polls for up to 10 seconds, idling the
            // main looper so posted status updates take effect.
            while (item.status == "Downloading" && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
            // Flushes any main-thread update posted after the loop's last check.
            idle()
            assertEquals("Complete", item.status)
            assertEquals(100, item.progress)
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf")
            assertArrayEquals(body, file.readBytes())
        } finally {
            // Runs in finally so the server stops even when an assertion fails.
            server.stop(0)
        }
    }
}
