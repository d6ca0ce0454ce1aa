/*
 * Binds HistoryItem rows: a letter icon from the host, the title or else the URL, the URL itself,
 * a relative time and a delete button. Row taps go to onItemClick and delete taps go to onDelete.
 * The adapter never edits its own list, so after a delete the owner must call updateData to drop
 * the row.
 */
package com.drametro.browser

import android.net.Uri
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * History rows in the order given; the delete button of a row reports that entry.
 */
class HistoryAdapter(
    private val onItemClick: (HistoryItem) -> Unit,
    private val onDelete: (HistoryItem) -> Unit
) : RecyclerView.Adapter<HistoryAdapter.VH>() {

    private var items: List<HistoryItem> = emptyList()

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon:   TextView = v.findViewById(R.id.hist_icon)
        val title:  TextView = v.findViewById(R.id.hist_title)
        val url:    TextView = v.findViewById(R.id.hist_url)
        val time:   TextView = v.findViewById(R.id.hist_time)
        val delete: ImageButton = v.findViewById(R.id.hist_delete)
    }

    fun updateData(newItems: List<HistoryItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val host = Uri.parse(item.url).host?.removePrefix("www.") ?: item.url
        holder.icon.text  = host.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        // Unlike a bookmark, an untitled entry is titled by its full URL, not by its host.
        holder.title.text = item.title.ifEmpty { item.url }
        holder.url.text   = item.url
        // timestamp is in epoch milliseconds, which HistoryItem's default gives, and is shown
        // relative to now, such as "5 minutes ago".
        holder.time.text  = DateUtils.getRelativeTimeSpanString(item.timestamp)
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.delete.setOnClickListener { onDelete(item) }
    }

    override fun getItemCount() = items.size
}
