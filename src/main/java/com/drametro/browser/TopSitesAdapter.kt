/*
 * Shows a ranked list of SiteVisit rows with domain and visit count. The rank comes from list
 * position, not from SiteVisit, so the order of the list passed in decides the ranks. updateData
 * swaps the whole list and redraws every row.
 */
package com.drametro.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TopSitesAdapter(private var items: List<SiteVisit>) :
    RecyclerView.Adapter<TopSitesAdapter.VH>() {

    fun updateData(newItems: List<SiteVisit>) {
        items = newItems
        // The new list is not diffed against the old one, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val rank:   TextView = v.findViewById(R.id.site_rank)
        val domain: TextView = v.findViewById(R.id.site_domain)
        val count:  TextView = v.findViewById(R.id.site_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top_site, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val site = items[position]
        // Positions are zero-based, so position 0 shows "#1".
        holder.rank.text   = "#${position + 1}"
        holder.domain.text = site.domain
        holder.count.text  = "${site.visitCount} visits"
    }

    override fun getItemCount() = items.size
}
