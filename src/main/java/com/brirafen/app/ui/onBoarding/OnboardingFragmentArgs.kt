/*
 * Carries OnboardingFragment's two arguments through a Bundle. toBundle writes them under fixed
 * keys, and fromBundle reads them back. An absent key falls back to false or 6, the same values as
 * the constructor defaults.
 */
package com.brirafen.app.ui.onBoarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of OnboardingFragment: use_firebase_face_recognition (StartOnboardingNav) and the
 * number of photo slots the photo step offers.
 */
data class OnboardingFragmentArgs(
    val useFirebaseFaceRecognition: Boolean = false,
    val maxFormatsImage: Int = 6,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        // These keys must match the ones fromBundle reads, or the defaults come back instead.
        putBoolean("use_firebase_face_recognition", useFirebaseFaceRecognition)
        putInt("maxFormatsImage", maxFormatsImage)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
            return OnboardingFragmentArgs(
                bundle.getBoolean("use_firebase_face_recognition", false),
                bundle.getInt("maxFormatsImage", 6)
            )
        }
    }
}
