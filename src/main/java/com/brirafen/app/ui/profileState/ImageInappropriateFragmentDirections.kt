package com.brirafen.app.ui.profileState

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Where ImageInappropriateFragment goes. */
object ImageInappropriateFragmentDirections {
    /** Leaves for the closed-profile screen; isClosed tells it whether the profile was closed. */
    fun mainFragmentToCloseProfileFragment(isClosed: Boolean): NavDirections = object : NavDirections {
        override val actionId: Int
            get() = R.id.mainFragment_to_closeProfileFragment

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isClosed", isClosed) }
    }
}
