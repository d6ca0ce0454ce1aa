/*
 * Holds one workspace. Each instance gets a random UUID string as its id unless one is given.
 */
package com.drametro.browser

import java.util.UUID

data class Workspace(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "Workspace",
    var icon: String = "🌐",
    var color: Int = 0xFF1A73E8.toInt()
)
