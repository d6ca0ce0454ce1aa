/*
 * Shows a mixed list of news articles and ads in a RecyclerView, each with its own row layout.
 * updateData swaps in a whole new list, getItemViewType picks the ad layout for anything that is
 * not a NewsArticle, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it and routes taps to the two constructor callbacks.
 */
package com.drametro.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class NewsAdapter(
    private val onArticleClick: (NewsArticle) -> Unit,
    private val onAdClick: (AdItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes only need to differ and to match between getItemViewType and onCreateViewHolder.
     */
    private val TYPE_ARTICLE = 0
    private val TYPE_AD = 1

    private var items: List<Any> = emptyList()

    fun updateData(newItems: List<Any>) {
        items = newItems
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position] is NewsArticle) TYPE_ARTICLE else TYPE_AD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ARTICLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_article, parent, false)
            ArticleVH(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_ad, parent, false)
            AdVH(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is NewsArticle -> {
                // The cast holds because getItemViewType gave this position the article type, so
                // onCreateViewHolder built an ArticleVH.
                val h = holder as ArticleVH
                h.title.text = item.title
                h.desc.text = item.description
                h.source.text = "${item.sourceFlag} ${item.sourceName}"
                h.time.text = item.publishedAt
                // Falls back to the source name's first letter, then to "?": an empty flag with
                // source name "Daily" shows "D".
                h.placeholder.text = item.sourceFlag.ifEmpty {
                    item.sourceName.firstOrNull()?.toString() ?: "?"
                }
                // Set on every bind so a recycled row reports the item it now shows.
                h.itemView.setOnClickListener { onArticleClick(item) }
            }
            is AdItem -> {
                val h = holder as AdVH
                h.header.text = item.header
                h.body.text = item.body
                h.itemView.setOnClickListener { onAdClick(item) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ArticleVH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.article_title)
        val desc: TextView = v.findViewById(R.id.article_desc)
        val source: TextView = v.findViewById(R.id.article_source)
        val time: TextView = v.findViewById(R.id.article_time)
        val placeholder: TextView = v.findViewById(R.id.article_image_placeholder)
    }

    inner class AdVH(v: View) : RecyclerView.ViewHolder(v) {
        val header: TextView = v.findViewById(R.id.ad_header)
        val body: TextView = v.findViewById(R.id.ad_body)
    }
}
