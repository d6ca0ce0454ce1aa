package com.drametro.browser

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Bookmarks panel: setup inflates the layout, attaches a BookmarksAdapter that opens a tapped
 * bookmark through MainActivity.loadUrl, and filters BrowserState.bookmarks by the search box on
 * every edit. The list is read, not observed, so it shows the bookmarks as of setup or the last
 * keystroke. setup must run before any refresh, because refresh uses the lateinit fields that
 * setup assigns.
 */
class BookmarksView(context: Context) : FrameLayout(context) {
    private lateinit var adapter: BookmarksAdapter
    private lateinit var search: EditText
    private lateinit var empty: TextView

    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_bookmarks, this, true)
        val recycler: RecyclerView = view.findViewById(R.id.bookmarks_recycler)
        search = view.findViewById(R.id.bookmarks_search)
        empty = view.findViewById(R.id.bookmarks_empty)

        adapter = BookmarksAdapter { bm -> (context as? MainActivity)?.loadUrl(bm.url) }
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refresh() }
        })
        refresh()
    }

    private fun refresh() {
        val query = search.text.toString().trim()
        // The match ignores case and checks title or URL; an empty query is contained in every
        // string, so it lists every bookmark, and a null LiveData value lists none.
        val items = (BrowserState.bookmarks.value ?: emptyList<Bookmark>()).filter {
            it.title.contains(query, true) || it.url.contains(query, true)
        }
        adapter.updateData(items)
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
