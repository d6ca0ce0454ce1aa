package com.drametro.browser

/**
 * Simple theme color palette.
 */
data class ThemeColors(
    val bgPrimary: Int,
    val bgSecondary: Int,
    val bgTertiary: Int,
    val accent: Int,
    val textPrimary: Int,
    val textSecondary: Int,
    val border: Int
)
