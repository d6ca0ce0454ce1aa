/*
 * Search engine choices; the settings spinner lists them in declaration order.
 */
package com.drametro.browser

enum class SearchEngine { GOOGLE, BING, DUCKDUCKGO, BRAVE, ECOSIA, YAHOO }
