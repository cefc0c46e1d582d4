/*
 * Pairs a folder name with its first image Uri and an image count.
 */
package com.brirafen.app.data.model

import android.net.Uri

data class ImageFolder(
    val name: String,
    val firstImageUri: Uri,
    val imageCount: Int
)
