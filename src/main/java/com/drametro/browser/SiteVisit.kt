/*
 * Pairs a domain with its visit count and the time of its last visit.
 */
package com.drametro.browser

data class SiteVisit(
    val domain: String,
    val visitCount: Int,
    val lastVisit: Long
)
