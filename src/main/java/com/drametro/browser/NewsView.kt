/*
 * Shows a news panel that fetches RSS articles from NewsSources and lists them in a RecyclerView,
 * inserting an ad after every fifth article. setup must run first because it creates newsAdapter.
 * loadNews fills allArticles and adItems on the hosting MainActivity's lifecycle scope.
 * filterAndDisplay rebuilds the visible list from those two lists and currentCategory; it runs
 * after each fetch phase and whenever a category chip is tapped. Tapping an article or an ad that
 * has a URL opens it through MainActivity.loadUrl.
 */
package com.drametro.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsView(context: Context) : FrameLayout(context) {
    private lateinit var newsAdapter: NewsAdapter
    /**
     * The value "all" turns off filtering; any other value must appear in an article's categories
     * for that article to show.
     */
    private var currentCategory = "all"
    private var allArticles: List<NewsArticle> = emptyList()
    private var adItems: List<AdItem> = emptyList()
    /**
     * Holds the running fetch so that a refresh can cancel it before starting a new one.
     */
    private var job: Job? = null

    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_news, this, true)
        val recycler: RecyclerView = view.findViewById(R.id.news_recycler)
        val loading: ProgressBar = view.findViewById(R.id.news_loading)
        val empty: TextView = view.findViewById(R.id.news_empty)
        val refreshBtn: ImageButton = view.findViewById(R.id.news_refresh)
        val categoriesBar: LinearLayout = view.findViewById(R.id.news_categories)

        newsAdapter = NewsAdapter(
            onArticleClick = { article ->
                (context as? MainActivity)?.loadUrl(article.url)
            },
            onAdClick = { ad ->
                ad.url?.let { url ->
                    (context as? MainActivity)?.loadUrl(url)
                }
            }
        )
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = newsAdapter

        buildCategoryChips(categoriesBar)
        refreshBtn.setOnClickListener { loadNews(loading, empty) }

        // The first load starts as soon as the views are wired; the refresh button reruns it with
        // the same views.
        loadNews(loading, empty)
    }

    private fun buildCategoryChips(bar: LinearLayout) {
        // Each tap rebuilds the whole bar, so old chips are cleared first to avoid duplicates.
        bar.removeAllViews()
        // Falls back to LION_DARK colors when the settings have no value yet.
        val theme = BrowserState.settings.value?.theme ?: Theme.LION_DARK
        val colors = ThemeManager.getColors(theme)

        NewsSources.CATEGORIES.forEach { cat ->
            val chip = TextView(context)
            chip.text = cat.replaceFirstChar { it.uppercase() }
            chip.textSize = 12f
            chip.setPadding(24, 8, 24, 8)
            chip.setTextColor(
                if (cat == currentCategory) colors.bgPrimary else colors.textPrimary
            )
            chip.setBackgroundColor(
                if (cat == currentCategory) colors.accent else colors.bgTertiary
            )
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(4, 0, 4, 0)
            chip.layoutParams = lp
            chip.setOnClickListener {
                currentCategory = cat
                // Rebuilding recolors the chips so only the newly chosen category gets the accent
                // background.
                buildCategoryChips(bar)
                filterAndDisplay()
            }
            bar.addView(chip)
        }
    }

    private fun filterAndDisplay() {
        val filtered = if (currentCategory == "all") allArticles
        else allArticles.filter { it.categories.contains(currentCategory) }

        val combined = mutableListOf<Any>()
        filtered.forEachIndexed { index, article ->
            combined.add(article)
            // For example, index 4 gets adItems[0] and index 9 gets adItems[1]; with two ads,
            // index 14 wraps to adItems[(14/5)%2] = adItems[0]. No ads are inserted while adItems
            // is empty, so the phase-one display has none.
            if ((index + 1) % 5 == 0 && adItems.isNotEmpty()) {
                combined.add(adItems[(index / 5) % adItems.size])
            }
        }
        newsAdapter.updateData(combined)
    }

    private fun loadNews(loading: ProgressBar, empty: TextView) {
        // The earlier fetch is cancelled so its results cannot overwrite the new ones.
        job?.cancel()
        loading.visibility = View.VISIBLE
        empty.visibility = View.GONE
        allArticles = emptyList()

        // Fetching needs MainActivity's lifecycleScope; with any other context nothing is loaded.
        val activity = context as? MainActivity ?: return
        job = activity.lifecycleScope.launch {
            try {
                // Phase 1: fetch the first 10 feeds for a fast initial display
                val firstBatch = NewsSources.ALL.take(10)
                val remaining = NewsSources.ALL.drop(10)
                // Ads load at the same time as the feeds and are awaited only after the feeds
                // finish.
                val adsDeferred = async(Dispatchers.IO) { AdManager.loadAds() }

                val phase1 = firstBatch.map { source ->
                    async(Dispatchers.IO) { fetchRssFeed(source) }
                }
                // Waits for all first-batch feeds, then merges them newest first so the list can
                // appear early.
                val earlyArticles = phase1.flatMap { it.await() }
                    .sortedByDescending { it.publishedTime }

                allArticles = earlyArticles
                withContext(Dispatchers.Main) {
                    loading.visibility = View.GONE
                    if (allArticles.isNotEmpty()) {
                        empty.visibility = View.GONE
                        filterAndDisplay()
                    }
                }

                // Phase 2: fetch the remaining feeds in chunks of 8
                if (remaining.isNotEmpty()) {
                    // Feeds in a chunk are fetched in parallel, but each chunk is awaited before
                    // the next one starts, so at most eight run at once. For example, 25 remaining
                    // sources make chunks of 8, 8, 8 and 1.
                    val phase2 = remaining.chunked(8).flatMap { chunk ->
                        chunk.map { source -> async(Dispatchers.IO) { fetchRssFeed(source) } }
                            .flatMap { it.await() }
                    }.sortedByDescending { it.publishedTime }
                    adItems = adsDeferred.await()

                    // Merges with the first batch and sorts again, so phase-one articles take
                    // their places by time.
                    allArticles = (earlyArticles + phase2).sortedByDescending { it.publishedTime }

                    withContext(Dispatchers.Main) {
                        if (allArticles.isEmpty()) {
                            empty.text = "No articles found. Check your connection."
                            empty.visibility = View.VISIBLE
                        } else {
                            empty.visibility = View.GONE
                            filterAndDisplay()
                        }
                    }
                } else {
                    adItems = adsDeferred.await()
                    withContext(Dispatchers.Main) {
                        filterAndDisplay()
                    }
                }

                // Covers the case with no remaining sources, where phase one found nothing and the
                // spinner must still give way to the empty message.
                if (allArticles.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        loading.visibility = View.GONE
                        empty.text = "No articles found. Check your connection."
                        empty.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    loading.visibility = View.GONE
                    // Articles already shown stay in place; the error text appears only when
                    // nothing loaded.
                    if (allArticles.isEmpty()) {
                        empty.text = "Failed to load news. Tap refresh to try again."
                        empty.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
