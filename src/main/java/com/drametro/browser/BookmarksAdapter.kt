package com.drametro.browser

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows bookmarks as rows with a letter icon, a title and a URL, and hands the tapped bookmark to
 * onItemClick. updateData replaces the whole list and redraws every row, so positions always index
 * the list last handed in.
 */
class BookmarksAdapter(
    private val onItemClick: (Bookmark) -> Unit
) : RecyclerView.Adapter<BookmarksAdapter.VH>() {

    private var items: List<Bookmark> = emptyList()

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon:  TextView = v.findViewById(R.id.bm_icon)
        val title: TextView = v.findViewById(R.id.bm_title)
        val url:   TextView = v.findViewById(R.id.bm_url)
    }

    fun updateData(newItems: List<Bookmark>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val host = Uri.parse(item.url).host?.removePrefix("www.") ?: item.url
        holder.icon.text  = host.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        holder.title.text = item.title.ifEmpty { host }
        holder.url.text   = item.url
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
