package com.brirafen.app.ui.profileState

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of ImageInappropriateFragment: isDeleteAccount is set when the screen is part of the
 * delete-account flow; it defaults to false.
 */
data class ImageInappropriateFragmentArgs(
    val isDeleteAccount: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("isDeleteAccount", isDeleteAccount)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageInappropriateFragmentArgs {
            bundle.classLoader = ImageInappropriateFragmentArgs::class.java.classLoader
            return ImageInappropriateFragmentArgs(bundle.getBoolean("isDeleteAccount", false))
        }
    }
}
