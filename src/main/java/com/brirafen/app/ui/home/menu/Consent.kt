package com.brirafen.app.ui.home.menu

/** The answer to a like request (RequestedFragment's "consentType"). */
enum class Consent {
    ACCEPT,
    DECLINE,
}
