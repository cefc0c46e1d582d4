package app.navigation

import androidx.navigation.NavDirections
import app.nav.args.WebView2

/** Where a redirect destination sent by the server leads: its page, in the in-app web view. */
fun directionsFor(destination: String): NavDirections = WebView2(destination)
