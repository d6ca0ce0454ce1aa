/*
 * Holds the fixed catalogue of feeds the browser can read, plus the list of filter labels shown
 * with it. Each entry is built from seven values in order: an id, a display name, a flag emoji, a
 * grouping key, a feed URL, an icon emoji and a list of topic tags. Every tag used below is also
 * one of the filter labels. The grouping keys are a separate set of words. Both lists are
 * read-only and keep the order they are written in.
 */
package com.drametro.browser

/**
 * A singleton, so both lists are built once, on first access, and shared by every caller.
 */
object NewsSources {

    /**
     * Holds twenty-five entries in three commented groups, and no id appears twice. The grouping
     * key is one of zimbabwe, africa, global, americas, asia or middleeast, and it is independent
     * of the tags. For example, entries grouped under americas still carry "world" as a tag. The
     * keys global, americas, asia and middleeast appear in no tag list and are not filter labels.
     * The first two entries have no country flag and repeat their icon emoji in the flag position
     * instead.
     */
    val ALL = listOf(
        // ── Zimbabwe & Africa ──────────────────────────────────
        NewsSource("drametro",      "Home Feed",         "🦁", "zimbabwe", "https://home-feed.example/feed/",           "🦁", listOf("zimbabwe","africa","tech","entertainment","business")),
        NewsSource("dentist",      "City Dental",       "🦷", "zimbabwe", "https://city-dental.example/feed/",         "🦷", listOf("zimbabwe","health")),
        NewsSource("herald",       "The Herald",        "🇿🇼", "zimbabwe", "https://www.herald.co.zw/feed/",            "📰", listOf("africa","zimbabwe","politics","business")),
        NewsSource("newsday",      "NewsDay ZW",        "🇿🇼", "zimbabwe", "https://www.newsday.co.zw/feed/",           "📰", listOf("africa","zimbabwe","politics","business")),
        NewsSource("zimlive",      "ZimLive",           "🇿🇼", "zimbabwe", "https://www.zimlive.com/feed/",             "📰", listOf("africa","zimbabwe","politics")),
        NewsSource("263chat",      "263Chat",           "🇿🇼", "zimbabwe", "https://263chat.com/feed/",                 "📰", listOf("africa","zimbabwe","entertainment","tech")),
        NewsSource("dailynewszw",  "Daily News ZW",     "🇿🇼", "zimbabwe", "https://dailynews.co.zw/feed/",             "📰", listOf("africa","zimbabwe","politics")),
        NewsSource("news24",       "News24",            "🇿🇦", "africa",   "https://feeds.news24.com/articles/news24/TopStories/rss", "📡", listOf("africa","politics","business","sport")),
        NewsSource("dailymaverick","Daily Maverick",    "🇿🇦", "africa",   "https://www.dailymaverick.co.za/feed/",      "📡", listOf("africa","politics","business")),
        NewsSource("punch",        "Punch Nigeria",     "🇳🇬", "africa",   "https://punchng.com/feed/",                  "📰", listOf("africa","politics","sport","entertainment")),
        NewsSource("nationafrica", "Nation Africa",     "🇰🇪", "africa",   "https://nation.africa/rss/",                 "📰", listOf("africa","politics","business")),
        NewsSource("ghanaweb",     "GhanaWeb",          "🇬🇭", "africa",   "https://www.ghanaweb.com/GhanaHomePage/rss/news.xml", "📰", listOf("africa","politics","entertainment")),

        // ── Global News ────────────────────────────────────────
        NewsSource("bbc",          "BBC World",         "🇬🇧", "global",   "https://feeds.bbci.co.uk/news/world/rss.xml", "📺", listOf("world","politics","business","tech","health","entertainment")),
        NewsSource("aljazeera",    "Al Jazeera",        "🌍",  "global",   "https://www.aljazeera.com/xml/rss/all.xml",  "📺", listOf("world","politics","africa")),
        NewsSource("guardian",     "The Guardian",      "🇬🇧", "global",   "https://www.theguardian.com/world/rss",      "📰", listOf("world","politics","tech","entertainment","sport")),
        NewsSource("cnn",          "CNN",               "🇺🇸", "americas", "http://rss.cnn.com/rss/edition.rss",        "📺", listOf("world","politics","business","tech","entertainment")),
        NewsSource("dw",           "DW News",           "🇩🇪", "global",   "https://rss.dw.com/rdf/rss-en-all",          "📺", listOf("world","politics","africa","business")),
        NewsSource("france24",     "France 24",         "🇫🇷", "global",   "https://www.france24.com/en/rss",            "📺", listOf("world","politics","africa")),
        NewsSource("nyt",          "NY Times",          "🇺🇸", "americas", "https://rss.nytimes.com/services/xml/rss/nyt/World.xml", "📰", listOf("world","politics","business","tech","health")),
        NewsSource("npr",          "NPR",               "🇺🇸", "americas", "https://feeds.npr.org/1001/rss.xml",         "📻", listOf("world","politics","tech","health","entertainment")),
        NewsSource("cbc",          "CBC News",          "🇨🇦", "americas", "https://www.cbc.ca/cmlink/rss-topstories",   "📺", listOf("world","politics","business","health")),

        // ── Middle East & Asia ─────────────────────────────────
        NewsSource("nhk",          "NHK World",         "🇯🇵", "asia",     "https://www3.nhk.or.jp/rss/news/cat0.xml",   "📺", listOf("world","tech","business")),
        NewsSource("ndtv",         "NDTV",              "🇮🇳", "asia",     "https://feeds.feedburner.com/ndtvnews-top-stories", "📺", listOf("world","politics","tech","entertainment")),
        NewsSource("gulfnews",     "Gulf News",         "🇦🇪", "middleeast","https://gulfnews.com/rss/world",             "📰", listOf("world","politics","business")),
        NewsSource("arabnews",     "Arab News",         "🇸🇦", "middleeast","https://www.arabnews.com/rss.xml",           "📰", listOf("world","politics","business")),
    )

    /**
     * Filter labels in display order. "all" comes first and is the only label that no entry
     * carries as a tag. "zimbabwe" and "africa" are both labels and grouping keys. Every other
     * label matches only through an entry's tag list, never through its grouping key.
     */
    val CATEGORIES = listOf(
        "all","zimbabwe","africa","world","politics","business","tech","health","sport","entertainment"
    )
}
