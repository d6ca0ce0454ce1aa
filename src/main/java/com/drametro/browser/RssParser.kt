/*
 * Turns the text of an RSS or Atom feed into at most twenty items. Each item has a title, a
 * plain-text description, a link, an optional image URL, a relative age label and a timestamp.
 * parse walks the XML once with a pull parser, gathering fields into local variables while inside
 * an item or entry element and emitting an item at its end tag. The private helpers strip HTML,
 * find a fallback image, and turn the date string into both a label and a time. Any parse failure
 * ends the walk but keeps the items gathered so far.
 */
package com.drametro.browser

import android.util.Log
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object RssParser {

    /**
     * publishedTime is milliseconds since the epoch, or 0 when the date string fits none of the
     * known formats.
     */
    data class ParsedItem(
        val title: String,
        val description: String,
        val url: String,
        val imageUrl: String?,
        val publishedAt: String,
        val publishedTime: Long = 0
    )

    fun parse(xml: String): List<ParsedItem> {
        val items = mutableListOf<ParsedItem>()
        try {
            val factory = XmlPullParserFactory.newInstance()
            // With namespaces on, parser.name gives the local name, so media:thumbnail and
            // media:content arrive as "thumbnail" and "content" and are matched below.
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(StringReader(xml))

            // inItem keeps channel-level or feed-level title, link and image tags from being taken
            // as item fields.
            var inItem = false
            var title = ""; var link = ""; var desc = ""; var pubDate = ""; var imgUrl: String? = null

            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                val tag = parser.name ?: ""
                when (event) {
                    XmlPullParser.START_TAG -> when {
                        tag == "item" || tag == "entry" -> {
                            // Resetting every field here stops values from the previous item
                            // leaking into one that lacks them.
                            inItem = true; title = ""; link = ""; desc = ""; pubDate = ""; imgUrl = null
                        }
                        // nextText throws if the element holds child elements, such as an Atom
                        // xhtml summary, and the field is then empty.
                        inItem && tag == "title"       -> title = try { parser.nextText().trim() } catch (e: Exception) { "" }
                        // An Atom link with a rel other than "alternate" (replies, edit) is skipped.
                        inItem && tag == "link" && parser.getAttributeValue(null, "rel").let { it == null || it == "alternate" } -> {
                            // Atom feeds use href attribute
                            link = parser.getAttributeValue(null, "href")
                                ?: try { parser.nextText().trim() } catch (e: Exception) { "" }
                        }
                        inItem && (tag == "description" || tag == "summary") -> desc = try { parser.nextText().trim() } catch (e: Exception) { "" }
                        // When an item has several of these tags, the last one wins, since each
                        // match overwrites pubDate.
                        inItem && (tag == "pubDate" || tag == "published" || tag == "updated") -> {
                            pubDate = try { parser.nextText().trim() } catch (e: Exception) { "" }
                        }
                        // The first image URL found is kept; an enclosure of another type, such as
                        // a podcast's audio, is not an image.
                        inItem && (tag == "enclosure" || tag == "thumbnail" || tag == "image") -> {
                            val url = parser.getAttributeValue(null, "url")
                            // An enclosure with no type counts as an image, because null != false
                            // is true. One typed "image/jpeg" counts, while one typed "audio/mpeg"
                            // gives false and is skipped. Thumbnail and image tags need no type at
                            // all.
                            val isImage = tag != "enclosure" || parser.getAttributeValue(null, "type")?.startsWith("image/") != false
                            if (url != null && imgUrl == null && isImage) imgUrl = url
                        }
                        inItem && tag == "content" -> {
                            // media:content image
                            val medium = parser.getAttributeValue(null, "medium")
                            val url = parser.getAttributeValue(null, "url")
                            // Only an element whose medium attribute is "image" is used, so a
                            // content element without that attribute is ignored.
                            if (medium == "image" && url != null && imgUrl == null) imgUrl = url
                        }
                    }
                    XmlPullParser.END_TAG -> if (tag == "item" || tag == "entry") {
                        // Items lacking a title or a link are dropped without any log entry.
                        if (inItem && title.isNotBlank() && link.isNotBlank()) {
                            // The img search runs on the raw description, before cleanHtml removes
                            // its tags.
                            if (imgUrl == null) imgUrl = extractImageFromHtml(desc)
                            // The description is cleaned first and then cut to 300 characters. The
                            // date string is parsed twice, once for the label and once for the
                            // timestamp.
                            items.add(ParsedItem(
                                title = cleanHtml(title),
                                description = cleanHtml(desc).take(300),
                                url = link,
                                imageUrl = imgUrl,
                                publishedAt = formatDate(pubDate),
                                publishedTime = parseDate(pubDate)?.time ?: 0
                            ))
                        }
                        inItem = false
                    }
                }
                // After nextText the parser already stands on that element's end tag, so this call
                // moves past it without the when above seeing it.
                event = parser.next()
            }
        } catch (e: Exception) {
            // Malformed XML lands here, and the items collected before the error are still
            // returned.
            Log.w("RssParser", "Parse error: ${e.message}")
        }
        /**
         * The whole document is read, but only the first twenty items in feed order are kept.
         */
        return items.take(20)
    }

    private fun extractImageFromHtml(html: String): String? {
        // Takes the src of the first img tag, quoted with either quote mark. An unquoted src is
        // not matched.
        val imgRegex = Regex("<img[^>]+src=[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
        return imgRegex.find(html)?.groupValues?.get(1)
    }

    /**
     * &amp; is decoded first, so "&amp;lt;" ends as "<".
     */
    private fun cleanHtml(html: String): String {
        // Tags are removed before entities are decoded, so escaped markup such as &lt;b&gt; ends
        // as a literal <b>.
        return html
            .replace(Regex("<[^>]+>"), "")
            .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ")
            .trim()
    }

    private fun formatDate(raw: String): String {
        if (raw.isBlank()) return ""
        return try {
            // A date that no format fits is shown as its first 20 raw characters.
            val date = parseDate(raw) ?: return raw.take(20)
            // diff is in seconds. For example, 90 gives "1m ago", 5400 gives "1h ago" and 200000
            // gives "2d ago". A future date makes diff negative, which shows "Just now".
            val diff = (System.currentTimeMillis() - date.time) / 1000
            when {
                diff < 60    -> "Just now"
                diff < 3600  -> "${diff/60}m ago"
                diff < 86400 -> "${diff/3600}h ago"
                else         -> "${diff/86400}d ago"
            }
        } catch (e: Exception) { raw.take(20) }
    }

    /**
     * The same date as a point in time, for sorting newest first; null when no format fits.
     */
    private fun parseDate(raw: String): Date? {
        // Built on each call, so no formatter is shared between calls. The English locale lets day
        // and month names parse whatever the device language is.
        val formats = listOf(
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH),
        )
        var date: Date? = null
        // Formats are tried in the listed order and the first that parses wins. A failure simply
        // moves on to the next.
        for (fmt in formats) {
            try { date = fmt.parse(raw); break } catch (e: Exception) { continue }
        }
        return date
    }
}
