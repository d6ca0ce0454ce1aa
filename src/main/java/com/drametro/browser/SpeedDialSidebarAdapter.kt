/*
 * Lists speed dial entries as a letter and a title, in the order given to updateData. It has no
 * add tile and does no favicon loading, and a tap passes the entry to onItemClick.
 */
package com.drametro.browser

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Compact speed dial adapter for the sidebar.
 */
class SpeedDialSidebarAdapter(
    private val onItemClick: (SpeedDialItem) -> Unit
) : RecyclerView.Adapter<SpeedDialSidebarAdapter.VH>() {

    private var items: List<SpeedDialItem> = emptyList()

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon:  TextView = v.findViewById(R.id.sd_icon)
        val title: TextView = v.findViewById(R.id.sd_title)
    }

    fun updateData(newItems: List<SpeedDialItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_speed_dial_small, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item   = items[position]
        val domain = try {
            Uri.parse(item.url).host?.removePrefix("www.") ?: item.title
        } catch (e: Exception) { item.title }
        // An empty domain, which comes from an empty title and no host, shows ? and leaves the
        // title blank.
        holder.icon.text          = domain.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        holder.title.text         = item.title.ifEmpty { domain }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
