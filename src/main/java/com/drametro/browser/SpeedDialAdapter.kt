/*
 * Shows speed dial entries in a RecyclerView, followed by one trailing add tile, and passes
 * clicks, long clicks and add taps to the constructor callbacks. updateData replaces the list,
 * sorted by position, and rebinds every row. Each bound entry first shows the uppercase first
 * letter of its domain. It then swaps in a favicon that is fetched on an IO thread and cached per
 * domain for the adapter's lifetime. Each holder records the domain it last bound, so a late
 * download does not paint over a recycled row.
 */
package com.drametro.browser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeedDialAdapter(
    private val onItemClick: (SpeedDialItem) -> Unit,
    private val onItemLongClick: (SpeedDialItem) -> Unit,
    private val onAddClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept sorted by position; indices 0 until size map to entries, and index size is the add
     * tile.
     */
    private var items: List<SpeedDialItem> = emptyList()
    private val TYPE_ITEM = 0
    private val TYPE_ADD = 1

    inner class ItemVH(v: View) : RecyclerView.ViewHolder(v) {
        val favicon:       ImageView = v.findViewById(R.id.sd_favicon)
        val icon:          TextView  = v.findViewById(R.id.sd_icon)
        val title:         TextView  = v.findViewById(R.id.sd_title)
        var currentDomain: String    = ""
    }

    inner class AddVH(v: View) : RecyclerView.ViewHolder(v)

    fun updateData(newItems: List<SpeedDialItem>) {
        items = newItems.sortedBy { it.position }
        notifyDataSetChanged()
    }

    /**
     * With three entries, positions 0 to 2 get TYPE_ITEM, and position 3, the extra slot counted
     * by getItemCount, gets TYPE_ADD.
     */
    override fun getItemViewType(position: Int) =
        if (position < items.size) TYPE_ITEM else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_ITEM)
            ItemVH(LayoutInflater.from(parent.context).inflate(R.layout.item_speed_dial, parent, false))
        else
            AddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_speed_dial_add, parent, false))

    /**
     * Keyed by domain; a null value records a failed or undecodable fetch, so that domain keeps
     * its letter and is not requested again.
     */
    private val faviconCache  = mutableMapOf<String, Bitmap?>()
    private val scope         = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemVH && position < items.size) {
            val item   = items[position]
            val domain = try {
                Uri.parse(item.url).host?.removePrefix("www.") ?: item.title
            } catch (e: Exception) { item.title }

            // Checked when a download finishes, so the bitmap only lands if the holder still shows
            // this domain.
            holder.currentDomain = domain
            holder.title.text = item.title.ifEmpty { domain }
            holder.itemView.setOnClickListener { onItemClick(item) }
            holder.itemView.setOnLongClickListener { onItemLongClick(item); true }

            // Always show fallback letter first
            holder.favicon.setImageBitmap(null)
            holder.favicon.visibility = View.GONE
            holder.icon.text = domain.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            holder.icon.visibility = View.VISIBLE

            // Then try to load real favicon
            if (faviconCache.containsKey(domain)) {
                faviconCache[domain]?.let { bmp ->
                    holder.favicon.setImageBitmap(bmp)
                    holder.favicon.visibility = View.VISIBLE
                    holder.icon.visibility    = View.GONE
                }
            } else {
                // Runs on the main dispatcher, so the cache write and view updates after
                // withContext happen on the main thread; binding the same domain again before the
                // first fetch completes starts another request.
                scope.launch {
                    val bmp = withContext(Dispatchers.IO) {
                        try {
                            val url = "https://www.google.com/s2/favicons?domain=${URLEncoder.encode(domain, "UTF-8")}&sz=64"
                            val conn = java.net.URL(url).openConnection()
                            conn.connectTimeout = 5000
                            conn.readTimeout    = 5000
                            conn.getInputStream().use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) { null }
                    }
                    faviconCache[domain] = bmp
                    // Only update if this holder is still showing the same item
                    if (holder.currentDomain == domain && bmp != null) {
                        holder.favicon.setImageBitmap(bmp)
                        holder.favicon.visibility = View.VISIBLE
                        holder.icon.visibility    = View.GONE
                    }
                }
            }
        } else if (holder is AddVH) {
            holder.itemView.setOnClickListener { onAddClick() }
        }
    }

    override fun getItemCount() = items.size + 1  // +1 for the "Add" button
}
