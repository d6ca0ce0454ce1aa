/*
 * Runs the browser's main screen: it builds the toolbar, tab strip, bottom bar, drawer and WebView
 * container, and turns user actions into writes on the shared BrowserState. Data moves in one
 * direction. Handlers change the tabs, the active tab id or the active workspace in BrowserState.
 * The LiveData observers set up in observeState and setupDrawer then swap the visible WebView and
 * refresh the URL bar, nav buttons and tab list. Each tab owns one WebView built by createWebView,
 * and only the active one is attached to webViewContainer, with the home view laid on top when the
 * tab has no page. The lifecycle overrides pass pause, resume and destroy on to the tabs'
 * WebViews.
 */
package com.drametro.browser

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

class MainActivity : AppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var webViewContainer: FrameLayout
    private lateinit var urlBar: EditText
    internal lateinit var progressBar: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnForward: ImageButton
    internal lateinit var btnRefresh: ImageButton
    private lateinit var btnMenu: ImageButton
    private lateinit var btnNewTab: ImageButton
    private lateinit var tabsRecycler: RecyclerView
    private lateinit var bottomNav: BottomNavigationView
    private lateinit var contentPanel: FrameLayout
    /**
     * Not attached by initViews. showHomeView moves it into webViewContainer, and loadUrl or the
     * home callback detach it again.
     */
    private lateinit var homeView: View
    private lateinit var securityIcon: android.widget.ImageView
    private lateinit var incognitoIndicator: View

    /**
     * Shows only the tabs of the active workspace. Both observeState and updateWorkspaceTabs feed
     * it the filtered list.
     */
    private lateinit var tabsAdapter: TabsAdapter

    // Currently shown panel ("browser" or the name of a content panel)
    private var currentPanel = "browser"

    // Home view controller
    private var homeViewController: HomeViewController? = null

    /**
     * The order matters: state before theme and views, views before adapters, adapters before the
     * observers that call them, and a tab before the launch intent is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BrowserState must be ready before applyTheme and the later setup steps read its
        // settings, tabs and workspaces.
        BrowserState.init(applicationContext)
        applyTheme()
        setContentView(R.layout.activity_main)
        initViews()
        setupTabsRecycler()
        setupUrlBar()
        setupNavButtons()
        setupBottomNav()
        setupDrawer()
        observeState()
        // A first tab is opened only when BrowserState holds no tabs, so any tabs it already has
        // are kept.
        if (BrowserState.tabs.value.isNullOrEmpty()) openNewTab()
        // Runs after the first tab exists, so a launch URL goes through loadUrl into that tab
        // rather than opening a second one.
        handleIntent(intent)
        requestPermissions()
    }

    private fun applyTheme() {
        // When settings have not loaded yet, the theme falls back to LION_DARK.
        val theme = BrowserState.settings.value?.theme ?: Theme.LION_DARK
        ThemeManager.applyToWindow(window, theme)
    }

    private fun initViews() {
        drawerLayout = findViewById(R.id.drawer_layout)
        webViewContainer = findViewById(R.id.webview_container)
        urlBar = findViewById(R.id.url_bar)
        progressBar = findViewById(R.id.progress_bar)
        btnBack = findViewById(R.id.btn_back)
        btnForward = findViewById(R.id.btn_forward)
        btnRefresh = findViewById(R.id.btn_refresh)
        btnMenu = findViewById(R.id.btn_menu)
        btnNewTab = findViewById(R.id.btn_new_tab)
        tabsRecycler = findViewById(R.id.tabs_recycler)
        bottomNav = findViewById(R.id.bottom_nav)
        contentPanel = findViewById(R.id.content_panel)
        // Passing contentPanel with attachToRoot false only supplies layout params and leaves the
        // view unattached.
        homeView = layoutInflater.inflate(R.layout.view_home, contentPanel, false)
        securityIcon = findViewById(R.id.security_icon)
        incognitoIndicator = findViewById(R.id.incognito_indicator)
    }

    /**
     * Applies the stored settings each time the window comes to the front, so a change saved in
     * SettingsActivity reaches this window and every open tab.
     */
    private fun applySettings() {
        // Missing settings are replaced by a default BrowserSettings, so every branch below has
        // values to read.
        val settings = BrowserState.settings.value ?: BrowserSettings()
        applyTheme()
        // Redraws every tab item in the strip.
        tabsAdapter.notifyDataSetChanged()
        securityIcon.visibility = if (settings.showSecurityIndicator) View.VISIBLE else View.GONE
        // BOTTOM puts the tab strip just above the bottom bar, TOP just under the toolbar.
        val parent = tabsRecycler.parent as ViewGroup
        // The strip must leave its parent before it can be added back at a new index, because a
        // View may have only one parent.
        parent.removeView(tabsRecycler)
        // Indexes are taken after the removal. For example, with children toolbar, tabs, web,
        // bottomNav, the removal leaves toolbar, web, bottomNav. BOTTOM then inserts at index 2,
        // just before bottomNav, and TOP inserts at 0 + 1 = 1, right after the toolbar.
        parent.addView(tabsRecycler, if (settings.tabPosition == TabPosition.BOTTOM) parent.indexOfChild(bottomNav)
            else parent.indexOfChild(findViewById(R.id.toolbar)) + 1)
        // Settings are pushed into every tab that has a WebView, not just the visible one.
        BrowserState.tabs.value?.forEach { tab -> tab.webView?.let { applyWebSettings(it, settings) } }
    }

    private fun setupTabsRecycler() {
        tabsAdapter = TabsAdapter(
            onTabClick = { activateTab(it.id) },
            onTabClose = { closeTab(it.id) }
        )
        // A horizontal strip with items in normal, not reversed, order.
        tabsRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tabsRecycler.adapter = tabsAdapter
    }

    private fun setupUrlBar() {
        // Returning true consumes the key or action. Returning false lets other keys reach the
        // field.
        urlBar.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                val input = urlBar.text.toString().trim()
                // Blank input loads nothing, but the action is still consumed.
                if (input.isNotEmpty()) {
                    val url = BrowserState.resolveUrl(input)
                    loadUrl(url)
                    hideKeyboard()
                }
                true
            } else false
        }
        // Selecting everything on focus lets the first keystroke replace the current address.
        urlBar.setOnFocusChangeListener { _, focused -> if (focused) urlBar.selectAll() }
    }

    private fun setupNavButtons() {
        // Back and forward act only when the active tab's WebView has history in that direction.
        btnBack.setOnClickListener { BrowserState.activeTab?.webView?.let { if (it.canGoBack()) it.goBack() } }
        btnForward.setOnClickListener { BrowserState.activeTab?.webView?.let { if (it.canGoForward()) it.goForward() } }
        // The refresh button stops the page while the active tab is loading and reloads it
        // otherwise.
        btnRefresh.setOnClickListener { val t = BrowserState.activeTab; if (t?.isLoading == true) t.webView?.stopLoading() else t?.webView?.reload() }
        btnMenu.setOnClickListener { showBrowserMenu() }
        btnNewTab.setOnClickListener { openNewTab() }
    }

    private fun setupBottomNav() {
        // Returning true marks the item as selected. The player and settings items start other
        // activities but still become the selected item.
        bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_browser   -> { showBrowserPanel(); true }
                // The home view is attached first, and the browser panel is then made visible so
                // the home view can be seen.
                R.id.nav_news      -> { showHomeView(); showBrowserPanel(); true }
                R.id.nav_about     -> { showPanel("about"); true }
                R.id.nav_player    -> { startActivity(Intent(this, MediaPlayerActivity::class.java)); true }
                R.id.nav_settings  -> { startActivity(Intent(this, SettingsActivity::class.java)); true }
                else -> false
            }
        }
    }

    private fun setupDrawer() {
        // The drawer lists are looked up as nullable, and every use goes through ?., so a layout
        // without them just leaves the drawer empty.
        val wsRecycler = findViewById<RecyclerView>(R.id.workspace_list)
        wsRecycler?.layoutManager = LinearLayoutManager(this)
        wsRecycler?.adapter = WorkspaceAdapter(
            onWorkspaceClick = { ws ->
                BrowserState.activeWorkspaceId.value = ws.id
                BrowserState.storage.saveActiveWorkspace(ws.id)
                drawerLayout.closeDrawer(GravityCompat.START)
                updateWorkspaceTabs()
            },
            onAddWorkspace = { showAddWorkspaceDialog() }
        )
        // Tied to this activity's lifecycle, so updates stop once it is destroyed.
        BrowserState.workspaces.observe(this, androidx.lifecycle.Observer {
            (wsRecycler?.adapter as? WorkspaceAdapter)?.updateData(it)
        })

        val sdRecycler = findViewById<RecyclerView>(R.id.sidebar_speed_dial)
        sdRecycler?.layoutManager = LinearLayoutManager(this)
        sdRecycler?.adapter = SpeedDialSidebarAdapter { item ->
            loadUrl(item.url)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        BrowserState.speedDial.observe(this, androidx.lifecycle.Observer {
            (sdRecycler?.adapter as? SpeedDialSidebarAdapter)?.updateData(it)
        })
        // The workspace rows show tab counts, so they are redrawn whenever the tabs change.
        BrowserState.tabs.observe(this, androidx.lifecycle.Observer { wsRecycler?.adapter?.notifyDataSetChanged() })
    }

    private fun observeState() {
        // Tabs outside the active workspace are filtered out, and a null workspace id counts as
        // "default".
        BrowserState.tabs.observe(this, androidx.lifecycle.Observer { tabs ->
            val wsId = BrowserState.activeWorkspaceId.value ?: "default"
            tabsAdapter.updateData(tabs.filter { it.workspaceId == wsId })
            updateNavButtons()
        })
        BrowserState.activeTabId.observe(this, androidx.lifecycle.Observer { tabId ->
            tabId?.let { switchWebView(it); updateUrlBar(); updateNavButtons(); tabsAdapter.setActiveTab(it) }
            // The incognito indicator and the security icon follow the active tab.
            val tab = BrowserState.activeTab
            incognitoIndicator.visibility = if (tab?.isIncognito == true) View.VISIBLE else View.GONE
            // With no active tab the URL is "", which shows the not-secure icon.
            updateSecurityIcon(tab?.url ?: "")
        })
        BrowserState.activeWorkspaceId.observe(this, androidx.lifecycle.Observer {
            updateWorkspaceTabs()
        })
    }

    // ─── Tab management ─────────────────────────────────────────────────────────

    fun openNewTab(url: String? = null, incognito: Boolean = false) {
        // A new tab belongs to the active workspace, or to "default" when none is set.
        val wsId = BrowserState.activeWorkspaceId.value ?: "default"
        val tab = BrowserTab(workspaceId = wsId, isIncognito = incognito)
        val webView = createWebView(
            context   = this,
            tab       = tab,
            onPageStarted = { url -> runOnUiThread { updateUrlBar(); updateSecurityIcon(url) } },
            onPageFinished = { url, _ ->
                runOnUiThread {
                    updateUrlBar()
                    // Incognito tabs never add history. The title is read from the tab when the
                    // page finishes, so it is whatever onTitleReceived last stored.
                    if (!incognito) BrowserState.addHistory(HistoryItem(url = url, title = tab.title))
                    updateNavButtons()
                }
            },
            onProgress = { p -> runOnUiThread { progressBar.progress = p; progressBar.visibility = if (p < 100) View.VISIBLE else View.GONE } },
            onTitleReceived = { t -> BrowserState.updateTab(tab.id) { title = t } },
            onOpenInNewTab = { url -> runOnUiThread { openNewTab(url, incognito) } }
        )
        tab.webView = webView
        BrowserState.addTab(tab)
        showBrowserPanel()

        // Load home page or given URL
        if (url != null) {
            loadUrl(url)
        } else {
            // Without settings the homepage is NEWS_FEED. NEWS_FEED and SPEED_DIAL both show the
            // home view, GOOGLE loads a fixed address, and any other value leaves the new WebView
            // empty.
            val homepage = BrowserState.settings.value?.homepage ?: Homepage.NEWS_FEED
            when (homepage) {
                Homepage.NEWS_FEED   -> showHomeView()
                Homepage.SPEED_DIAL  -> showHomeView()
                Homepage.GOOGLE      -> loadUrl("https://www.google.com")
                else                 -> {}
            }
        }
    }

    private fun activateTab(tabId: String) {
        BrowserState.activeTabId.value = tabId
        showBrowserPanel()
    }

    private fun closeTab(tabId: String) {
        val tabs = BrowserState.tabs.value ?: return
        // With one tab left, a replacement is opened before removal. The check after removeTab
        // opens another tab if the list still ends up empty.
        if (tabs.size == 1) openNewTab()
        BrowserState.removeTab(tabId)
        if (BrowserState.tabs.value.isNullOrEmpty()) openNewTab()
    }

    private fun switchWebView(tabId: String) {
        // Detaches the previous tab's WebView together with any home view lying over it.
        webViewContainer.removeAllViews()
        val tab = BrowserState.tabs.value?.firstOrNull { it.id == tabId } ?: return
        tab.webView?.let { wv ->
            (wv.parent as? ViewGroup)?.removeView(wv)
            webViewContainer.addView(wv, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        // If no URL loaded yet, show home view, unless the homepage setting is BLANK
        if ((tab.url.isEmpty() || tab.url == "about:blank") && BrowserState.settings.value?.homepage != Homepage.BLANK) showHomeView()
    }

    private fun showHomeView() {
        // Detaching first lets the single home view be moved between containers without a
        // double-parent error.
        if (homeView.parent != null) {
            (homeView.parent as ViewGroup).removeView(homeView)
        }
        // The callback detaches the home view before loading, so the WebView underneath becomes
        // visible again. The replaced controller is destroyed, which cancels its news loads.
        homeViewController?.destroy()
        // Each call builds a new controller bound to the same homeView.
        homeViewController = HomeViewController(this, homeView) { url ->
            if (homeView.parent != null)
                (homeView.parent as ViewGroup).removeView(homeView)
            loadUrl(url)
        }
        // Added after the WebView, so in the FrameLayout it draws on top of it.
        webViewContainer.addView(homeView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    // ─── Navigation ─────────────────────────────────────────────────────────────

    fun loadUrl(url: String) {
        val tab = BrowserState.activeTab
        // With no active tab, the URL is handed to openNewTab instead.
        if (tab == null) { openNewTab(url); return }
        // Remove home view if showing
        if (homeView.parent != null)
            (homeView.parent as ViewGroup).removeView(homeView)
        tab.webView?.loadUrl(url)
        // The tab's URL is set at once too, so switching to the tab before the page starts does
        // not put the home view back over it.
        tab.url = url
        // The bar shows the requested URL at once. updateUrlBar from onPageStarted and
        // onPageFinished later replaces it with tab.url.
        urlBar.setText(url)
        updateSecurityIcon(url)
        // Also brings the browser back from any content panel that was covering it.
        showBrowserPanel()
    }

    private fun updateUrlBar() {
        val tab = BrowserState.activeTab ?: return
        // about:blank and an empty URL are both shown as an empty bar.
        urlBar.setText(if (tab.url == "about:blank" || tab.url.isEmpty()) "" else tab.url)
    }

    internal fun updateNavButtons() {
        val tab = BrowserState.activeTab
        // These read the tab's stored canGoBack and canGoForward, not the WebView. With no active
        // tab both buttons are disabled and dimmed to 40% alpha.
        btnBack.isEnabled = tab?.canGoBack == true
        btnForward.isEnabled = tab?.canGoForward == true
        btnBack.alpha = if (tab?.canGoBack == true) 1f else 0.4f
        btnForward.alpha = if (tab?.canGoForward == true) 1f else 0.4f
    }

    internal fun updateSecurityIcon(url: String) {
        val secure = url.startsWith("https://")
        securityIcon.setImageResource(
            if (secure) android.R.drawable.ic_secure else android.R.drawable.ic_partial_secure
        )
    }

    private fun updateWorkspaceTabs() {
        val wsId = BrowserState.activeWorkspaceId.value ?: "default"
        // A missing tab list gives an empty list, which leads to the openNewTab branch below.
        val tabs = BrowserState.tabs.value?.filter { it.workspaceId == wsId } ?: emptyList()
        tabsAdapter.updateData(tabs)
        // A null or foreign active id is not in the list. For example, switching to a workspace
        // holding tabs a and b activates a, and switching to an empty workspace opens a new tab
        // there, because openNewTab reads the same activeWorkspaceId.
        if (BrowserState.activeTabId.value !in tabs.map { it.id }) {
            if (tabs.isNotEmpty()) activateTab(tabs.first().id) else openNewTab()
        }
    }

    // ─── Panel management ───────────────────────────────────────────────────────

    private fun showBrowserPanel() {
        currentPanel = "browser"
        // Hiding contentPanel exposes the WebViews again. Any panel view inside it stays until the
        // next showPanel call.
        contentPanel.visibility = View.GONE
        webViewContainer.visibility = View.VISIBLE
    }

    private fun showPanel(panelName: String) {
        currentPanel = panelName
        webViewContainer.visibility = View.GONE
        contentPanel.visibility = View.VISIBLE
        // Each call builds a fresh panel view and drops the previous one.
        contentPanel.removeAllViews()
        // An unknown name yields null, which leaves an empty, visible contentPanel over the hidden
        // WebViews.
        val panelView: FrameLayout? = when (panelName) {
            "analytics" -> AnalyticsView(this).apply { setup() }
            "news"      -> NewsView(this).apply { setup() }
            "about"     -> AboutView(this).apply { setup() }
            "history"   -> HistoryView(this).apply { setup() }
            "downloads" -> DownloadsView(this).apply { setup() }
            "bookmarks" -> BookmarksView(this).apply { setup() }
            else -> null
        }
        panelView?.let { contentPanel.addView(it, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
    }

    // ─── Menu ───────────────────────────────────────────────────────────────────

    private fun showBrowserMenu() {
        val popup = PopupMenu(this, btnMenu)
        popup.menuInflater.inflate(R.menu.browser_menu, popup.menu)
        val tab = BrowserState.activeTab
        // With no active tab the item reads "Add Bookmark".
        val isBookmarked = tab?.let { BrowserState.isBookmarked(it.url) } ?: false
        popup.menu.findItem(R.id.menu_bookmark)?.title =
            if (isBookmarked) "Remove Bookmark" else "Add Bookmark"

        // Returning true marks the click as handled. Unknown ids fall through to false.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_new_tab      -> { openNewTab(); true }
                R.id.menu_new_incognito -> { openNewTab(incognito = true); true }
                R.id.menu_bookmark     -> { toggleBookmark(); true }
                R.id.menu_share        -> { shareCurrentPage(); true }
                R.id.menu_find         -> { showFindInPage(); true }
                R.id.menu_desktop_site -> { toggleDesktopSite(); true }
                R.id.menu_bookmarks    -> { showPanel("bookmarks"); true }
                R.id.menu_history      -> { showPanel("history"); true }
                R.id.menu_downloads    -> { showPanel("downloads"); true }
                R.id.menu_news         -> { showPanel("news"); true }
                R.id.menu_player       -> { startActivity(Intent(this, MediaPlayerActivity::class.java)); true }
                R.id.menu_youtube_bg   -> { launchYouTubeBackgroundPlay(); true }
                R.id.menu_analytics    -> { showPanel("analytics"); true }
                R.id.menu_workspaces   -> { drawerLayout.openDrawer(GravityCompat.START); true }
                R.id.menu_settings     -> { startActivity(Intent(this, SettingsActivity::class.java)); true }
                R.id.menu_about        -> { showPanel("about"); true }
                R.id.menu_clear_data   -> { showClearDataDialog(); true }
                else                   -> false
            }
        }
        popup.show()
    }

    private fun toggleBookmark() {
        val tab = BrowserState.activeTab ?: return
        if (BrowserState.isBookmarked(tab.url)) {
            // Only the first bookmark with the same URL is removed.
            val bm = BrowserState.bookmarks.value?.firstOrNull { it.url == tab.url }
            bm?.let { BrowserState.removeBookmark(it.id) }
            showSnackbar("Bookmark removed")
        } else {
            BrowserState.addBookmark(Bookmark(title = tab.title, url = tab.url))
            showSnackbar("Bookmark added")
        }
    }

    private fun shareCurrentPage() {
        val tab = BrowserState.activeTab ?: return
        // The chooser lets the user pick the receiving app. The page URL goes as text and its
        // title as the subject.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"; putExtra(Intent.EXTRA_TEXT, tab.url); putExtra(Intent.EXTRA_SUBJECT, tab.title)
        }, "Share via"))
    }

    private fun showFindInPage() {
        val dialog = AlertDialog.Builder(this).setTitle("Find in Page")
            .setView(R.layout.dialog_find_in_page)
            .setPositiveButton("Find Next") { _, _ ->
                BrowserState.activeTab?.webView?.findNext(true)
            }
            .setNegativeButton("Close") { d, _ ->
                BrowserState.activeTab?.webView?.clearMatches()
                d.dismiss()
            }.create()
        // The dialog's views exist only after show(), so find_input is looked up after it.
        dialog.show()
        dialog.findViewById<EditText>(R.id.find_input)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit starts a new async search on the active tab. Find Next steps through
                // the matches, and Close clears the highlights.
                BrowserState.activeTab?.webView?.findAllAsync(s.toString())
            }
        })
    }

    private fun toggleDesktopSite() {
        val wv = BrowserState.activeTab?.webView ?: return
        // For example, a default agent containing "Mobile" is replaced by the fixed desktop string
        // below. Because that string has no "Mobile", the next toggle restores
        // WebSettings.getDefaultUserAgent.
        val currentUA = wv.settings.userAgentString
        // Any user agent containing "Mobile" is treated as mobile. Switching back sets the
        // system's default agent.
        if (currentUA.contains("Mobile")) {
            wv.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
            showSnackbar("Desktop site enabled")
        } else {
            wv.settings.userAgentString = WebSettings.getDefaultUserAgent(this)
            showSnackbar("Mobile site enabled")
        }
        // Reloads so the page is fetched again under the new agent.
        wv.reload()
    }

    private fun showClearDataDialog() {
        val options = arrayOf("Browsing History", "Cookies", "Cache", "Downloads List", "Analytics")
        // Each index in checked matches the option at the same position, and indices 0 to 4 are
        // tested in that order below.
        val checked = BooleanArray(options.size) { false }
        AlertDialog.Builder(this).setTitle("Clear Browsing Data")
            .setMultiChoiceItems(options, checked) { _, i, isChecked -> checked[i] = isChecked }
            .setPositiveButton("Clear") { _, _ ->
                if (checked[0]) BrowserState.clearHistory()
                // Passing null means no callback reports when the removal finishes.
                if (checked[1]) android.webkit.CookieManager.getInstance().removeAllCookies(null)
                // Runs through the active tab's WebView. With no active tab this step does
                // nothing.
                if (checked[2]) BrowserState.activeTab?.webView?.clearCache(true)
                // Empties the in-memory list in place and overwrites the stored downloads with an
                // empty list.
                if (checked[3]) { BrowserState.downloads.value?.clear(); BrowserState.storage.saveDownloads(mutableListOf()) }
                if (checked[4]) BrowserState.storage.clearAnalytics()
                showSnackbar("Data cleared")
            }.setNegativeButton("Cancel", null).show()
    }

    // ─── Dialogs ────────────────────────────────────────────────────────────────

    private fun showAddWorkspaceDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_add_workspace, null)
        AlertDialog.Builder(this).setTitle("New Workspace").setView(view)
            .setPositiveButton("Create") { _, _ ->
                val name = view.findViewById<EditText>(R.id.workspace_name)?.text.toString().trim()
                val icon = view.findViewById<EditText>(R.id.workspace_emoji)?.text.toString().trim()
                // A blank name creates nothing. A blank icon falls back to a fixed default.
                if (name.isNotEmpty()) {
                    val ws = Workspace(name = name, icon = icon.ifEmpty { "\uD83C\uDF10" })
                    val workspaces = BrowserState.workspaces.value ?: mutableListOf()
                    // The list is changed in place and set back into the LiveData to notify
                    // observers, then saved to storage.
                    workspaces.add(ws); BrowserState.workspaces.value = workspaces; BrowserState.storage.saveWorkspaces(workspaces)
                }
            }.setNegativeButton("Cancel", null).show()
    }

    internal fun showSpeedDialOptions(item: SpeedDialItem) {
        AlertDialog.Builder(this).setTitle(item.title)
            .setItems(arrayOf("Open", "Edit", "Remove")) { _, which ->
                when (which) {
                    0 -> loadUrl(item.url)
                    1 -> showEditSpeedDialDialog(item)
                    2 -> { BrowserState.removeSpeedDial(item.id); showSnackbar("Removed") }
                }
            }.show()
    }

    internal fun showAddSpeedDialDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_add_speed_dial, null)
        AlertDialog.Builder(this).setTitle("Add Speed Dial").setView(view)
            .setPositiveButton("Add") { _, _ ->
                val title = view.findViewById<EditText>(R.id.sd_title)?.text.toString().trim()
                val url   = view.findViewById<EditText>(R.id.sd_url)?.text.toString().trim()
                // A blank URL adds nothing. A blank title becomes the raw URL text, while the
                // stored URL is passed through resolveUrl.
                if (url.isNotEmpty()) BrowserState.addSpeedDial(SpeedDialItem(title = title.ifEmpty { url }, url = BrowserState.resolveUrl(url)))
            }.setNegativeButton("Cancel", null).show()
    }

    private fun showEditSpeedDialDialog(item: SpeedDialItem) {
        val view = layoutInflater.inflate(R.layout.dialog_add_speed_dial, null)
        view.findViewById<EditText>(R.id.sd_title)?.setText(item.title)
        view.findViewById<EditText>(R.id.sd_url)?.setText(item.url)
        AlertDialog.Builder(this).setTitle("Edit Speed Dial").setView(view)
            .setPositiveButton("Save") { _, _ ->
                item.title = view.findViewById<EditText>(R.id.sd_title)?.text.toString().trim().ifEmpty { item.url }
                item.url   = view.findViewById<EditText>(R.id.sd_url)?.text.toString().trim()
                // Setting the same list again still dispatches to observers, which redraws the
                // edited item in place.
                BrowserState.speedDial.value = BrowserState.speedDial.value
                BrowserState.storage.saveSpeedDial(BrowserState.speedDial.value ?: mutableListOf())
            }.setNegativeButton("Cancel", null).show()
    }

    // ─── Helpers ────────────────────────────────────────────────────────────────

    private fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(urlBar.windowToken, 0)
        // Clearing focus means the next tap on the bar selects all its text again.
        urlBar.clearFocus()
    }

    private fun showSnackbar(msg: String) {
        Snackbar.make(drawerLayout, msg, Snackbar.LENGTH_SHORT).show()
    }

    private fun requestPermissions() {
        val needed = mutableListOf<String>()
        // The storage write permission is requested only on API 28 and below, and only if it is
        // not yet granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (needed.isNotEmpty()) ActivityCompat.requestPermissions(this, needed.toTypedArray(), 1001)
    }

    private fun handleIntent(intent: Intent?) {
        // Only the intent's data URI is used. Intents without data change nothing.
        val url = intent?.data?.toString()
        if (!url.isNullOrEmpty()) {
            if (BrowserState.tabs.value.isNullOrEmpty()) openNewTab(url)
            else loadUrl(url)
        }
    }

    private fun launchYouTubeBackgroundPlay() {
        // Preuzmi trenutni URL iz aktivnog taba
        val currentTab = BrowserState.activeTab
        val currentUrl   = currentTab?.url ?: ""
        val currentTitle = currentTab?.title ?: "YouTube"

        val intent = Intent(this, MediaPlayerActivity::class.java).apply {
            // Proslijedi YouTube URL direktno
            if (currentUrl.contains("youtube.com") || currentUrl.contains("youtu.be")) {
                putExtra("youtube_url",   currentUrl)
                putExtra("youtube_title", currentTitle)
            }
        }
        // Koristi startActivityForResult da možemo reagirati na povratak
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 5001)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, and cancelled results, are ignored.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            val keepAudio = data?.getBooleanExtra("keep_webview_audio", false) ?: false
            if (keepAudio) {
                // Označi aktivni tab da ne pauzira audio kad se app pauses
                BrowserState.youtubeBackgroundTabId = BrowserState.activeTabId.value
                showSnackbar("YouTube audio will continue in background")
            }
        }
    }

    override fun onBackPressed() {
        // Checked in priority order: close the drawer, then leave a content panel, then go back in
        // the WebView, and finally use the default back handling.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            currentPanel != "browser" -> { showBrowserPanel(); bottomNav.selectedItemId = R.id.nav_browser }
            BrowserState.activeTab?.webView?.canGoBack() == true -> BrowserState.activeTab?.webView?.goBack()
            else -> super.onBackPressed()
        }
    }

    /**
     * Links delivered to the running activity go through the same path as the launch intent.
     */
    override fun onNewIntent(intent: Intent?) { super.onNewIntent(intent); handleIntent(intent) }

    override fun onPause() {
        super.onPause()
        // Ne pauziraj tab koji ima aktivan YouTube background audio
        val youtubeBgId = BrowserState.youtubeBackgroundTabId
        // Every tab except the one recorded in youtubeBackgroundTabId is paused. A null id pauses
        // them all.
        BrowserState.tabs.value?.forEach { tab ->
            if (tab.id != youtubeBgId) tab.webView?.onPause()
        }
    }
    /**
     * Settings are applied again on each resume, so changes made in SettingsActivity take effect
     * when the user returns. Every WebView is then resumed.
     */
    override fun onResume() { super.onResume(); applySettings(); BrowserState.tabs.value?.forEach { it.webView?.onResume() } }
    /**
     * Destroys the home controller and every tab's WebView when the activity ends.
     */
    override fun onDestroy() { super.onDestroy(); homeViewController?.destroy(); BrowserState.tabs.value?.forEach { it.webView?.destroy() } }
}
