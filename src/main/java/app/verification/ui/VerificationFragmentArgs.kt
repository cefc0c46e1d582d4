package app.verification.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of VerificationFragment: isRetakeMode opens it to take the gesture photo again; it
 * defaults to false.
 */
data class VerificationFragmentArgs(
    val isRetakeMode: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isRetakeMode", isRetakeMode) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationFragmentArgs {
            bundle.classLoader = VerificationFragmentArgs::class.java.classLoader
            return VerificationFragmentArgs(bundle.getBoolean("isRetakeMode", false))
        }
    }
}
