/*
 * Drives the browser's home screen: a search box, a speed dial grid and a news feed that category
 * chips filter. Search input and taps on speed dial entries, articles and ads lead to the
 * onUrlLoad callback. News loads in two phases on a main-thread scope, with ads fetched alongside.
 * The results are kept in allArticles and adItems, and filterAndDisplay combines them with
 * selectedCategory. The speed dial follows BrowserState.speedDial through an observer registered
 * with observeForever, so destroy must be called to cancel loads and remove that observer.
 */
package com.drametro.browser

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeViewController(
    private val context: Context,
    private val root: View,
    private val onUrlLoad: (String) -> Unit,
) {
    /**
     * The Main dispatcher lets the coroutines touch views directly, and SupervisorJob keeps one
     * failed child from cancelling the scope or the other children.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val searchBar = root.findViewById<EditText>(R.id.home_search)
    private val speedDialRecycler = root.findViewById<RecyclerView>(R.id.home_speed_dial_recycler)
    /**
     * Long clicks and the add tile only act when context is a MainActivity; otherwise they are
     * silently ignored.
     */
    private val speedDialAdapter = SpeedDialAdapter(
        onItemClick = { item -> onUrlLoad(item.url) },
        onItemLongClick = { item -> (context as? MainActivity)?.showSpeedDialOptions(item) },
        onAddClick = { (context as? MainActivity)?.showAddSpeedDialDialog() },
    )

    private val newsRecycler = root.findViewById<RecyclerView>(R.id.home_news_recycler)
    private val newsLoading = root.findViewById<ProgressBar>(R.id.home_news_loading)
    private val newsEmpty = root.findViewById<TextView>(R.id.home_news_empty)
    private val newsRefresh = root.findViewById<ImageButton>(R.id.home_news_refresh)
    private val categoriesBar = root.findViewById<LinearLayout>(R.id.home_news_categories)
    /**
     * An ad tap does nothing when the ad's url is null or empty.
     */
    private val newsAdapter = NewsAdapter(
        onArticleClick = { article -> onUrlLoad(article.url) },
        onAdClick = { ad -> ad.url?.let { url -> if (url.isNotEmpty()) onUrlLoad(url) } },
    )

    /**
     * Holds one of the chip keys from setupCategories; "all" turns filtering off.
     */
    private var selectedCategory = "all"

    private var allArticles: List<NewsArticle> = emptyList()
    private var adItems: List<AdItem> = emptyList()
    private var loadJob: Job? = null
    /**
     * Kept as a field so that destroy can remove this same instance.
     */
    private val speedDialObserver = Observer<MutableList<SpeedDialItem>> { items ->
        speedDialAdapter.updateData(items)
    }

    /**
     * setupNews starts a load before the chips exist; that works because selectedCategory already
     * defaults to "all".
     */
    init {
        setupSearch()
        setupSpeedDial()
        setupNews()
        setupCategories()
    }

    private fun setupSearch() {
        searchBar.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Both actions return true and consume the key even when the trimmed query is
                // empty, so nothing loads then; other actions return false and fall through to
                // default handling.
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH -> {
                    val query = searchBar.text.toString().trim()
                    if (query.isNotEmpty()) {
                        onUrlLoad(BrowserState.resolveUrl(query))
                        hideKeyboard()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun setupSpeedDial() {
        speedDialRecycler.layoutManager = GridLayoutManager(context, 4)
        speedDialRecycler.adapter = speedDialAdapter
        speedDialRecycler.isNestedScrollingEnabled = false
        // Fills the grid from the current value first, or from an empty list if there is none yet,
        // because the observer is only attached afterwards.
        speedDialAdapter.updateData(BrowserState.speedDial.value ?: mutableListOf())
        BrowserState.speedDial.observeForever(speedDialObserver)
    }

    private fun setupNews() {
        newsRecycler.layoutManager = LinearLayoutManager(context)
        newsRecycler.adapter = newsAdapter
        newsRecycler.isNestedScrollingEnabled = false

        newsRefresh.setOnClickListener {
            // Clearing the lists and the adapter empties the feed while it reloads; loadNews
            // itself cancels any load still running.
            allArticles = emptyList()
            adItems = emptyList()
            newsAdapter.updateData(emptyList<Any>())
            loadNews()
        }

        loadNews()
    }

    private fun setupCategories() {
        val categories = listOf(
            "all" to "All",
            "zimbabwe" to "Zimbabwe",
            "africa" to "Africa",
            "world" to "World",
            "politics" to "Politics",
            "business" to "Business",
            "tech" to "Tech",
            "health" to "Health",
            "sport" to "Sport",
            "entertainment" to "Entertainment",
        )

        // Clearing first keeps a second call from adding duplicate chips.
        categoriesBar.removeAllViews()
        categories.forEach { (key, label) ->
            val chip = TextView(context).apply {
                text = label
                textSize = 12f
                setPadding(28, 14, 28, 14)
                setTextColor(Color.WHITE)
                // Only "all" starts highlighted, which matches the default selectedCategory.
                alpha = if (key == "all") 1f else 0.5f

                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 32f
                    setColor(Color.parseColor("#333344"))
                }
                background = bg

                // A tap dims every child of the bar and then brightens this chip, so exactly one
                // chip looks selected.
                setOnClickListener {
                    selectedCategory = key
                    filterAndDisplay()
                    // Update visual selection
                    for (i in 0 until categoriesBar.childCount) {
                        (categoriesBar.getChildAt(i) as? TextView)?.alpha = 0.5f
                    }
                    alpha = 1f
                }
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(6, 0, 6, 0)
            }
            chip.layoutParams = params
            categoriesBar.addView(chip)
        }
    }

    private fun loadNews() {
        // A load still running is cancelled, so it cannot overwrite the new one's lists later.
        loadJob?.cancel()
        newsLoading.visibility = View.VISIBLE
        newsEmpty.visibility = View.GONE

        // Phase 1: the first 10 sources, shown as soon as they arrive
        val prioritySources = NewsSources.ALL.take(10)
        // Phase 2: the remaining sources
        val remainingSources = NewsSources.ALL.drop(10)

        loadJob = scope.launch {
            // Load ads in parallel with the feeds
            val adsDeferred = async(Dispatchers.IO) { AdManager.loadAds() }

            // Phase 1: Quick load of priority sources
            val phase1 = prioritySources.map { source ->
                async(Dispatchers.IO) {
                    try {
                        fetchRssFeed(source)
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
            }.flatMap { it.await() }.sortedByDescending { it.publishedTime }

            // Phase 1 is shown with whatever adItems already holds. That list is empty on first
            // load and after a refresh, so ads first appear after the ads are awaited below.
            allArticles = phase1

            // Show Phase 1 results immediately
            newsLoading.visibility = View.GONE
            // An empty phase 1 shows no message yet; the empty text is decided only after phase 2.
            if (allArticles.isNotEmpty()) {
                newsEmpty.visibility = View.GONE
                filterAndDisplay()
            }

            // Phase 2: Load remaining sources in background
            if (remainingSources.isNotEmpty()) {
                val phase2 = remainingSources.map { source ->
                    async(Dispatchers.IO) {
                        try {
                            fetchRssFeed(source)
                        } catch (e: Exception) {
                            emptyList()
                        }
                    }
                }.flatMap { it.await() }.sortedByDescending { it.publishedTime }

                // Ads are awaited after the phase 2 fetches, so a slow ad load also delays the
                // phase 2 display.
                adItems = adsDeferred.await()
                // Merge phase 2 and re-sort
                allArticles = (phase1 + phase2).sortedByDescending { it.publishedTime }

                if (allArticles.isEmpty()) {
                    newsEmpty.text = "No articles found. Tap refresh to try again."
                    newsEmpty.visibility = View.VISIBLE
                } else {
                    newsEmpty.visibility = View.GONE
                    filterAndDisplay()
                }
            } else {
                // On this path no empty message is set, so an empty phase 1 leaves the list blank.
                adItems = adsDeferred.await()
                filterAndDisplay()
            }
        }
    }

    private fun filterAndDisplay() {
        // An article passes when its categories contain the selected key.
        val filtered = if (selectedCategory == "all") allArticles
            else allArticles.filter { selectedCategory in it.categories }

        // Build news list with ads inserted every 5 articles
        val items = mutableListOf<Any>()
        filtered.forEachIndexed { index, article ->
            items.add(article)
            // With 12 articles and 3 ads, ad 0 follows article index 4 and ad 1 follows index 9.
            // With 2 ads and 15 articles, index 14 gives (14/5)%2 = 0, so the ads cycle.
            if ((index + 1) % 5 == 0 && adItems.isNotEmpty()) {
                items.add(adItems[(index / 5) % adItems.size])
            }
        }

        newsAdapter.updateData(items)
    }

    private fun hideKeyboard() {
        // Uses the search bar's window token, so this only works while the bar is attached to a
        // window.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchBar.windowToken, 0)
    }

    fun destroy() {
        // Cancels any load still in progress, including its IO fetches, and stops following the
        // speed dial.
        scope.cancel()
        BrowserState.speedDial.removeObserver(speedDialObserver)
    }
}
