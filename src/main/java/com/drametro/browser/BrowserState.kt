/*
 * Keeps the browser's tabs, workspaces, settings, bookmarks, speed dial, downloads and history in
 * one process-wide object, each wrapped in a LiveData so observers see changes. init must run
 * first, because it creates the storage manager that the bookmark, speed dial, download, history
 * and settings methods write through, and it loads their saved values. Each mutation edits the
 * current list in place, then reassigns that same list to the LiveData to notify observers, and
 * then persists it. Tab methods make no storage calls. resolveUrl and buildSearchUrl turn typed
 * input into a URL using the chosen search engine.
 */
package com.drametro.browser

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * Singleton holding all reactive browser state via LiveData.
 * Central source of truth for tabs, settings, bookmarks, etc.
 */
object BrowserState {

    // --- Tabs ---
    val tabs = MutableLiveData<MutableList<BrowserTab>>(mutableListOf())
    val activeTabId = MutableLiveData<String?>(null)

    // --- Workspaces ---
    val workspaces = MutableLiveData<MutableList<Workspace>>(mutableListOf())
    /**
     * Holds "default" until init replaces it with the stored value.
     */
    val activeWorkspaceId = MutableLiveData<String>("default")

    // --- Settings ---
    val settings = MutableLiveData(BrowserSettings())

    // --- Bookmarks ---
    val bookmarks = MutableLiveData<MutableList<Bookmark>>(mutableListOf())

    // --- Speed Dial ---
    val speedDial = MutableLiveData<MutableList<SpeedDialItem>>(mutableListOf())

    // --- Downloads ---
    val downloads = MutableLiveData<MutableList<DownloadItem>>(mutableListOf())

    // --- History ---
    val history = MutableLiveData<MutableList<HistoryItem>>(mutableListOf())

    // --- YouTube background management ---
    var youtubeBackgroundTabId: String? = null

    // --- Storage ---
    lateinit var storage: StorageManager

    /**
     * Call this before any method that touches storage, because storage is lateinit and would
     * throw until it is set. Tabs are not loaded here, so they start empty.
     */
    fun init(context: Context) {
        storage = StorageManager(context)
        settings.value = storage.loadSettings()
        bookmarks.value = storage.loadBookmarks().toMutableList()
        speedDial.value = storage.loadSpeedDial().toMutableList()
        downloads.value = storage.loadDownloads().toMutableList()
        history.value = storage.loadHistory().toMutableList()
        workspaces.value = storage.loadWorkspaces().toMutableList()
        activeWorkspaceId.value = storage.loadActiveWorkspace()
    }

    // --- Tab operations ---
    val activeTab: BrowserTab?
        get() = tabs.value?.find { it.id == activeTabId.value }

    /**
     * Returns a new filtered list, or an empty list when tabs holds no value.
     */
    fun getTabsForWorkspace(workspaceId: String): List<BrowserTab> {
        return tabs.value?.filter { it.workspaceId == workspaceId } ?: emptyList()
    }

    /**
     * The added tab always becomes the active one.
     */
    fun addTab(tab: BrowserTab) {
        val list = tabs.value ?: mutableListOf()
        list.add(tab)
        tabs.value = list
        activeTabId.value = tab.id
    }

    /**
     * The tab's WebView is destroyed before the tab is dropped. If the active tab is closed, the
     * tab that slides into its index becomes active. For example, closing index 2 of [a, b, c]
     * leaves [a, b], and newIdx = min(2, 1) = 1, so b becomes active. When the list empties,
     * newIdx is -1 and getOrNull gives null.
     */
    fun removeTab(tabId: String) {
        val list = tabs.value ?: return
        val idx = list.indexOfFirst { it.id == tabId }
        if (idx < 0) return
        val tab = list[idx]
        tab.webView?.destroy()
        list.removeAt(idx)
        tabs.value = list

        if (activeTabId.value == tabId) {
            val newIdx = idx.coerceAtMost(list.size - 1)
            activeTabId.value = list.getOrNull(newIdx)?.id
        }
    }

    /**
     * Runs block on the matching tab in place. postValue delivers the update later on the main
     * thread, unlike the direct value setters used elsewhere. An unknown id changes nothing but
     * still posts.
     */
    fun updateTab(tabId: String, block: BrowserTab.() -> Unit) {
        val list = tabs.value ?: return
        list.find { it.id == tabId }?.block()
        tabs.postValue(list)
    }

