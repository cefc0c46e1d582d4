package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/** The settings screen the paused-account block opens. It has no content of its own. */
class SettingsActivity : AppCompatActivity()
