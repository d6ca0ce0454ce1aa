/*
 * An immutable saved page; each new bookmark gets a random UUID id.
 */
package com.drametro.browser

import java.util.UUID

data class Bookmark(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val url: String = ""
)
