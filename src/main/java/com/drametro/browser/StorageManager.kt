/*
 * Keeps the browser's settings, bookmarks, speed dial, downloads, history, workspaces, visit
 * counts and news weights in one private SharedPreferences file. Each collection is written as a
 * single Gson JSON string under its own key and read back whole. A missing key, or JSON that Gson
 * rejects, falls back to a default instead of throwing. Visit counts are instead kept as separate
 * integer keys sharing the analytics_ prefix, which getAnalytics and clearAnalytics find by
 * scanning every stored key. Writes use apply, so they are queued to disk asynchronously while
 * later reads in the same process already see the new values.
 */
package com.drametro.browser

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * StorageManager.
 * Persists all user data (settings, bookmarks, speed dial, downloads, history,
 * workspaces, analytics) using SharedPreferences + Gson JSON serialization.
 */
class StorageManager(context: Context) {
    /**
     * Every key below lives in this one file, so the prefix scans in getAnalytics and
     * clearAnalytics see all keys that begin with analytics_.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("drametro_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    // ---- Settings ----

    fun saveSettings(settings: BrowserSettings) {
        prefs.edit().putString("settings", gson.toJson(settings)).apply()
    }

    fun loadSettings(): BrowserSettings {
        // A missing key means nothing was saved yet, so a default-constructed BrowserSettings is
        // returned rather than null.
        val json = prefs.getString("settings", null) ?: return BrowserSettings()
        return try {
            // Any parse failure, such as JSON that no longer fits the BrowserSettings shape, is
            // swallowed and answered with defaults, so unreadable settings reset instead of
            // crashing.
            gson.fromJson(json, BrowserSettings::class.java)
        } catch (_: Exception) {
            BrowserSettings()
        }
    }

    // ---- Bookmarks ----

    fun saveBookmarks(bookmarks: List<Bookmark>) {
        prefs.edit().putString("bookmarks", gson.toJson(bookmarks)).apply()
    }

    fun loadBookmarks(): List<Bookmark> {
        val json = prefs.getString("bookmarks", null) ?: return mutableListOf()
        // The TypeToken keeps the element type that erasure drops from a plain List class, so Gson
        // builds Bookmark objects rather than generic maps.
        val type = object : TypeToken<List<Bookmark>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (_: Exception) {
            mutableListOf()
        }
    }

    // ---- Speed Dial ----

    fun saveSpeedDial(items: List<SpeedDialItem>) {
        prefs.edit().putString("speed_dial", gson.toJson(items)).apply()
    }

    fun loadSpeedDial(): List<SpeedDialItem> {
        val json = prefs.getString("speed_dial", null) ?: return getDefaultSpeedDial()
        val type = object : TypeToken<List<SpeedDialItem>>() {}.type
        return try {
            val items: List<SpeedDialItem> = gson.fromJson(json, type)
            // An empty saved list is treated the same as no list, so removing every tile and
            // saving brings the four starter tiles back on the next load.
            if (items.isEmpty()) getDefaultSpeedDial() else items
        } catch (_: Exception) {
            getDefaultSpeedDial()
        }
    }

    /**
     * Starter tiles with positions 0 to 3; a fresh mutable list is built on each call, so a caller
     * changing it does not affect later defaults.
     */
    private fun getDefaultSpeedDial(): List<SpeedDialItem> = mutableListOf(
        SpeedDialItem(url = "https://notes.example", title = "Notes App", position = 0),
        SpeedDialItem(url = "https://www.home.example", title = "Home Site", position = 1),
        SpeedDialItem(url = "https://clinic.example", title = "Local Clinic", position = 2),
        SpeedDialItem(url = "https://www.facebook.com", title = "Facebook", position = 3)
    )

    // ---- Downloads ----

    fun saveDownloads(downloads: List<DownloadItem>) {
        prefs.edit().putString("downloads", gson.toJson(downloads)).apply()
    }

    fun loadDownloads(): List<DownloadItem> {
        val json = prefs.getString("downloads", null) ?: return mutableListOf()
        val type = object : TypeToken<List<DownloadItem>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (_: Exception) {
            mutableListOf()
        }
    }

    // ---- History ----

    fun saveHistory(history: List<HistoryItem>) {
        // Keep only the newest 2000 entries to prevent unbounded growth.
        val trimmed = history.take(2000)
        // The list is newest first: with 2500 entries, the first 2000 are written and the oldest
        // 500 are dropped.
        prefs.edit().putString("history", gson.toJson(trimmed)).apply()
    }

