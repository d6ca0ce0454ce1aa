/*
 * Maps each Theme to a fixed seven-color palette and paints a window's system bars from it.
 * applyToWindow takes the bar background from getColors and the icon contrast from isLightTheme,
 * so the two must agree on which themes are light. The object keeps no state, and each call parses
 * the hex strings into a new ThemeColors.
 */
package com.drametro.browser

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

object ThemeManager {

    /**
     * Color.parseColor turns each six-digit hex string into an ARGB int with full opacity, so
     * "#1a1a1a" becomes 0xFF1A1A1A.
     */
    fun getColors(theme: Theme): ThemeColors = when (theme) {
        Theme.LION_DARK -> ThemeColors(
            bgPrimary    = Color.parseColor("#1a1a1a"),
            bgSecondary  = Color.parseColor("#242424"),
            bgTertiary   = Color.parseColor("#2e2e2e"),
            accent       = Color.parseColor("#c9a84c"),
            textPrimary  = Color.parseColor("#f0f0f0"),
            textSecondary = Color.parseColor("#999999"),
            border       = Color.parseColor("#3a3a3a")
        )
        // This is the only light palette. It keeps the same gold accent as LION_DARK while its
        // background and text shades are swapped.
        Theme.LION_LIGHT -> ThemeColors(
            bgPrimary    = Color.parseColor("#f5f5f5"),
            bgSecondary  = Color.parseColor("#ffffff"),
            bgTertiary   = Color.parseColor("#ebebeb"),
            accent       = Color.parseColor("#c9a84c"),
            textPrimary  = Color.parseColor("#1a1a1a"),
            textSecondary = Color.parseColor("#666666"),
            border       = Color.parseColor("#dddddd")
        )
        Theme.MIDNIGHT -> ThemeColors(
            bgPrimary    = Color.parseColor("#0d0d1a"),
            bgSecondary  = Color.parseColor("#12122a"),
            bgTertiary   = Color.parseColor("#1a1a3a"),
            accent       = Color.parseColor("#7c6af7"),
            textPrimary  = Color.parseColor("#e8e8ff"),
            textSecondary = Color.parseColor("#8888bb"),
            border       = Color.parseColor("#2a2a4a")
        )
        Theme.GOLD -> ThemeColors(
            bgPrimary    = Color.parseColor("#1c1400"),
            bgSecondary  = Color.parseColor("#261c00"),
            bgTertiary   = Color.parseColor("#332500"),
            accent       = Color.parseColor("#ffd700"),
            textPrimary  = Color.parseColor("#fff8e1"),
            textSecondary = Color.parseColor("#b8a060"),
            border       = Color.parseColor("#3d3000")
        )
        Theme.OCEAN -> ThemeColors(
            bgPrimary    = Color.parseColor("#0a1628"),
            bgSecondary  = Color.parseColor("#0f2040"),
            bgTertiary   = Color.parseColor("#152a52"),
            accent       = Color.parseColor("#00b4d8"),
            textPrimary  = Color.parseColor("#e0f4ff"),
            textSecondary = Color.parseColor("#6699bb"),
            border       = Color.parseColor("#1a3060")
        )
    }

    /**
     * Only LION_LIGHT counts as light here. MIDNIGHT, GOLD and OCEAN all use dark backgrounds and
     * return false.
     */
    fun isLightTheme(theme: Theme) = theme == Theme.LION_LIGHT

    fun applyToWindow(window: Window, theme: Theme) {
        val colors = getColors(theme)
        // Both bars take bgPrimary, so they blend with the main background of the chosen theme.
        window.statusBarColor = colors.bgPrimary
        window.navigationBarColor = colors.bgPrimary

        // Dark system bar icons on light themes, light icons otherwise
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightTheme(theme)
            isAppearanceLightNavigationBars = isLightTheme(theme)
        }
    }
}
