/*
 * Holds a browser's adjustable preferences in one mutable data class, whose constructor defaults
 * give the starting state.
 */
package com.drametro.browser

/**
 * Every parameter has a default, so BrowserSettings() builds the default state, and copy() can
 * override only the fields it names.
 */
data class BrowserSettings(
    var theme: Theme = Theme.LION_DARK,
    var searchEngine: SearchEngine = SearchEngine.GOOGLE,
    var tabPosition: TabPosition = TabPosition.TOP,
    var homepage: Homepage = Homepage.NEWS_FEED,
    var adBlockEnabled: Boolean = true,
    var javascriptEnabled: Boolean = true,
    var cookiesEnabled: Boolean = true,
    var doNotTrack: Boolean = false,
    var saveHistory: Boolean = true,
    var newsBackgroundRefresh: Boolean = true,
    var textSize: Int = 100,
    var customUserAgent: String = "",
    var showSecurityIndicator: Boolean = true,
    var analyticsEnabled: Boolean = true,
    var adsEnabled: Boolean = true
)