    fun loadHistory(): List<HistoryItem> {
        val json = prefs.getString("history", null) ?: return mutableListOf()
        val type = object : TypeToken<List<HistoryItem>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (_: Exception) {
            mutableListOf()
        }
    }

    fun clearHistory() {
        // Removing the key, rather than saving an empty list, makes loadHistory take its
        // missing-key path and return an empty list.
        prefs.edit().remove("history").apply()
    }

    // ---- Workspaces ----

    fun saveWorkspaces(workspaces: List<Workspace>) {
        prefs.edit().putString("workspaces", gson.toJson(workspaces)).apply()
    }

    fun loadWorkspaces(): List<Workspace> {
        // With nothing saved yet, three workspaces are offered, and the id default matches the
        // value loadActiveWorkspace falls back to.
        val json = prefs.getString("workspaces", null) ?: return mutableListOf(
            Workspace(id = "default", name = "Main", icon = "🦁"),
            Workspace(id = "work", name = "Work", icon = "💼"),
            Workspace(id = "personal", name = "Personal", icon = "🎯")
        )
        val type = object : TypeToken<List<Workspace>>() {}.type
        return try {
            val items: List<Workspace> = gson.fromJson(json, type)
            // An empty or unreadable saved list is replaced by only the Main workspace, not the
            // three first-run ones.
            if (items.isEmpty()) mutableListOf(Workspace(id = "default", name = "Main", icon = "🦁")) else items
        } catch (_: Exception) {
            mutableListOf(Workspace(id = "default", name = "Main", icon = "🦁"))
        }
    }

    fun saveActiveWorkspace(id: String) {
        prefs.edit().putString("active_workspace", id).apply()
    }

    fun loadActiveWorkspace(): String {
        // The ?: only satisfies the nullable return type of getString; with a default passed, a
        // missing key already yields default.
        return prefs.getString("active_workspace", "default") ?: "default"
    }

    // ---- Analytics ----

    fun recordVisit(domain: String) {
        // Each domain gets its own integer key; visiting example.com twice leaves
        // analytics_example.com at 2.
        val key = "analytics_$domain"
        val count = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, count).apply()
        // Also update global total.
        val total = prefs.getInt("analytics_total", 0) + 1
        prefs.edit().putInt("analytics_total", total).apply()
        // Daily visit count.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val todayKey = "analytics_today_$today"
        val todayCount = prefs.getInt(todayKey, 0) + 1
        prefs.edit().putInt(todayKey, todayCount).apply()
    }

    fun getAnalytics(): AnalyticsSummary {
        val total = prefs.getInt("analytics_total", 0)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val todayKey = "analytics_today_$today"
        val todayVisits = prefs.getInt(todayKey, 0)

        // Collect per-domain counts.
        val allKeys = prefs.all.keys.filter {
            // Excluding the daily keys and the total leaves only per-domain keys, so removePrefix
            // below yields the bare domain.
            it.startsWith("analytics_") && !it.startsWith("analytics_today_") && it != "analytics_total"
        }
        // Sorted by count, highest first, and cut to 20; with 35 stored domains only the 20 most
        // visited are returned.
        val sites = allKeys.map { key ->
            SiteVisit(
                domain = key.removePrefix("analytics_"),
                visitCount = prefs.getInt(key, 0),
                lastVisit = 0L // not recorded by recordVisit
            )
        }.sortedByDescending { it.visitCount }.take(20)

        // Only the total and today's count come from storage; time spent and week views are
        // reported as zero.
        return AnalyticsSummary(
            totalPageViews = total,
            totalTimeSeconds = 0L,
            topSites = sites,
            todayViews = todayVisits,
            weekViews = 0
        )
    }

    fun clearAnalytics() {
        // A single prefix match catches per-domain, daily and total keys alike, and all removals
        // go into one edit.
        val allKeys = prefs.all.keys.filter { it.startsWith("analytics_") }
        val editor = prefs.edit()
        allKeys.forEach { editor.remove(it) }
        editor.apply()
    }

    // ---- News weights ----

    fun saveNewsWeights(weights: Map<String, Int>) {
        prefs.edit().putString("news_weights", gson.toJson(weights)).apply()
    }

    fun loadNewsWeights(): Map<String, Int> {
        val json = prefs.getString("news_weights", null) ?: return emptyMap()
        // Declaring Int values makes Gson read the numbers as Int instead of the Double it uses
        // for untyped numbers.
        val type = object : TypeToken<Map<String, Int>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (_: Exception) {
            emptyMap()
        }
    }
}
