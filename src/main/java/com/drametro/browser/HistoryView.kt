package com.drametro.browser

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * History panel: it lists BrowserState.history filtered by the search box, opens a tapped entry
 * through MainActivity.loadUrl, and lets the user delete one entry or clear them all. Each change
 * goes to BrowserState first, and refresh then rereads it, so the rows are rebuilt from the state
 * after each edit. setup must run before refresh, because refresh uses the lateinit fields that
 * setup assigns.
 */
class HistoryView(context: Context) : FrameLayout(context) {
    private lateinit var adapter: HistoryAdapter
    private lateinit var search: EditText
    private lateinit var empty: TextView

    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_history, this, true)
        val recycler: RecyclerView = view.findViewById(R.id.history_recycler)
        search = view.findViewById(R.id.history_search)
        empty = view.findViewById(R.id.history_empty)

        adapter = HistoryAdapter(
            onItemClick = { item -> (context as? MainActivity)?.loadUrl(item.url) },
            onDelete = { item ->
                BrowserState.history.value?.let { list ->
                    list.removeAll { it.id == item.id }
                    // removeAll edits the list the LiveData already holds; assigning it back is
                    // what notifies observers, and saveHistory then stores it. With a null value
                    // nothing is removed, but the panel still refreshes.
                    BrowserState.history.value = list
                    BrowserState.storage.saveHistory(list)
                }
                refresh()
            }
        )
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refresh() }
        })
        view.findViewById<Button>(R.id.history_clear_btn).setOnClickListener {
            // The panel does not observe history, so refresh rereads BrowserState after the clear.
            BrowserState.clearHistory()
            refresh()
        }
        refresh()
    }

    /**
     * BrowserState.history is already newest first, so filtering keeps that order.
     */
    private fun refresh() {
        val query = search.text.toString().trim()
        // Same filter as for bookmarks: case is ignored, title or URL may match, and an empty
        // query keeps every entry.
        val items = (BrowserState.history.value ?: emptyList<HistoryItem>()).filter {
            it.title.contains(query, true) || it.url.contains(query, true)
        }
        adapter.updateData(items)
        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
