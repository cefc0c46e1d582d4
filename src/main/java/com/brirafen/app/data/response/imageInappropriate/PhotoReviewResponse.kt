package com.brirafen.app.data.response.imageInappropriate

/**
 * A message of the photo review and the texts of the dialog that shows it (ImageInappropriateFragment's
 * showDialog and showDeleteAccountDialog).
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
