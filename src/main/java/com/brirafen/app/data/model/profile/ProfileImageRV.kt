/*
 * A photo row's image with an optional location and caption question; question_id is held as text.
 */
package com.brirafen.app.data.model.profile

data class ProfileImageRV(
    val image: String = "",
    val location: String? = null,
    val question: String? = null,
    val question_id: String? = null
)
