package com.drametro.browser

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows DownloadItem rows with a name, a progress bar, a size text and the status string;
 * updateData replaces the list and redraws every row.
 */
class DownloadsAdapter : RecyclerView.Adapter<DownloadsAdapter.VH>() {

    private var items: List<DownloadItem> = emptyList()

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val fileName: TextView = v.findViewById(R.id.dl_filename)
        val progress: ProgressBar = v.findViewById(R.id.dl_progress)
        val size:     TextView = v.findViewById(R.id.dl_size)
        val status:   TextView = v.findViewById(R.id.dl_status)
    }

    fun updateData(newItems: List<DownloadItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val done = Formatter.formatShortFileSize(context, item.downloadedBytes)
        holder.fileName.text = item.fileName
        holder.progress.progress = item.progress
        // A running download with a known size shows "done / total"; otherwise one figure.
        holder.size.text = when {
            // totalBytes stays -1 until the connection reports a length, and stays negative when
            // the server sends none, so only the bytes so far are shown.
            item.totalBytes < 0 -> done
            // Example: 1,500,000 of 3,000,000 bytes while running shows both formatted sizes, done
            // then total; once the status is no longer Downloading, only the total is shown.
            item.status == "Downloading" -> "$done / ${Formatter.formatShortFileSize(context, item.totalBytes)}"
            else -> Formatter.formatShortFileSize(context, item.totalBytes)
        }
        holder.status.text = item.status
    }

    override fun getItemCount() = items.size
}
