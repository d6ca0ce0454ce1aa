/*
 * Binds a list of tabs to tab-strip rows, each showing a shortened title, an incognito dot and a
 * close button. The list and the active tab id are replaced wholesale, and each replacement
 * redraws every row. Each bind reads the current theme from BrowserState to give the active row
 * its own background, and routes row and close taps to the two callbacks given at construction.
 */
package com.drametro.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter for the tab strip.
 * Shows a title (truncated) + close button for each tab. The active tab gets a
 * highlighted background driven by the current theme colors.
 */
class TabsAdapter(
    private val onTabClick: (BrowserTab) -> Unit,
    private val onTabClose: (BrowserTab) -> Unit
) : RecyclerView.Adapter<TabsAdapter.VH>() {

    private var tabs: List<BrowserTab> = emptyList()
    private var activeTabId: String? = null

    fun updateData(newTabs: List<BrowserTab>) {
        tabs = newTabs
        // The whole list is swapped, so every row is rebound; no per-item change is computed.
        notifyDataSetChanged()
    }

    fun setActiveTab(id: String) {
        // Rebinding all rows is needed because both the previously active tab and the new one
        // change background.
        activeTabId = id
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tab, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tab = tabs[position]
        // Titles over 20 characters are cut to 20 plus an ellipsis, so a 25-character title shows
        // as 21 characters.
        holder.title.text = if (tab.title.length > 20) tab.title.take(20) + "\u2026" else tab.title
        holder.incognito.visibility = if (tab.isIncognito) View.VISIBLE else View.GONE
        holder.itemView.isSelected = tab.id == activeTabId

        // Apply theme colors.
        val theme = BrowserState.settings.value?.theme ?: Theme.LION_DARK
        // Colors are looked up on every bind, so a theme change appears once the rows are next
        // rebound.
        val colors = ThemeManager.getColors(theme)
        holder.itemView.setBackgroundColor(
            if (tab.id == activeTabId) colors.bgTertiary else colors.bgSecondary
        )
        holder.title.setTextColor(colors.textPrimary)

        // Listeners are set again on each bind so a recycled row reports the tab it now shows, not
        // the one it held before.
        holder.itemView.setOnClickListener { onTabClick(tab) }
        holder.close.setOnClickListener { onTabClose(tab) }
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.tab_title)
        val close: ImageButton = v.findViewById(R.id.tab_close)
        val incognito: View = v.findViewById(R.id.tab_incognito_dot)
    }
}
