/*
 * Holds one speed dial entry; each gets a random UUID id by default.
 */
package com.drametro.browser

import java.util.UUID

data class SpeedDialItem(
    val id: String = UUID.randomUUID().toString(),
    var title: String = "",
    var url: String = "",
    var position: Int = 0
)
