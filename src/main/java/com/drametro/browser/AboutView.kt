/*
 * Builds the About panel: setup inflates panel_about into this frame, fills in the installed
 * version name and a credits line that counts the entries in NewsSources.ALL, and wires two
 * buttons that open fixed sites in the browser.
 */
package com.drametro.browser

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class AboutView(context: Context) : FrameLayout(context) {

    fun setup() {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_about, this, true)
        // versionName can be null, and the label then reads "Version null".
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        view.findViewById<TextView>(R.id.about_version).text = "Version $version"
        view.findViewById<TextView>(R.id.about_credits).text =
            "Drametro Browser\nNews from ${NewsSources.ALL.size} sources, led by Home Feed and City Dental."
        // The two sites are those of the "drametro" and "dentist" feeds in NewsSources.
        view.findViewById<Button>(R.id.about_website).setOnClickListener {
            (context as? MainActivity)?.loadUrl("https://home-feed.example/")
        }
        // The as? cast yields null when the context is not a MainActivity, so a tap then does
        // nothing.
        view.findViewById<Button>(R.id.about_dentist).setOnClickListener {
            (context as? MainActivity)?.loadUrl("https://city-dental.example/")
        }
    }
}
