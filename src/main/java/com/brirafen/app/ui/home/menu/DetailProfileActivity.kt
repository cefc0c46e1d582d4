package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/** A profile's detail screen. US is the "context" value sent when a recent pass is removed. */
class DetailProfileActivity : AppCompatActivity() {
    companion object {
        const val US = "us"
    }
}