    // --- Bookmarks ---
    fun addBookmark(bookmark: Bookmark) {
        val list = bookmarks.value ?: mutableListOf()
        list.add(bookmark)
        bookmarks.value = list
        storage.saveBookmarks(list)
    }

    fun removeBookmark(id: String) {
        val list = bookmarks.value ?: return
        list.removeAll { it.id == id }
        bookmarks.value = list
        storage.saveBookmarks(list)
    }

    fun isBookmarked(url: String): Boolean {
        return bookmarks.value?.any { it.url == url } == true
    }

    // --- Speed Dial ---
    fun addSpeedDial(item: SpeedDialItem) {
        val list = speedDial.value ?: mutableListOf()
        item.position = list.size
        list.add(item)
        speedDial.value = list
        storage.saveSpeedDial(list)
    }

    /**
     * Renumbering after removal keeps positions contiguous. Removing position 1 of three items
     * moves the former position 2 to 1.
     */
    fun removeSpeedDial(id: String) {
        val list = speedDial.value ?: return
        list.removeAll { it.id == id }
        // Recompute positions
        list.forEachIndexed { i, item -> item.position = i }
        speedDial.value = list
        storage.saveSpeedDial(list)
    }

    // --- Downloads ---
    fun addDownload(item: DownloadItem) {
        val list = downloads.value ?: mutableListOf()
        list.add(0, item) // newest first
        downloads.value = list
        storage.saveDownloads(list)
    }

    /**
     * Like updateTab, this mutates in place and posts, but it also saves the whole list.
     */
    fun updateDownload(id: String, block: DownloadItem.() -> Unit) {
        val list = downloads.value ?: return
        list.find { it.id == id }?.block()
        downloads.postValue(list)
        storage.saveDownloads(list)
    }

    // --- History ---
    fun addHistory(item: HistoryItem) {
        // Nothing is recorded unless saveHistory is true; a null settings value counts as off.
        if (settings.value?.saveHistory != true) return
        val list = history.value ?: mutableListOf()
        // Remove duplicate if exists
        list.removeAll { it.url == item.url }
        list.add(0, item) // newest first
        history.value = list
        storage.saveHistory(list)
        // Also record a visit to the item's host
        try {
            // A URL without a host returns after the history save. Exceptions here are swallowed,
            // so a visit-recording failure never undoes the saved entry.
            val host = Uri.parse(item.url).host ?: return
            storage.recordVisit(host)
        } catch (_: Exception) {}
    }

    fun clearHistory() {
        history.value = mutableListOf()
        storage.clearHistory()
    }

    // --- Settings ---
    fun saveSettings() {
        storage.saveSettings(settings.value ?: BrowserSettings())
    }

    // --- Search engine URL builder ---
    fun buildSearchUrl(query: String): String {
        // Falls back to Google when settings are unset. The query is percent-encoded, and Yahoo
        // takes it as p rather than q.
        return when (settings.value?.searchEngine ?: SearchEngine.GOOGLE) {
            SearchEngine.GOOGLE -> "https://www.google.com/search?q=${Uri.encode(query)}"
            SearchEngine.BING -> "https://www.bing.com/search?q=${Uri.encode(query)}"
            SearchEngine.DUCKDUCKGO -> "https://duckduckgo.com/?q=${Uri.encode(query)}"
            SearchEngine.BRAVE -> "https://search.brave.com/search?q=${Uri.encode(query)}"
            SearchEngine.ECOSIA -> "https://www.ecosia.org/search?q=${Uri.encode(query)}"
            SearchEngine.YAHOO -> "https://search.yahoo.com/search?p=${Uri.encode(query)}"
        }
    }

    fun resolveUrl(input: String): String {
        val trimmed = input.trim()
        return when {
            trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("file://") -> trimmed
            trimmed.matches(Regex("^[a-zA-Z0-9][a-zA-Z0-9-]{0,61}[a-zA-Z0-9]?(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}(:\\d+)?(/.*)?$")) -> "https://$trimmed"
            else -> buildSearchUrl(trimmed)
        }
    }
}
