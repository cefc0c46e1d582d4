package com.brirafen.app.ui.home.menu

import androidx.appcompat.app.AppCompatActivity

/** The upgrade screen RecentPassFragment's bottom bar opens. It has no content of its own. */
class PaymentTrayActivity : AppCompatActivity()
