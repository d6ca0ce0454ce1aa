/*
 * Names the two placements, top or bottom, a tab position can take.
 */
package com.drametro.browser

enum class TabPosition { TOP, BOTTOM }
