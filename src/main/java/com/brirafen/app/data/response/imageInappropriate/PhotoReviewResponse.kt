package com.brirafen.app.data.response.imageInappropriate

/**
 * The server's answer to submitted replacement photos: the message to show and the texts of the
 * dialog that shows it.
 */
data class PhotoReviewResponse(
    val message: String = "",
    val consts: DialogTexts = DialogTexts()
)

/** Title and button texts of a dialog. */
data class DialogTexts(
    val title: String = "",
    val btnTitle: String = "",
    val btnBackTitle: String = ""
)
