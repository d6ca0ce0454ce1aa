/*
 * Holds one ad entry with an optional link and image; id defaults to a random UUID.
 */
package com.drametro.browser

import java.util.UUID

data class AdItem(
    val id: String = UUID.randomUUID().toString(),
    val header: String,
    val body: String,
    val url: String?,
    val imageUrl: String?,
    val active: Boolean = true
)
