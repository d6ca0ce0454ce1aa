package com.drametro.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Downloads panel that mirrors BrowserState.downloads. setup inflates the list and attaches the
 * adapter, and the observer is registered on attach and removed on detach, so updates reach the
 * panel only while it is in a window. setup has to run before the view is attached, because the
 * observer writes to the lateinit empty view.
 */
class DownloadsView(context: Context) : FrameLayout(context) {
    private val adapter = DownloadsAdapter()
    private lateinit var empty: TextView

    /**
     * Running downloads post their progress to BrowserState.downloads; the panel follows it only
     * while it is attached.
     */
    private val observer = Observer<MutableList<DownloadItem>> { list ->
        adapter.updateData(list)
        empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_downloads, this, true)
        val recycler: RecyclerView = view.findViewById(R.id.downloads_recycler)
        empty = view.findViewById(R.id.downloads_empty)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycles and delivers any current value at once, so the
        // removeObserver in onDetachedFromWindow is what lets the shared LiveData drop this view.
        BrowserState.downloads.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        BrowserState.downloads.removeObserver(observer)
        super.onDetachedFromWindow()
    }
}
