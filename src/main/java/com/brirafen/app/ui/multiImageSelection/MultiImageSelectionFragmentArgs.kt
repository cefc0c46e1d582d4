package com.brirafen.app.ui.multiImageSelection

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the photo picker, read from the bundle StartMultiImageSelectionFragment writes:
 * size is how many photos may be picked, isOnBoarding whether it opens from onboarding and
 * position the photo slot being filled.
 */
data class MultiImageSelectionFragmentArgs(
    val size: Int = 1,
    val isOnBoarding: Boolean = false,
    val position: Int = 0,
) : NavArgs {

    /** More than one photo may be picked. */
    val isMultiSelect: Boolean
        get() = size > 1

    fun toBundle(): Bundle = Bundle().apply {
        putInt("size", size)
        putBoolean("isOnBoarding", isOnBoarding)
        putInt("position", position)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiImageSelectionFragmentArgs {
            bundle.classLoader = MultiImageSelectionFragmentArgs::class.java.classLoader
            return MultiImageSelectionFragmentArgs(
                bundle.getInt("size", 1),
                bundle.getBoolean("isOnBoarding", false),
                bundle.getInt("position", 0),
            )
        }
    }
}
