/*
 * Checks RssParser against inline RSS and Atom documents. It covers titles, links, descriptions
 * with entities decoded and markup removed, the image picked for each item, and publish times
 * shown as ages. Dates are built from the current clock with ago, so the expected "5m ago", "3h
 * ago" and "2d ago" hold whenever the test runs. The second test checks the 20-item cap and that a
 * truncated document still yields the items read before it breaks.
 */
package com.drametro.browser

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RssParserTest {

    /**
     * Formats the instant that lies `seconds` before now in GMT, with English day and month names
     * so RSS-style dates parse. For example, 5 * 60 gives a date five minutes old.
     */
    private fun ago(pattern: String, seconds: Long) = SimpleDateFormat(pattern, Locale.ENGLISH)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }
        .format(Date(System.currentTimeMillis() - seconds * 1000))

    @Test
    fun readsRssItemsAndAtomEntries() {
        // The RSS fixture mixes a double-escaped title, CDATA HTML, an enclosure, a video
        // media:content listed before an image one, a free-text pubDate, and two items that each
        // lack a title or a link.
        val rss = """<rss xmlns:media="http://search.yahoo.com/mrss/"><channel><title>Feed</title>
            <item><title>Tom &amp;amp; Jerry</title><link>https://n.example/1</link>
              <description><![CDATA[<p>Fish &amp; chips &quot;hot&quot; &amp;lt;3</p><img src="https://i.example/d.jpg">]]></description>
              <pubDate>${ago("EEE, dd MMM yyyy HH:mm:ss z", 5 * 60)}</pubDate></item>
            <item><title>Two</title><link>https://n.example/2</link>
              <enclosure url="https://i.example/e.jpg" type="image/jpeg"/><pubDate>Yesterday-ish at the market</pubDate></item>
            <item><title>Three</title><link>https://n.example/3</link>
              <media:content medium="video" url="https://i.example/v.mp4"/><media:content medium="image" url="https://i.example/m.jpg"/>
              <pubDate>${ago("yyyy-MM-dd'T'HH:mm:ssXXX", 3 * 3600)}</pubDate></item>
            <item><title>No link</title></item><item><link>https://n.example/untitled</link></item>
            </channel></rss>"""
        val atom = """<feed xmlns="http://www.w3.org/2005/Atom"><title>Atom</title>
            <entry><title>Four</title><link href="https://n.example/4"/><summary>Sum</summary>
              <updated>${ago("yyyy-MM-dd'T'HH:mm:ss'Z'", 2 * 86400)}</updated></entry>
            <entry><title>Five</title><link href="https://n.example/5"/><link rel="replies" href="https://n.example/5/comments"/>
              <summary type="xhtml"><div xmlns="http://www.w3.org/1999/xhtml"><p>Rich</p></div></summary></entry></feed>"""
        val items = RssParser.parse(rss) + RssParser.parse(atom)
        // Seven items go in and five titles come out, so the two incomplete RSS items are skipped.
        assertEquals(listOf("Tom & Jerry", "Two", "Three", "Four", "Five"), items.map { it.title })
        assertEquals((1..5).map { "https://n.example/$it" }, items.map { it.url })
        // Inside CDATA, "&amp;lt;3" ends as "<3", so the description goes through more than one
        // round of entity decoding. The p and img tags are dropped.
        assertEquals("Fish & chips \"hot\" <3", items[0].description)
        assertEquals("Sum", items[3].description)
        // The image comes from the description's img, the enclosure url, or the image-medium
        // media:content rather than the earlier video one. The Atom entries carry none.
        assertEquals(listOf("https://i.example/d.jpg", "https://i.example/e.jpg", "https://i.example/m.jpg", null, null),
            items.map { it.imageUrl })
        // The free-text date is kept but cut to 20 characters. Entry Five has no date, which gives
        // "".
        assertEquals(listOf("5m ago", "Yesterday-ish at the", "3h ago", "2d ago", ""), items.map { it.publishedAt })
    }

    @Test
    fun keepsAtMost20ItemsAndThoseReadBeforeABreak() {
        fun items(n: Int) = (1..n).joinToString("") { "<item><title>T$it</title><link>https://n.example/$it</link></item>" }
        // Of 25 items, the first 20 are kept in order.
        assertEquals((1..20).map { "T$it" }, RssParser.parse("<rss><channel>${items(25)}</channel></rss>").map { it.title })
        // The document breaks mid-tag inside the third item, and the two completed items are still
        // returned.
        assertEquals(listOf("T1", "T2"), RssParser.parse("<rss><channel>${items(2)}<item><title>T3</ti").map { it.title })
    }
}
