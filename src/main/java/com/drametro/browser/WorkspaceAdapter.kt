/*
 * Lists workspaces followed by one trailing add row, and reports taps through the two callbacks.
 * getItemCount adds one slot, getItemViewType marks the slot past the list as the add row, and
 * onCreateViewHolder inflates the matching layout. Tab counts and selection come from BrowserState
 * at bind time, not from the adapter's own list.
 */
package com.drametro.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class WorkspaceAdapter(
    private val onWorkspaceClick: (Workspace) -> Unit,
    private val onAddWorkspace: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var workspaces = listOf<Workspace>()
    /**
     * These view type ids only need to differ from each other.
     */
    private val TYPE_WS  = 0
    private val TYPE_ADD = 1

    fun updateData(newWorkspaces: List<Workspace>) {
        workspaces = newWorkspaces
        notifyDataSetChanged()
    }

    /**
     * With 3 workspaces, positions 0 to 2 are workspaces and position 3 is the add row.
     */
    override fun getItemViewType(position: Int) =
        if (position < workspaces.size) TYPE_WS else TYPE_ADD

    inner class WsVH(v: View) : RecyclerView.ViewHolder(v) {
        val emoji: TextView = v.findViewById(R.id.ws_emoji)
        val name:  TextView = v.findViewById(R.id.ws_name)
        val count: TextView = v.findViewById(R.id.ws_tab_count)
    }
    inner class AddVH(v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_WS) {
            WsVH(LayoutInflater.from(parent.context).inflate(R.layout.item_workspace, parent, false))
        } else {
            AddVH(LayoutInflater.from(parent.context).inflate(R.layout.item_add_workspace, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WsVH && position < workspaces.size) {
            val ws = workspaces[position]
            holder.emoji.text = ws.icon
            holder.name.text  = ws.name
            // Counts are read from BrowserState at bind time, giving 0 when tabs is null. MainActivity
            // rebinds the rows whenever the tabs change.
            val tabCount = BrowserState.tabs.value?.count { it.workspaceId == ws.id } ?: 0
            holder.count.text = "$tabCount tabs"
            // The active workspace is found by comparing ids, so exactly the row whose id matches
            // activeWorkspaceId is marked selected.
            holder.itemView.isSelected = (ws.id == BrowserState.activeWorkspaceId.value)
            // The listener captures the ws from this bind. A recycled holder gets a new listener
            // on its next bind.
            holder.itemView.setOnClickListener { onWorkspaceClick(ws) }
        } else if (holder is AddVH) {
            holder.itemView.setOnClickListener { onAddWorkspace() }
        }
    }

    /**
     * The extra slot is the add row, so an empty list still shows one row.
     */
    override fun getItemCount() = workspaces.size + 1
}
