/*
 * Shows a list of media items as rows in a RecyclerView. The row at activeIndex gets a visible
 * indicator and a fully opaque title, while other rows get a hidden indicator and a dimmed title.
 * A tap on any row passes that row's position to onItemClick.
 */
package com.drametro.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PlaylistAdapter(
    private val items: List<MediaItem>,
    private var activeIndex: Int,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<PlaylistAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView  = v.findViewById(R.id.playlist_title)
        val type: TextView   = v.findViewById(R.id.playlist_type)
        val active: View     = v.findViewById(R.id.playlist_active_indicator)
    }

    /**
     * Only stores the new index. Rows already on screen keep their old highlight until they are
     * bound again, so the caller must have the old and new positions rebound for the change to
     * show.
     */
    fun setActiveIndex(index: Int) { activeIndex = index }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_playlist, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.title.text  = item.title
        holder.type.text   = if (item.isVideo) "🎬 Video" else "🎵 Audio"
        // INVISIBLE rather than GONE keeps the indicator's space, so the titles of active and
        // inactive rows stay aligned.
        holder.active.visibility = if (position == activeIndex) View.VISIBLE else View.INVISIBLE
        // The position is the one captured at bind time. It stays correct only as long as the list
        // is not reordered without the rows being rebound.
        holder.itemView.setOnClickListener { onItemClick(position) }
        holder.title.alpha = if (position == activeIndex) 1f else 0.7f
    }

    override fun getItemCount() = items.size
}
