/*
 * Settings screen: onCreate copies each field of the current BrowserSettings into a spinner, the
 * seek bar, the text field or a switch, and save copies that same settings object with every
 * control's value, stores it in BrowserState and persists it. Fields without a control keep their
 * values through copy. Spinners map to enum constants by position, so the spinner rows and
 * values() must stay in the same order.
 */
package com.drametro.browser

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the stored BrowserSettings; Save writes every control back and closes the screen. The
 * theme comes from the manifest (Theme.DrametroBrowser.Settings).
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var searchEngine: Spinner
    private lateinit var homepage: Spinner
    private lateinit var theme: Spinner
    private lateinit var tabPosition: Spinner
    private lateinit var textSize: SeekBar
    private lateinit var textSizeLabel: TextView
    private lateinit var userAgent: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        supportActionBar?.title = "Settings"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // MainActivity has already loaded the stored settings into BrowserState.
        val s = BrowserState.settings.value ?: BrowserSettings()
        searchEngine  = enumSpinner(R.id.settings_search_engine, SearchEngine.values(), s.searchEngine)
        homepage      = enumSpinner(R.id.settings_homepage, Homepage.values(), s.homepage)
        theme         = enumSpinner(R.id.settings_theme, Theme.values(), s.theme)
        tabPosition   = enumSpinner(R.id.settings_tab_position, TabPosition.values(), s.tabPosition)
        textSizeLabel = findViewById(R.id.settings_text_size_label)
        userAgent     = findViewById(R.id.settings_user_agent)

        // The seek bar runs 0..150 for text sizes of 50..200%.
        textSize = findViewById(R.id.settings_text_size)
        textSize.max = 150
        textSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                textSizeLabel.text = "Text size: ${progress + 50}%"
            }
            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        // The listener fires only on a change, so the label is also set directly; a stored 50%
        // leaves progress at its default 0 and would fire nothing. Example: 120% sets progress 70,
        // and save turns 70 back into 120. SeekBar clamps values outside 0..150, so a stored size
        // outside 50..200 is saved clamped.
        textSize.progress = s.textSize - 50
        textSizeLabel.text = "Text size: ${s.textSize}%"
        userAgent.setText(s.customUserAgent)

        // Each switch id pairs with one Boolean field, and save reads the same ids back through
        // checked, so a new switch must be added in both places.
        val switches = mapOf(
            R.id.settings_adblock to s.adBlockEnabled,
            R.id.settings_javascript to s.javascriptEnabled,
            R.id.settings_cookies to s.cookiesEnabled,
            R.id.settings_dnt to s.doNotTrack,
            R.id.settings_history to s.saveHistory,
            R.id.settings_news_refresh to s.newsBackgroundRefresh,
            R.id.settings_security_indicator to s.showSecurityIndicator
        )
        switches.forEach { (id, on) -> findViewById<Switch>(id).isChecked = on }

        // save copies from s, the settings read in onCreate, so the fields without controls keep
        // the values from that moment.
        findViewById<Button>(R.id.settings_save).setOnClickListener { save(s) }
    }

    private fun <T : Enum<T>> enumSpinner(id: Int, values: Array<T>, selected: T): Spinner {
        val spinner = findViewById<Spinner>(id)
        // The rows show the constant names as declared, such as SPEED_DIAL.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, values.map { it.name })
        // Selecting by ordinal works only because the rows are built from values() in that same
        // order.
        spinner.setSelection(selected.ordinal)
        return spinner
    }

    private fun checked(id: Int) = findViewById<Switch>(id).isChecked

    private fun save(s: BrowserSettings) {
        // Each spinner position indexes values() back to a constant; for example, position 1 of
        // the homepage spinner gives SPEED_DIAL.
        BrowserState.settings.value = s.copy(
            searchEngine = SearchEngine.values()[searchEngine.selectedItemPosition],
            homepage = Homepage.values()[homepage.selectedItemPosition],
            theme = Theme.values()[theme.selectedItemPosition],
            tabPosition = TabPosition.values()[tabPosition.selectedItemPosition],
            adBlockEnabled = checked(R.id.settings_adblock),
            javascriptEnabled = checked(R.id.settings_javascript),
            cookiesEnabled = checked(R.id.settings_cookies),
            doNotTrack = checked(R.id.settings_dnt),
            saveHistory = checked(R.id.settings_history),
            newsBackgroundRefresh = checked(R.id.settings_news_refresh),
            showSecurityIndicator = checked(R.id.settings_security_indicator),
            textSize = textSize.progress + 50,
            customUserAgent = userAgent.text.toString().trim()
        )
        BrowserState.saveSettings()
        finish()
    }

    /**
     * The action bar's up arrow closes the screen without saving, like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
