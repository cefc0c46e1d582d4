/*
 * One app's package name and label, both empty by default.
 */
package com.brirafen.app.data.model

data class Apps(
    val packageName: String = "",
    val appName: String = ""
)
