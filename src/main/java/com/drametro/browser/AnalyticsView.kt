/*
 * A panel that inflates the analytics layout into itself and fills it from a single read of
 * BrowserState.storage analytics: total views, today's views and a list of top sites. A clear
 * button asks for confirmation, wipes the stored analytics, and then resets the shown counts and
 * list in place without reading storage again.
 */
package com.drametro.browser

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AnalyticsView(context: Context) : FrameLayout(context) {

    /**
     * Nothing is built in the constructor, so this must be called before the panel shows anything.
     * Each call inflates and attaches another copy of the layout, because attachToRoot is true.
     */
    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_analytics, this, true)
        val analytics = BrowserState.storage.getAnalytics()

        view.findViewById<TextView>(R.id.analytics_total)?.text =
            "${analytics.totalPageViews}"
        view.findViewById<TextView>(R.id.analytics_today)?.text =
            "${analytics.todayViews}"

        // Every lookup is null-safe, so a layout without one of these ids just leaves that part
        // empty.
        val topSitesRecycler = view.findViewById<RecyclerView>(R.id.analytics_top_sites)
        topSitesRecycler?.layoutManager = LinearLayoutManager(context)
        val adapter = TopSitesAdapter(analytics.topSites)
        topSitesRecycler?.adapter = adapter

        view.findViewById<Button>(R.id.analytics_clear_btn)?.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle("Clear Analytics")
                .setMessage("Delete all analytics data?")
                .setPositiveButton("Clear") { _, _ ->
                    BrowserState.storage.clearAnalytics()
                    view.findViewById<TextView>(R.id.analytics_total)?.text = "0"
                    view.findViewById<TextView>(R.id.analytics_today)?.text = "0"
                    // The existing adapter is emptied instead of being replaced.
                    adapter.updateData(emptyList())
                    Toast.makeText(context, "Analytics cleared", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }
}
