/*
 * Homepage choices; SettingsActivity maps its spinner rows to them by ordinal.
 */
package com.drametro.browser

enum class Homepage { NEWS_FEED, SPEED_DIAL, GOOGLE, BLANK }
