/*
 * Lists the five themes; TabsAdapter falls back to LION_DARK when no settings are loaded.
 */
package com.drametro.browser

enum class Theme { LION_DARK, LION_LIGHT, MIDNIGHT, GOLD, OCEAN }
