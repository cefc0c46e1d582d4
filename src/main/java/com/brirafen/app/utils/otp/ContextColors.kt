package com.brirafen.app.utils.otp

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of a colour resource, for the code-entry views' paints. */
fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
