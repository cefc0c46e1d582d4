package com.brirafen.app.data.response.home.edit_profile

/**
 * A caption prompt that can be attached to a profile photo. Both fields are vars because the
 * picker fills in an entry for the photo's current prompt.
 */
data class ImagePrompts(
    var id: Int? = null,
    var name: String = ""
)
