/*
 * Chains animations on a fragment's view: when the watched animation ends, the stored
 * AlphaAnimation starts on a view chosen by type, and the start and repeat callbacks do nothing.
 */
package app.profile

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.brirafen.app.ui.home.ViewProfileFragment

// Starts the stored animation on the screen's view once the current one has ended.
class FadeOutListener(
    private val activity: Fragment,
    private val animation: AlphaAnimation,
    private val type: Int
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // Type 0 casts the host to DiscoverFragment, any other type to ViewProfileFragment; a
        // mismatched host or a null binding throws.
        when (type) {
            0 -> {
                (activity as DiscoverFragment).binding!!.imageView1.startAnimation(
                    this.animation
                )
            }
            else -> {
                (activity as ViewProfileFragment).binding!!.profileLayout.startAnimation(
                    this.animation
                )
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
