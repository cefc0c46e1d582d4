package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Opens the choice of image source (camera or gallery); isSingle asks for one photo only. */
data class ImageSourceDirections(
    val isSingle: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_image_source

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("is_single", isSingle)
        }
}
