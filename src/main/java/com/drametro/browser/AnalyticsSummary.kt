/*
 * Holds aggregated page-view counts, total browsing time and top sites for the analytics panel.
 */
package com.drametro.browser

data class AnalyticsSummary(
    val totalPageViews: Int,
    val totalTimeSeconds: Long,
    val topSites: List<SiteVisit>,
    val todayViews: Int,
    val weekViews: Int
)
